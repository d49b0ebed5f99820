/*
 * A greenDAO data-access object that stores YunInfo rows. createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity into an insert or update statement, and
 * readKey and the readEntity overloads turn cursor columns back into entities. All of them share
 * one column order: 0 uid, 1 accid, 2 token, 3 name, with statement bind indexes one higher. A new
 * column must take the same position in every one of these methods, or values land in the wrong
 * fields.
 */
package com.landavik.lanjingyu.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps YunInfo to table YUN_INFO. The long key is the user's uid, stored in the "_id" column.
 */
public class YunInfoDao extends AbstractDao<YunInfo, Long> {

    public static final String TABLENAME = "YUN_INFO";

    /**
     * Properties of entity YunInfo.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the first column in createTable and cursor offset 0; the true flag
         * marks it as the primary key.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property Accid = new Property(1, String.class, "accid", false, "ACCID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    public YunInfoDao(DaoConfig config) {
        super(config);
    }

    public YunInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so the rowid
        // reported after an insert equals the uid bound at index 1.
        db.execSQL("CREATE TABLE " + constraint + "\"YUN_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"ACCID\" TEXT," + // 1: accid
                "\"TOKEN\" TEXT," + // 2: token
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YUN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YunInfo entity) {
        // clearBindings must come first because null strings are skipped, not bound. Without it, a
        // reused statement would keep the previous entity's accid, token or name. After clearing,
        // an unbound parameter is NULL.
        stmt.clearBindings();
        // uid is a primitive long and is always bound, so an unset uid is stored as key 0.
        stmt.bindLong(1, entity.getUid());

        String accid = entity.getAccid();
        if (accid != null) {
            stmt.bindString(2, accid);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload for Android's SQLiteStatement; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YunInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());

        String accid = entity.getAccid();
        if (accid != null) {
            stmt.bindString(2, accid);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public YunInfo readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL text columns as Java null. uid needs no check because its
        // column is NOT NULL.
        return new YunInfo(
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
    }

    @Override
    public void readEntity(Cursor cursor, YunInfo entity, int offset) {
        entity.setUid(cursor.getLong(offset + 0));
        entity.setAccid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(YunInfo entity, long rowId) {
        // Writes the rowid back into uid. Because _id aliases rowid, inserting uid 42 returns 42,
        // and uid is left unchanged.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YunInfo entity) {
        // A null entity yields a null key. A fresh entity yields 0, not null, because uid is
        // primitive.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YunInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
