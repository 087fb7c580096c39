/*
 * Creates the SQLite schema for two tables, LockBook and RememberBook, which share text columns
 * name, neirong and kemu, with RememberBook adding date. The shortest constructor opens the
 * database at schema version 1 with the default cursor factory.
 */
package com.zenrivik.book.lock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SpDatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public SpDatabaseHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    public SpDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public SpDatabaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, so these tables are never
        // added to an existing file.
        String LockBook = "create table LockBook(name varchar(30),neirong varchar(6000),kemu varchar(10))";
        db.execSQL(LockBook);

        String RememberBook = "create table RememberBook(name varchar(30),neirong varchar(6000),kemu varchar(10),date varchar(10))";
        db.execSQL(RememberBook);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
