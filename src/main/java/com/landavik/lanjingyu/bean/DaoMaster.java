/*
 * Ties all five DAOs to one SQLite schema version. The static methods create or drop every table,
 * the constructor registers each DAO class so its config can be built, and newSession hands those
 * configs to a DaoSession. OpenHelper creates tables on a fresh database. DevOpenHelper handles
 * any version change by dropping and recreating every table, which deletes all stored rows.
 */
package com.landavik.lanjingyu.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Open helpers compare this number with the stored database version. Raising it triggers
     * onUpgrade, which under DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 13;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs its own CREATE TABLE, so adding an entity means adding its DAO here, in
        // dropAllTables and in the constructor's registrations.
        BizcardReceivedTimeDao.createTable(db, ifNotExists);
        CityForestListBeanDao.createTable(db, ifNotExists);
        PhotoInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        YunInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        BizcardReceivedTimeDao.dropTable(db, ifExists);
        CityForestListBeanDao.dropTable(db, ifExists);
        PhotoInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        YunInfoDao.dropTable(db, ifExists);
    }

    /**
     * This helper only supplies onCreate and leaves onUpgrade to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // This runs only when the database file has no tables yet, so tables are created
            // without IF NOT EXISTS.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a writable database and builds a new master, so repeated calls produce
        // separate sessions.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass builds a DaoConfig for each class into daoConfigMap. DaoSession looks up
     * each of its five DAO classes there, so a class missing from this list would make its lookup
     * return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BizcardReceivedTimeDao.class);
        registerDaoClass(CityForestListBeanDao.class);
        registerDaoClass(PhotoInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(YunInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope makes loads of the same key within this session return the
        // same cached instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops and recreates all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that missing tables do not abort the upgrade, then rebuilds
            // the current schema through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
