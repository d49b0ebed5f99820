/*
 * Maps PhotoInfo objects to rows of the PHOTO_INFO SQLite table for the greenDAO framework, keyed
 * by photoId stored in the _id column. Properties fixes each field's ordinal, and those ordinals
 * drive the rest of the class: createTable declares columns in ordinal order, bindValues binds at
 * ordinal plus one because statement parameters start at 1, and both readEntity methods read
 * cursor column offset plus ordinal. Changing, adding or removing a column therefore means editing
 * Properties, createTable, both bindValues overloads and both readEntity methods together, plus
 * PhotoInfo's constructor argument order. After an insert, updateKeyAfterInsert writes the
 * assigned row id back into the entity.
 */
package com.landavik.lanjingyu.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

public class PhotoInfoDao extends AbstractDao<PhotoInfo, Long> {

    /**
     * createTable and dropTable also spell out the table name as a quoted literal, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "PHOTO_INFO";

    /**
     * Properties of entity PhotoInfo.
     */
    public static class Properties {
        /**
         * The boolean marks the primary key; only photoId sets it, and its column is named _id
         * rather than following the upper-case naming of the other columns.
         */
        public final static Property PhotoId = new Property(0, long.class, "photoId", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Fire = new Property(2, int.class, "fire", false, "FIRE");
        public final static Property FileType = new Property(3, String.class, "fileType", false, "FILE_TYPE");
        public final static Property ImgBlurUrl = new Property(4, String.class, "imgBlurUrl", false, "IMG_BLUR_URL");
        public final static Property ImgNarrowUrl = new Property(5, String.class, "imgNarrowUrl", false, "IMG_NARROW_URL");
        public final static Property IsShow = new Property(6, int.class, "isShow", false, "IS_SHOW");
        public final static Property Sort = new Property(7, String.class, "sort", false, "SORT");
        public final static Property UpdateTime = new Property(8, int.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(9, int.class, "createTime", false, "CREATE_TIME");
        public final static Property MySelf = new Property(10, int.class, "mySelf", false, "MY_SELF");
        public final static Property Host = new Property(11, String.class, "host", false, "HOST");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property IsLook = new Property(13, int.class, "isLook", false, "IS_LOOK");
        public final static Property ReviewStatus = new Property(14, int.class, "reviewStatus", false, "REVIEW_STATUS");
        public final static Property IsHead = new Property(15, int.class, "isHead", false, "IS_HEAD");
        public final static Property Sim = new Property(16, int.class, "sim", false, "SIM");
        public final static Property IsAdd = new Property(17, int.class, "isAdd", false, "IS_ADD");
        /**
         * Ordinal 18 is the last column, so reading one entity uses columns offset through offset
         * + 18.
         */
        public final static Property Uid = new Property(18, long.class, "uid", false, "UID");
    }


    public PhotoInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive int and long fields get INTEGER NOT NULL columns while String fields get
        // nullable TEXT, which matches where the readers below check isNull; declaring _id as
        // INTEGER PRIMARY KEY makes it SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: photoId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"FIRE\" INTEGER NOT NULL ," + // 2: fire
                "\"FILE_TYPE\" TEXT," + // 3: fileType
                "\"IMG_BLUR_URL\" TEXT," + // 4: imgBlurUrl
                "\"IMG_NARROW_URL\" TEXT," + // 5: imgNarrowUrl
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 6: isShow
                "\"SORT\" TEXT," + // 7: sort
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"MY_SELF\" INTEGER NOT NULL ," + // 10: mySelf
                "\"HOST\" TEXT," + // 11: host
                "\"URL\" TEXT," + // 12: url
                "\"IS_LOOK\" INTEGER NOT NULL ," + // 13: isLook
                "\"REVIEW_STATUS\" INTEGER NOT NULL ," + // 14: reviewStatus
                "\"IS_HEAD\" INTEGER NOT NULL ," + // 15: isHead
                "\"SIM\" INTEGER NOT NULL ," + // 16: sim
                "\"IS_ADD\" INTEGER NOT NULL ," + // 17: isAdd
                "\"UID\" INTEGER NOT NULL );"); // 18: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PhotoInfo entity) {
        // Clearing first leaves a skipped string parameter as SQL NULL; without it, a reused
        // statement would keep the previous entity's value for any null field.
        stmt.clearBindings();
        // Parameter numbers are Properties ordinals plus one; for example, Type with ordinal 1
        // binds at 2 and Uid with ordinal 18 binds at 19.
        stmt.bindLong(1, entity.getPhotoId());
        // int fields widen to long here without loss, and readEntity narrows them back with
        // getInt.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getFire());
 
        // A null string is simply not bound, so NULL is stored in the nullable TEXT column and
        // comes back as null through the isNull checks in readEntity.
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(4, fileType);
        }
 
        String imgBlurUrl = entity.getImgBlurUrl();
        if (imgBlurUrl != null) {
            stmt.bindString(5, imgBlurUrl);
        }
 
        String imgNarrowUrl = entity.getImgNarrowUrl();
        if (imgNarrowUrl != null) {
            stmt.bindString(6, imgNarrowUrl);
        }
        stmt.bindLong(7, entity.getIsShow());
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(8, sort);
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getMySelf());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(12, host);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
        stmt.bindLong(14, entity.getIsLook());
        stmt.bindLong(15, entity.getReviewStatus());
        stmt.bindLong(16, entity.getIsHead());
        stmt.bindLong(17, entity.getSim());
        stmt.bindLong(18, entity.getIsAdd());
        stmt.bindLong(19, entity.getUid());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PhotoInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhotoId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getFire());
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(4, fileType);
        }
 
        String imgBlurUrl = entity.getImgBlurUrl();
        if (imgBlurUrl != null) {
            stmt.bindString(5, imgBlurUrl);
        }
 
        String imgNarrowUrl = entity.getImgNarrowUrl();
        if (imgNarrowUrl != null) {
            stmt.bindString(6, imgNarrowUrl);
        }
        stmt.bindLong(7, entity.getIsShow());
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(8, sort);
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getMySelf());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(12, host);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
        stmt.bindLong(14, entity.getIsLook());
        stmt.bindLong(15, entity.getReviewStatus());
        stmt.bindLong(16, entity.getIsHead());
        stmt.bindLong(17, entity.getSim());
        stmt.bindLong(18, entity.getIsAdd());
        stmt.bindLong(19, entity.getUid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoInfo readEntity(Cursor cursor, int offset) {
        PhotoInfo entity = new PhotoInfo(
            cursor.getLong(offset + 0), // photoId
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // fire
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgBlurUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgNarrowUrl
            cursor.getInt(offset + 6), // isShow
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sort
            cursor.getInt(offset + 8), // updateTime
            cursor.getInt(offset + 9), // createTime
            cursor.getInt(offset + 10), // mySelf
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // host
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // url
            cursor.getInt(offset + 13), // isLook
            cursor.getInt(offset + 14), // reviewStatus
            cursor.getInt(offset + 15), // isHead
            cursor.getInt(offset + 16), // sim
            cursor.getInt(offset + 17), // isAdd
            cursor.getLong(offset + 18) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoInfo entity, int offset) {
        entity.setPhotoId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setFire(cursor.getInt(offset + 2));
        entity.setFileType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgBlurUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgNarrowUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsShow(cursor.getInt(offset + 6));
        entity.setSort(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getInt(offset + 9));
        entity.setMySelf(cursor.getInt(offset + 10));
        entity.setHost(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsLook(cursor.getInt(offset + 13));
        entity.setReviewStatus(cursor.getInt(offset + 14));
        entity.setIsHead(cursor.getInt(offset + 15));
        entity.setSim(cursor.getInt(offset + 16));
        entity.setIsAdd(cursor.getInt(offset + 17));
        entity.setUid(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PhotoInfo entity, long rowId) {
        // Copies SQLite's assigned row id into photoId; because _id is the rowid alias, the
        // returned key and the stored column hold the same number.
        entity.setPhotoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhotoInfo entity) {
        // A null entity yields a null key instead of an exception, and any non-null entity yields
        // its photoId boxed as a Long, including 0 when it was never set.
        if(entity != null) {
            return entity.getPhotoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoInfo entity) {
        // Calling this always throws UnsupportedOperationException, so callers cannot use it to
        // ask whether photoId has been assigned.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
