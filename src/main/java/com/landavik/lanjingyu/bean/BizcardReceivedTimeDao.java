/*
 * greenDAO data access object that turns BizcardReceivedTime objects into table rows and back.
 * createTable and dropTable manage the two-column schema. AbstractDao's insert and update paths
 * call bindValues to fill statements, and its load paths call readKey and readEntity to rebuild
 * objects from a cursor. Because of this, the ordinals in Properties, the CREATE column order, the
 * bind indexes and the cursor offsets must all stay aligned. Since uid is the INTEGER PRIMARY KEY,
 * any uid can appear at most once in the table.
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
 * Maps BizcardReceivedTime to table BIZCARD_RECEIVED_TIME. The long key is the peer's uid,
 * stored in the "_id" column.
 */
public class BizcardReceivedTimeDao extends AbstractDao<BizcardReceivedTime, Long> {

    public static final String TABLENAME = "BIZCARD_RECEIVED_TIME";

    /**
     * Properties of entity BizcardReceivedTime.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key by the true argument and is stored in column
         * _id, while the entity property keeps the name uid. The same ordinal is the cursor offset
         * that readKey and readEntity use.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }

    public BizcardReceivedTimeDao(DaoConfig config) {
        super(config);
    }

    public BizcardReceivedTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table untouched. With false, a second call fails because the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIZCARD_RECEIVED_TIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TIME\" INTEGER NOT NULL );"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIZCARD_RECEIVED_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BizcardReceivedTime entity) {
        // Clears values left on a reused statement before binding this entity's values.
        stmt.clearBindings();
        // Bind indexes are 1-based and follow column order: index 1 is _id (uid) and index 2 is
        // TIME.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getTime());
    }

    /**
     * Same binding for the Android SQLiteStatement path; both overloads must change together if a
     * column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BizcardReceivedTime entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so offset + 0 is _id and
        // offset + 1 is TIME.
        return cursor.getLong(offset + 0);
    }

    @Override
    public BizcardReceivedTime readEntity(Cursor cursor, int offset) {
        return new BizcardReceivedTime(
            cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, BizcardReceivedTime entity, int offset) {
        entity.setUid(cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
    }

    /**
     * _id is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid. The rowId returned
     * by insert therefore equals the uid that was bound: inserting uid 42 returns 42, and writing
     * it back leaves the entity unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(BizcardReceivedTime entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key. Otherwise the primitive uid is boxed, so a non-null entity
     * never yields a null key.
     */
    @Override
    public Long getKey(BizcardReceivedTime entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BizcardReceivedTime entity) {
        // A primitive uid always holds a value, so there is no unkeyed state to report, and
        // callers must not call hasKey for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update operations write an existing row by its uid key.
        return true;
    }

}
