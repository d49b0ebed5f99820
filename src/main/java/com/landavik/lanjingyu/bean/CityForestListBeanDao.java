/*
 * Maps CityForestListBean entities to and from rows of the CITY_FOREST_LIST_BEAN table for
 * greenDAO's AbstractDao, which drives inserts, updates and loads through the hooks overridden
 * here. One column order runs through the whole class: the Properties ordinals, the CREATE TABLE
 * column list, the bindValues parameter indexes (ordinal plus one) and the readEntity cursor
 * offsets all follow the same sequence. Three object-valued fields pass through converters to and
 * from TEXT columns. Each DAO instance creates those converters once and uses them for every read
 * and write.
 */
package com.landavik.lanjingyu.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CITY_FOREST_LIST_BEAN".
 */
public class CityForestListBeanDao extends AbstractDao<CityForestListBean, Long> {

    /**
     * The same table name is also written literally inside createTable and dropTable, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "CITY_FOREST_LIST_BEAN";

    /**
     * Properties of entity CityForestListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must match the column's position in createTable and its cursor offset
         * in readEntity. Id is the only key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
        public final static Property HomeInfo = new Property(2, String.class, "homeInfo", false, "HOME_INFO");
        public final static Property BannerUrl = new Property(3, String.class, "bannerUrl", false, "BANNER_URL");
        public final static Property BannerType = new Property(4, String.class, "bannerType", false, "BANNER_TYPE");
        public final static Property BannerWeb = new Property(5, String.class, "bannerWeb", false, "BANNER_WEB");
        /**
         * itemType, sortId and taskGameSwitch are primitive ints. This is why their columns are
         * NOT NULL and why they are bound and read without any null checks.
         */
        public final static Property ItemType = new Property(6, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property SortId = new Property(7, int.class, "sortId", false, "SORT_ID");
        public final static Property TaskGameSwitch = new Property(8, int.class, "taskGameSwitch", false, "TASK_GAME_SWITCH");
        public final static Property PhotoList = new Property(9, String.class, "photoList", false, "PHOTO_LIST");
    }

    /**
     * These converters turn UserInfo, HomeInfo and List<PhotoInfo> into strings for TEXT columns
     * and back. They are called only for non-null values in both directions, so a null field is
     * stored as SQL NULL and comes back as null.
     */
    private final CityForestListBean.UserInfoConverter userInfoConverter = new CityForestListBean.UserInfoConverter();
    private final CityForestListBean.HomeInfoConverter homeInfoConverter = new CityForestListBean.HomeInfoConverter();
    private final CityForestListBean.PhotoInfoConverter photoListConverter = new CityForestListBean.PhotoInfoConverter();

    public CityForestListBeanDao(DaoConfig config) {
        super(config);
    }

    public CityForestListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false here, which expects a fresh database. Passing true lets
        // the statement run against a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is AUTOINCREMENT, an insert that leaves it unbound gets a row id from
        // SQLite. updateKeyAfterInsert then copies that id back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_FOREST_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_INFO\" TEXT," + // 1: userInfo
                "\"HOME_INFO\" TEXT," + // 2: homeInfo
                "\"BANNER_URL\" TEXT," + // 3: bannerUrl
                "\"BANNER_TYPE\" TEXT," + // 4: bannerType
                "\"BANNER_WEB\" TEXT," + // 5: bannerWeb
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 6: itemType
                "\"SORT_ID\" INTEGER NOT NULL ," + // 7: sortId
                "\"TASK_GAME_SWITCH\" INTEGER NOT NULL ," + // 8: taskGameSwitch
                "\"PHOTO_LIST\" TEXT);"); // 9: photoList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is absent does not raise an error;
        // DevOpenHelper relies on this during upgrades.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_FOREST_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CityForestListBean entity) {
        // Statements are reused across entities, and a null field skips its bind call. Clearing
        // first makes every skipped parameter NULL instead of leaving the previous entity's value
        // bound.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so an insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        UserInfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfoConverter.convertToDatabaseValue(userInfo));
        }

        HomeInfo homeInfo = entity.getHomeInfo();
        if (homeInfo != null) {
            stmt.bindString(3, homeInfoConverter.convertToDatabaseValue(homeInfo));
        }

        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(4, bannerUrl);
        }

        String bannerType = entity.getBannerType();
        if (bannerType != null) {
            stmt.bindString(5, bannerType);
        }

        String bannerWeb = entity.getBannerWeb();
        if (bannerWeb != null) {
            stmt.bindString(6, bannerWeb);
        }
        // The primitive columns are always bound. For example, an itemType of 0 is stored as 0,
        // never as NULL.
        stmt.bindLong(7, entity.getItemType());
        stmt.bindLong(8, entity.getSortId());
        stmt.bindLong(9, entity.getTaskGameSwitch());

        List<PhotoInfo> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(10, photoListConverter.convertToDatabaseValue(photoList));
        }
    }

    /**
     * This is the same binding as the DatabaseStatement overload but on a raw SQLiteStatement. The
     * two must keep identical indexes and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CityForestListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        UserInfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfoConverter.convertToDatabaseValue(userInfo));
        }

        HomeInfo homeInfo = entity.getHomeInfo();
        if (homeInfo != null) {
            stmt.bindString(3, homeInfoConverter.convertToDatabaseValue(homeInfo));
        }

        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(4, bannerUrl);
        }

        String bannerType = entity.getBannerType();
        if (bannerType != null) {
            stmt.bindString(5, bannerType);
        }

        String bannerWeb = entity.getBannerWeb();
        if (bannerWeb != null) {
            stmt.bindString(6, bannerWeb);
        }
        stmt.bindLong(7, entity.getItemType());
        stmt.bindLong(8, entity.getSortId());
        stmt.bindLong(9, entity.getTaskGameSwitch());

        List<PhotoInfo> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(10, photoListConverter.convertToDatabaseValue(photoList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityForestListBean readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its ordinal. With offset 0, bannerWeb comes from
        // column 5; if a query puts this table's columns at offset 3, bannerWeb comes from column
        // 8. Nullable columns are checked before they are converted.
        CityForestListBean entity = new CityForestListBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : userInfoConverter.convertToEntityProperty(cursor.getString(offset + 1)), // userInfo
                cursor.isNull(offset + 2) ? null : homeInfoConverter.convertToEntityProperty(cursor.getString(offset + 2)), // homeInfo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bannerUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bannerType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bannerWeb
                cursor.getInt(offset + 6), // itemType
                cursor.getInt(offset + 7), // sortId
                cursor.getInt(offset + 8), // taskGameSwitch
                cursor.isNull(offset + 9) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 9)) // photoList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityForestListBean entity, int offset) {
        // This fills an existing instance in place and overwrites every field, id included. A NULL
        // column therefore resets the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserInfo(cursor.isNull(offset + 1) ? null : userInfoConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setHomeInfo(cursor.isNull(offset + 2) ? null : homeInfoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setBannerUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBannerType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBannerWeb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItemType(cursor.getInt(offset + 6));
        entity.setSortId(cursor.getInt(offset + 7));
        entity.setTaskGameSwitch(cursor.getInt(offset + 8));
        entity.setPhotoList(cursor.isNull(offset + 9) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
    }

    @Override
    public final Long updateKeyAfterInsert(CityForestListBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it means a later update or delete of
        // the same object finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityForestListBean entity) {
        // Returns null both for a null entity and for an entity that has not been saved yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityForestListBean entity) {
        // greenDAO's save uses this to choose between update (id present) and insert (id null).
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing instances through the in-place readEntity.
        return true;
    }

}
