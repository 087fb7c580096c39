// Stand-in for LitePal's DataSupport (not served on Maven Central): reflection-based mapping of a
// model class to the SQLite table named after it (lowercase simple name, one column per field).
package org.litepal.crud;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    /** The row id once saved or read from the table, 0 before. */
    private long baseObjId;

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery order(String order) {
        return new ClusterQuery().order(order);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    /** sql[0] is the statement, the rest its ? arguments. */
    public static Cursor findBySQL(String... sql) {
        return LitePal.getDatabase().rawQuery(sql[0], tail(sql));
    }

    /** conditions[0] is the where clause, the rest its ? arguments; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return (int) write("delete from \"" + tableName(modelClass) + "\"" + whereClause(conditions), Arrays.<Object>asList((Object[]) tail(conditions)), false);
    }

    /** Inserts this object, or when it was saved or read before, writes all its fields to its row. */
    public boolean save() {
        // An insert or update that SQLite rejects throws out of write here, whereas LitePal's save
        // catches such a failure and returns false.
        Map<String, Field> fields = fields(getClass());
        List<Object> args = new ArrayList<>();
        for (Field f : fields.values()) args.add(get(f, this));
        String cols = "\"" + TextUtils.join("\", \"", fields.keySet()) + "\"";
        if (baseObjId > 0) {
            args.add(baseObjId);
            return write("update \"" + tableName(getClass()) + "\" set " + cols.replace("\",", "\" = ?,") + " = ? where id = ?", args, false) > 0;
        }
        String marks = TextUtils.join(", ", Collections.nCopies(fields.size(), "?"));
        setId(this, write("insert into \"" + tableName(getClass()) + "\" (" + cols + ") values (" + marks + ")", args, true));
        return baseObjId > 0;
    }

    /**
     * Writes to every row matching conditions the fields whose value differs from a newly built
     * object's, so only what was set on a fresh object is changed.
     */
    public int updateAll(String... conditions) {
        Object fresh = newInstance(getClass());
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Field> e : fields(getClass()).entrySet()) {
            Object v = get(e.getValue(), this);
            if (v == null ? get(e.getValue(), fresh) == null : v.equals(get(e.getValue(), fresh))) continue;
            set.append(set.length() == 0 ? "" : ", ").append('"').append(e.getKey()).append("\" = ?");
            args.add(v);
        }
        if (args.isEmpty()) return 0;
        args.addAll(Arrays.asList((Object[]) tail(conditions)));
        return (int) write("update \"" + tableName(getClass()) + "\" set " + set + whereClause(conditions), args, false);
    }

    /** Deletes this object's row; afterwards it counts as unsaved. */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int n = (int) write("delete from \"" + tableName(getClass()) + "\" where id = ?", Arrays.<Object>asList(baseObjId), false);
        baseObjId = 0;
        return n;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** Column name to SQL type for the mapped fields of modelClass, without the id column. */
    public static Map<String, String> columnTypes(Class<?> modelClass) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, Field> e : fields(modelClass).entrySet()) m.put(e.getKey(), sqlType(e.getValue().getType()));
        return m;
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String order) {
        String sql = "select " + (columns == null ? "*" : "id, " + TextUtils.join(", ", columns))
                + " from \"" + tableName(modelClass) + "\"" + whereClause(conditions) + (order == null ? "" : " order by " + order);
        Map<String, Field> fields = fields(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().rawQuery(sql, tail(conditions))) {
            while (c.moveToNext()) {
                T o = newInstance(modelClass);
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String name = c.getColumnName(i).toLowerCase();
                    Field f = fields.get(name);
                    if (name.equals("id")) setId((DataSupport) o, c.getLong(i));
                    else if (f != null && !(c.isNull(i) && f.getType().isPrimitive())) set(f, o, read(c, i, f.getType()));
                }
                list.add(o);
            }
        }
        return list;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? "" : " where " + conditions[0];
    }

    private static String[] tail(String[] a) {
        return a == null || a.length < 2 ? new String[0] : Arrays.copyOfRange(a, 1, a.length);
    }

    private static long write(String sql, List<Object> args, boolean insert) {
        SQLiteStatement st = LitePal.getDatabase().compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                Object v = args.get(i);
                DatabaseUtils.bindObjectToProgram(st, i + 1, v instanceof Date ? ((Date) v).getTime() : v);
            }
            return insert ? st.executeInsert() : st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static void setId(DataSupport o, long id) {
        o.baseObjId = id;
        Field f = idField(o.getClass());
        if (f != null) set(f, o, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
    }

    private static Field idField(Class<?> c) {
        for (; c != DataSupport.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
        return null;
    }

    private static synchronized Map<String, Field> fields(Class<?> modelClass) {
        Map<String, Field> m = FIELDS.get(modelClass);
        if (m != null) return m;
        m = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                String name = f.getName().toLowerCase();
                // Only primitive, wrapper, String, char and Date fields become columns, so a field
                // holding another model class or a list of them is left out, whereas LitePal maps
                // such fields as associations through foreign keys or join tables.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null
                        || name.equals("id") || m.containsKey(name)) continue;
                f.setAccessible(true);
                m.put(name, f);
            }
        }
        FIELDS.put(modelClass, m);
        return m;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == Date.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) return null;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        String s = c.getString(i);
        return t == String.class ? s : (Object) (s.isEmpty() ? '\0' : s.charAt(0));
    }

    private static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(c.getName() + " needs a no-argument constructor", e);
        }
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
