// Stand-in for shizhefei's DB library DBExecutor (com.shizhefei.db; not served by any registry): stores objects of @Table classes in SQLite, one TEXT column per String field, the @Id field as key.
package com.shizhefei.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;
import com.shizhefei.db.database.NameDBHelper;
import com.shizhefei.db.sql.FindSql;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBExecutor {
    private static final String TAG = "DBExecutor";
    private static final Map<String, DBExecutor> executors = new HashMap<>();
    private final NameDBHelper helper;

    private DBExecutor(NameDBHelper helper) {
        this.helper = helper;
    }

    public static synchronized DBExecutor getInstance(NameDBHelper helper) {
        DBExecutor executor = executors.get(helper.getDatabaseName());
        if (executor == null) {
            executor = new DBExecutor(helper);
            executors.put(helper.getDatabaseName(), executor);
        }
        return executor;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : columns(clazz)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @Id String field");
    }

    private synchronized SQLiteDatabase open(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz)).append(" (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            sql.append(i > 0 ? ", " : "").append(f.getName()).append(" TEXT").append(f.isAnnotationPresent(Id.class) ? " PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private static String table(Class<?> clazz) {
        return clazz.getAnnotation(Table.class).name();
    }

    public boolean deleteAll(Class<?> clazz) {
        try {
            open(clazz).delete(table(clazz), null, null);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deleteAll", e);
            return false;
        }
    }

    public boolean deleteById(Class<?> clazz, Object id) {
        try {
            open(clazz).delete(table(clazz), idField(clazz).getName() + " = ?", new String[]{String.valueOf(id)});
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deleteById", e);
            return false;
        }
    }

    public boolean updateOrInsertById(Object object) {
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(object.getClass())) {
                values.put(f.getName(), (String) f.get(object));
            }
            return open(object.getClass()).insertWithOnConflict(table(object.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.e(TAG, "updateOrInsertById", e);
            return false;
        }
    }

    public <T> List<T> executeQuery(FindSql<T> findSql) {
        Class<T> clazz = findSql.getClazz();
        List<T> list = new ArrayList<>();
        try (Cursor cursor = open(clazz).query(table(clazz), null, findSql.getWhere(), findSql.getWhereArgs(), null, null, findSql.getOrderBy())) {
            List<Field> fields = columns(clazz);
            while (cursor.moveToNext()) {
                T item = clazz.newInstance();
                for (Field f : fields) {
                    f.set(item, cursor.getString(cursor.getColumnIndexOrThrow(f.getName())));
                }
                list.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG, "executeQuery", e);
            return null;
        }
        return list;
    }
}
