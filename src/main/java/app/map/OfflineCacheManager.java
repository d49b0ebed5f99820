/*
 * Keeps offline-map update records, their file lists and download statistics in an EntityDao. One
 * shared instance is created lazily with double-checked locking. The DAO sits in a static field:
 * the constructor creates it, and ensureDatabase creates it again whenever it is null, because
 * createDatabase returns null on failure. Every operation first calls ensureDatabase and does
 * nothing, or returns null or an empty list, when no DAO exists. Saving a record writes it keyed
 * by pinyin and then replaces its file rows keyed by adcode.
 */
package app.map;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineCacheManager {

    /**
     * Volatile so a thread that sees a non-null reference outside the lock also sees the fully
     * constructed object.
     */
    public static volatile OfflineCacheManager instance;

    /**
     * Static, so every construction replaces the DAO for all callers.
     */
    public static EntityDao database;

    public Context context;

    public OfflineCacheManager(Context context) {
        this.context = context;
        database = createDatabase(context);
    }

    /**
     * Only the context of the first call is kept; contexts passed later are ignored.
     */
    public static OfflineCacheManager getInstance(Context context) {
        if (null == instance) {
            synchronized (OfflineCacheManager.class) {
                if (null == instance) {
                    instance = new OfflineCacheManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Keeps the order of the items; an empty list gives an empty list, and a null list throws
     * NullPointerException at size().
     */
    public static List<String> extractFiles(List<UpdateItemFile> items) {
        Object files = new ArrayList();
        if (items.size() > 0) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                UpdateItemFile item = (UpdateItemFile) iterator.next();
                ((List) files).add(item.getFile());
            }
        }

        return (List) files;
    }

    // Replaces the stored file list of an adcode with the ';'-separated names.
    public static void saveFiles(String adcode, String fileNames) {
        // A null or empty name string leaves the adcode's existing file rows in place rather than
        // clearing them.
        if (null != fileNames && fileNames.length() > 0) {
            String where = UpdateItemFile.whereAdcode(adcode);
            // Old rows are deleted only when the query finds some.
            if (database.query(where, UpdateItemFile.class).size() > 0) {
                database.deleteRows(where, UpdateItemFile.class);
            }

            // For example, "a.dat;b.dat" yields two rows; split drops trailing empty parts, so
            // "a;b;" also yields two.
            String[] parts = fileNames.split(";");
            ArrayList items = new ArrayList();
            int count = parts.length;

            for (int index = 0; index < count; ++index) {
                String fileName = parts[index];
                items.add(new UpdateItemFile(adcode, fileName));
            }

            database.insertAll(items);
        }
    }

    public static EntityDao createDatabase(Context context) {
        Object noDatabase = null;

        EntityDao dao;
        try {
            dao = new EntityDao(context, DatabaseConfig.getConfig());
        } catch (Throwable e) {
            ErrorReporter.report(e, "OfflineDB", "getDB");
            dao = (EntityDao) noDatabase;
            e.printStackTrace();
        }

        return dao;
    }

    public final synchronized UpdateRecord getRecord(String key) {
        UpdateRecord record;
        if (!this.ensureDatabase()) {
            record = null;
            return record;
        } else {
            // The key becomes an adcode where clause; the first matching row wins, and null is
            // returned when none match.
            key = UpdateItem.formatAdcode(key);
            List rows = database.query(key, UpdateRecord.class);
            record = null;
            if (rows.size() > 0) {
                record = (UpdateRecord) rows.get(0);
            }

            return record;
        }
    }

    public final synchronized void deleteRecord(UpdateRecord record) {
        if (this.ensureDatabase()) {
            // Items are matched by the record's pinyin, while files and stats are matched by its
            // adcode.
            String where = UpdateItem.formatPinyin(record.getPinyin());
            database.deleteRows(where, UpdateItem.class);
            where = UpdateItemFile.whereAdcode(record.getAdcode());
            database.deleteRows(where, UpdateItemFile.class);
            where = DownloadStat.whereAdcode(record.getAdcode());
            database.deleteRows(where, DownloadStat.class);
        }

    }

    public final synchronized String getVersion(String key) {
        String version;
        if (!this.ensureDatabase()) {
            version = null;
            return version;
        } else {
            // The key becomes a pinyin where clause; the version of the first matching item is
            // returned.
            key = UpdateItem.formatPinyin(key);
            List rows = database.query(key, UpdateItem.class);
            version = null;
            if (rows.size() > 0) {
                version = ((UpdateItem) rows.get(0)).getVersion();
            }

            return version;
        }
    }

    /**
     * Locking happens inside saveStat, which reads only index 0 of each array, so the zero padding
     * is never stored.
     */
    public final void insertStat(String adcode, int type, long time, long firstValue, long secondValue) {
        if (this.ensureDatabase()) {
            this.saveStat(adcode, type, time, new long[]{firstValue, 0L, 0L, 0L, 0L}, new long[]{secondValue, 0L, 0L, 0L, 0L});
        }

    }

    public final synchronized void removeRecord(String adcode) {
        if (this.ensureDatabase()) {
            String where = UpdateItem.formatAdcode(adcode);
            database.deleteRows(where, UpdateItem.class);
            where = UpdateItemFile.whereAdcode(adcode);
            database.deleteRows(where, UpdateItemFile.class);
            where = DownloadStat.whereAdcode(adcode);
            database.deleteRows(where, DownloadStat.class);
        }

    }

    /**
     * Retries creation on each call while the DAO is null and reports whether one now exists.
     */
    public final boolean ensureDatabase() {
        if (null == database) {
            database = createDatabase(this.context);
        }

        boolean available;
        if (null == database) {
            available = false;
        } else {
            available = true;
        }

        return available;
    }

    public final synchronized List<String> getFiles(String key) {
        ArrayList files = new ArrayList();
        if (!this.ensureDatabase()) {
            return files;
        } else {
            key = UpdateItemFile.whereAdcode(key);
            List rows = database.query(key, UpdateItemFile.class);
            files.addAll(extractFiles(rows));
            return files;
        }
    }

    public final synchronized void saveStat(String adcode, int type, long time, long[] firstValues, long[] secondValues) {
        if (this.ensureDatabase()) {
            // Only the first element of each array is kept; the where clause ties the row to the
            // adcode for saveOrUpdate.
            DownloadStat stat = new DownloadStat(adcode, time, type, firstValues[0], secondValues[0]);
            String where = DownloadStat.whereAdcode(adcode);
            database.saveOrUpdate(stat, where);
        }

    }

    public final ArrayList<UpdateRecord> getAllRecords() {
        ArrayList records = new ArrayList();
        if (!this.ensureDatabase()) {
            return records;
        } else {
            Iterator iterator = database.query("", UpdateRecord.class).iterator();

            while (iterator.hasNext()) {
                UpdateRecord record = (UpdateRecord) iterator.next();
                records.add(record);
            }

            return records;
        }
    }

    /**
     * The file list is replaced by adcode through saveFiles, which leaves old files untouched if
     * getFileNames is null or empty.
     */
    public final synchronized void saveRecord(UpdateRecord record) {
        if (this.ensureDatabase()) {
            String where = UpdateItem.formatPinyin(record.getPinyin());
            database.saveOrUpdate(record, where);
            String fileNames = record.getFileNames();
            saveFiles(record.getAdcode(), fileNames);
        }

    }
}
