// Stand-in for afinal's FinalDb (net.tsz.afinal.db.FinalDb, a bean-to-SQLite store that is not served):
// a small working replacement over android.database.sqlite. A bean class is a table named after the
// class; its instance fields (String, numbers, booleans) are the columns; an int/long field "id" is
// the auto-increment key. Where-strings from callers are used as given; values go in as parameters.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final Map<String, FinalDb> DBS = new HashMap<>();

    private final Context app;
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(Context app, SQLiteDatabase db) {
        this.app = app;
        this.db = db;
    }

    /** The store in the app's database file dbName (one instance per name and application). */
    public static synchronized FinalDb create(Context context, String dbName) {
        Context app = context.getApplicationContext();
        FinalDb fdb = DBS.get(dbName);
        if (fdb == null || fdb.app != app || !fdb.db.isOpen()) {
            fdb = new FinalDb(app, app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            DBS.put(dbName, fdb);
        }
        return fdb;
    }

    /** Inserts the bean; an auto-increment id is written back into it. */
    public synchronized void save(Object bean) {
        checkTable(bean.getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field f : columns(bean.getClass())) {
            if (isAutoId(f)) {
                idField = f;
                continue;
            }
            put(values, f, bean);
        }
        long rowId = db.insert(table(bean.getClass()), null, values);
        // This stub writes the new row id back into the bean on every save, unlike afinal, whose
        // save leaves the bean's id unset and which assigns the generated key only through
        // saveBindId.
        if (idField != null && rowId != -1) {
            try {
                if (idField.getType() == long.class || idField.getType() == Long.class) idField.set(bean, rowId);
                else idField.set(bean, (int) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Beans matching the where-clause (without "where"); ? marks in it take whereArgs. */
    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String... whereArgs) {
        checkTable(clazz);
        List<T> result = new ArrayList<>();
        Cursor c = db.query(table(clazz), null, strWhere, whereArgs.length == 0 ? null : whereArgs, null, null, null);
        try {
            List<Field> fields = columns(clazz);
            while (c.moveToNext()) {
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(bean, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(bean, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(bean, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(bean, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(bean, c.getDouble(i));
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return result;
    }

    public synchronized void deleteByWhere(Class<?> clazz, String strWhere, String... whereArgs) {
        checkTable(clazz);
        db.delete(table(clazz), strWhere, whereArgs.length == 0 ? null : whereArgs);
    }

    /** Writes every column of the bean but its auto-increment id into the rows matching the where-clause. */
    public synchronized void update(Object bean, String strWhere, String... whereArgs) {
        checkTable(bean.getClass());
        ContentValues values = new ContentValues();
        for (Field f : columns(bean.getClass())) {
            if (!isAutoId(f)) put(values, f, bean);
        }
        db.update(table(bean.getClass()), values, strWhere, whereArgs.length == 0 ? null : whereArgs);
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isAutoId(Field f) {
        Class<?> t = f.getType();
        return f.getName().equals("id") && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, Field f, Object bean) {
        Object v;
        try {
            v = f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String name = f.getName();
        if (v == null) values.putNull(name);
        else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
        else if (v instanceof Integer) values.put(name, (Integer) v);
        else if (v instanceof Long) values.put(name, (Long) v);
        else if (v instanceof Float) values.put(name, (Float) v);
        else if (v instanceof Double) values.put(name, (Double) v);
        else values.put(name, v.toString());
    }

    private void checkTable(Class<?> clazz) {
        String table = table(clazz);
        if (tables.contains(table)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (Field f : columns(clazz)) {
            if (!first) sql.append(", ");
            first = false;
            sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (isAutoId(f)) sql.append(" PRIMARY KEY AUTOINCREMENT");
        }
        sql.append(')');
        db.execSQL(sql.toString());
        tables.add(table);
    }
}
