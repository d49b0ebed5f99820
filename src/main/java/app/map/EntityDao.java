/*
 * Maps classes annotated with ServiceMeta to SQLite tables by reflection. ServiceMeta gives the
 * table name and whether to read superclass fields, and FieldInfo on each field gives a column
 * name and a numeric type code. buildValues and putField turn an object into ContentValues for
 * writes, and readRow turns a cursor row back into a new object. Each instance operation locks the
 * config object, opens a connection through DbOpenHelper and runs one statement. In its finally
 * block it closes the connection and clears the database field. saveOrUpdate chains a query with
 * an insert or an update.
 */
package app.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sqlite数据基础操作类
 * 
 */
public final class EntityDao {
    /**
     * Shared by the operations of this instance. Each operation that reaches its finally block
     * closes it and resets it to null, so the next call opens a new connection.
     */
    public SQLiteDatabase database;
    public DbOpenHelper dbHelper;
    public DbConfig config;
    /**
     * 每个配置类只保留一个实例
     */
    public static Map<Class<? extends DbConfig>, DbConfig> instances = new HashMap<Class<? extends DbConfig>, DbConfig>();

    /**
     * Creates the config lazily with its no-argument constructor and afterwards returns the cached
     * object. Callers that share the returned object therefore also share the lock the instance
     * methods use. The method is synchronized so two threads cannot both create an instance for
     * the same class.
     */
    public static synchronized DbConfig getInstance(Class<? extends DbConfig> clazz) throws IllegalAccessException, InstantiationException {
        if (instances.get(clazz) == null) {
            instances.put(clazz, clazz.newInstance());
        }
        return instances.get(clazz);
    }

    /**
     * If building the helper throws, the error is only printed and dbHelper stays null. Later
     * opens then fail inside their try blocks and return null, so operations do nothing.
     */
    public EntityDao(Context context, DbConfig config) {
        try {
            dbHelper = new DbOpenHelper(context.getApplicationContext(), config.getDbName(), config.getDbVersion(), config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.config = config;
    }

    public static <T> String getTableName(ServiceMeta sTable) {
        String tablename = null;
        if (sTable == null)
            return null;
        tablename = sTable.tableName();
        return tablename;
    }

    public static <T> ServiceMeta getTable(Class<T> clazz) {
        ServiceMeta sTable = clazz.getAnnotation(ServiceMeta.class);
        return sTable != null ? sTable : null;
    }

    /**
     * Uses a connection owned by the caller and never opens or closes it. A class without
     * ServiceMeta, an empty table name or a null db is skipped silently. SQLiteDatabase.insert
     * reports a failed row by returning -1 rather than throwing, and that result is ignored.
     */
    public static <T> void insertRow(SQLiteDatabase db, T bean) {
        ServiceMeta sTable = getTable(bean.getClass());
        String tableName = getTableName(sTable);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        if (db == null) {
            return;
        }
        db.insert(tableName, null, buildValues(bean, sTable));
    }

    /**
     * With isSuper true, only the direct superclass's declared fields are returned, not the
     * class's own. For class B extends A, getFields(B, true) yields A's fields alone.
     */
    public static Field[] getFields(Class<?> clazz, boolean isSuper) {
        if (clazz == null) {
            return null;
        } else if (isSuper) {
            Class supClazz = clazz.getSuperclass();
            return supClazz.getDeclaredFields();
        }
        return clazz.getDeclaredFields();
    }

    /**
     * sTable must be non-null. Each field is made accessible first, and putField skips fields
     * without FieldInfo.
     */
    public static ContentValues buildValues(Object object, ServiceMeta sTable) {
        ContentValues cv = new ContentValues();
        Class<?> clazz = object.getClass();
        Field[] fields = getFields(clazz, sTable.useSuperFields());
        for (Field field : fields) {
            field.setAccessible(true);
            putField(object, field, cv);
        }
        return cv;
    }

    /**
     * Needs a no-argument constructor, which may be private. Columns are looked up by name, so
     * their order in the query does not matter. Fields without FieldInfo, or with a type code
     * outside 1 to 7, keep the value the constructor gave them.
     */
    public static <T> T readRow(Cursor cursor, Class<T> clazz, ServiceMeta sTable) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Field[] fields = getFields(clazz, sTable.useSuperFields());
        Constructor<T> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);

        T entity = constructor.newInstance();
        for (Field field : fields) {
            field.setAccessible(true);
            FieldInfo fInfo = field.getAnnotation(FieldInfo.class);
            if (fInfo == null) {
                continue;
            }
            int idIdx = cursor.getColumnIndex(fInfo.columnName());
            // 列类型: 1 short, 2 int, 3 float, 4 double, 5 long, 6 String, 7 byte[]
            switch (fInfo.columnType()) {
            case 2:
                field.set(entity, cursor.getInt(idIdx));
                break;
            case 1:
                field.set(entity, cursor.getShort(idIdx));
                break;
            case 3:
                field.set(entity, cursor.getFloat(idIdx));
                break;
            case 4:
                field.set(entity, cursor.getDouble(idIdx));
                break;
            case 5:
                field.set(entity, cursor.getLong(idIdx));
                break;
            case 6:
                field.set(entity, cursor.getString(idIdx));
                break;
            case 7:
                field.set(entity, cursor.getBlob(idIdx));
                break;
            }
        }
        return entity;
    }

    /**
     * The type code must fit the field's Java type. Code 5 on an int field works because getLong
     * widens, but code 2 on a long field makes getInt throw IllegalArgumentException. That
     * exception is not caught here and reaches the caller. Null String or byte[] values are stored
     * as SQL NULL.
     */
    public static void putField(Object object, Field field, ContentValues cv) {
        FieldInfo fInfo = field.getAnnotation(FieldInfo.class);
        if (fInfo == null) {
            return;
        }
        try {
            switch (fInfo.columnType()) {
            case 2:
                int idValue = field.getInt(object);
                cv.put(fInfo.columnName(), idValue);
                break;
            case 1:
                short shortValue = field.getShort(object);
                cv.put(fInfo.columnName(), shortValue);
                break;
            case 3:
                float floatValue = field.getFloat(object);
                cv.put(fInfo.columnName(), floatValue);
                break;
            case 4:
                double doubleValue = field.getDouble(object);
                cv.put(fInfo.columnName(), doubleValue);
                break;
            case 5:
                long longValue = field.getLong(object);
                cv.put(fInfo.columnName(), longValue);
                break;
            case 6:
                String strValue = (String) field.get(object);
                cv.put(fInfo.columnName(), strValue);
                break;
            case 7:
                byte[] byteValue = (byte[]) field.get(object);
                cv.put(fInfo.columnName(), byteValue);
                break;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The where clause gets no bind arguments, so its values must be written into it, and a null
     * where updates every row. Every annotated column is written, so unset fields overwrite stored
     * values with zero or null.
     */
    public final <T> void updateObject(String where, Object object) {
        synchronized (config) {
            if (object == null) {
                return;
            }
            ServiceMeta sTable = getTable(object.getClass());
            String tableName = getTableName(sTable);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }
            ContentValues cv = buildValues(object, sTable);
            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                database.update(tableName, cv, where, null);
            } catch (Throwable e) {
                LogUtil.logException(e, "dbs", "udd");
            } finally {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * Reopens when the current connection is read-only, so one left by getReadableDb is replaced
     * before a write. Returns null if opening fails.
     */
    public final SQLiteDatabase getWritableDb() {
        try {
            if (database == null || database.isReadOnly()) {
                if (database != null) {
                    database.close();
                }
                database = dbHelper.getWritableDatabase();
            }
        } catch (Throwable ex) {
            LogUtil.logException(ex, "dbs", "gwd");
        }
        return database;
    }

    /**
     * A null entity fails inside insertRow and, like any other insert error, is only logged.
     */
    public final <T> void insert(T entity) {
        synchronized (config) {
            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                insertRow(database, entity);
            } catch (Throwable e) {
                LogUtil.logException(e, "dbs", "itd");
            } finally {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * A null list throws before the try, and an empty list returns without opening the database.
     * All rows share one transaction. An exception on any row skips setTransactionSuccessful,
     * which rolls back the rows already inserted.
     */
    public final <T> void insertAll(List<T> entities) {
        synchronized (config) {
            if (entities.size() == 0) {
                return;
            }
            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                database.beginTransaction();
                for (T bean : entities) {
                    insertRow(database, bean);
                }
                database.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.logException(e, "dbs", "ild");
            } finally {
                try {
                    // Skips endTransaction when beginTransaction itself threw.
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                } catch (Throwable e) {
                    LogUtil.logException(e, "dbs", "ild");
                }
                try {
                    database.close();
                    database = null;
                } catch (Throwable e) {
                    LogUtil.logException(e, "dbs", "ild");
                }
            }
        }
    }

    /**
     * A null where deletes every row of the table.
     */
    public final <T> void deleteRows(String where, Class<T> clazz) {
        synchronized (config) {
            ServiceMeta sTable = getTable(clazz);
            String tableName = getTableName(sTable);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }
            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                database.delete(tableName, where, null);
            } catch (Throwable e) {
                LogUtil.logException(e, "dbs", "dld");
            } finally {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    public final SQLiteDatabase getReadableDb() {
        try {
            if (database == null) {
                database = dbHelper.getReadableDatabase();
            }
        } catch (Throwable e) {
            LogUtil.logException(e, "dbs", "grd");
        }
        return database;
    }

    /**
     * A null where returns an empty list. If readRow throws partway, the rows read before it stay
     * in the result: with three rows and a failure on the second, the list holds one.
     */
    public final <T> List<T> queryList(String where, Class<T> clazz) {
        synchronized (config) {
            List<T> result = new ArrayList<T>();
            ServiceMeta sTable = getTable(clazz);
            String tableName = getTableName(sTable);
            if (database == null) {
                database = getReadableDb();
            }
            if (database == null || TextUtils.isEmpty(tableName) || where == null) {
                return result;
            }
            Cursor cursor = null;
            try {
                cursor = database.query(tableName, null, where, null, null, null, null);
                if (cursor == null) {
                    return result;
                }
                while (cursor.moveToNext()) {
                    T entity = readRow(cursor, clazz, sTable);
                    result.add(entity);
                }
            } catch (Throwable e) {
                LogUtil.logException(e, "dbs", "sld");
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        LogUtil.logException(e, "dbs", "sld");
                    }
                }
                try {
                    if (database != null) {
                        database.close();
                        database = null;
                    }
                } catch (Throwable e) {
                    LogUtil.logException(e, "dbs", "sld");
                }
            }
            return result;
        }
    }

    public final <T> List<T> query(String where, Class<T> clazz) {
        return queryList(where, clazz);
    }

    public final <T> void update(String where, Object object) {
        updateObject(where, object);
    }

    public final <T> void insertObject(T entity) {
        insert(entity);
    }

    /**
     * Holding the config lock across both steps stops other callers on the same config from
     * writing between the lookup and the write. Java monitors are reentrant, so the nested
     * synchronized calls do not block. A null where or a failed query yields an empty list and so
     * leads to an insert. With where "id=5" and no match, the entity is inserted; otherwise each
     * matching row is updated.
     */
    public final void saveOrUpdate(Object entity, String where) {
        synchronized (config) {
            List<?> list = query(where, entity.getClass());
            if (list == null || list.size() == 0) {
                insertObject(entity);
            } else {
                update(where, entity);
            }
        }
    }
}
