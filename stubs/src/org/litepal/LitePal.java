// Stand-in for LitePal's LitePal (not served on Maven Central): opens the database named in
// assets/litepal.xml and creates or extends a table for every mapped class.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        // A new application (one per test under Robolectric) opens its own database.
        database = null;
    }

    /** The database, opened on first use; tables follow the classes listed in litepal.xml. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null) return database;
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        String name = "litepal";
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                else if ("mapping".equals(p.getName())) classes.add(Class.forName(p.getAttributeValue(null, "class")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml or a class it maps", e);
        }
        database = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onOpen(SQLiteDatabase db) {
                // Every open brings the tables in line with the model classes: missing tables are
                // created and new fields become new columns, keeping the stored rows.
                for (Class<?> cls : classes) {
                    Map<String, String> cols = DataSupport.columnTypes(cls);
                    String table = DataSupport.tableName(cls);
                    StringBuilder sql = new StringBuilder("create table if not exists \"" + table + "\" (id integer primary key autoincrement");
                    for (Map.Entry<String, String> c : cols.entrySet()) sql.append(", \"").append(c.getKey()).append("\" ").append(c.getValue());
                    db.execSQL(sql.append(')').toString());
                    Set<String> have = new HashSet<>();
                    try (Cursor c = db.rawQuery("pragma table_info(\"" + table + "\")", null)) {
                        while (c.moveToNext()) have.add(c.getString(1).toLowerCase());
                    }
                    for (Map.Entry<String, String> c : cols.entrySet())
                        if (!have.contains(c.getKey()))
                            db.execSQL("alter table \"" + table + "\" add column \"" + c.getKey() + "\" " + c.getValue());
                }
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return database;
    }
}
