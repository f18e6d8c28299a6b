/*
 * Keeps a local SQLite store for favourites sync, with a favor_log table of per-user operation
 * rows and a favor_item table holding each news item as a Parcel-marshalled BLOB keyed by news id.
 * One lazily built singleton opens a single writable handle at construction, and every query
 * method works through that shared handle. Most writes run in their own transaction, and the
 * public beginTransaction, setTransactionSuccessful and endTransaction wrappers let callers group
 * several calls into one. Schema version 7 is created by onCreate; onUpgrade carries favor_log
 * rows forward from versions 2 and 5 only, and onDowngrade rebuilds both tables empty.
 * getMergedLogs collapses several rows for one news id into one and deletes the rows it drops.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹同步数据库
 */
public class FavorSyncDatabase extends SQLiteOpenHelper {

    /**
     * Every query that builds a CacheItem from a cursor uses this projection, so its order has to
     * stay in step with the column indexes that constructor reads.
     */
    private static final String[] logColumns = new String[]{"_id", "news_id", "user_id", "source", "timestamp", "operation", "chlid", "alg_version", "seq_no", "reasonInfo"};

    /**
     * 旧版本 favor_log 表的列
     */
    private static final String[] shortLogColumns = new String[]{"_id", "news_id", "user_id", "source", "timestamp", "list_item", "operation"};

    /**
     * FavorItemRecord(Cursor) reads by position: _id at 0, news_id at 1 and the BLOB at 2.
     */
    private static final String[] itemColumns = new String[]{"_id", "news_id", "news_item"};

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed helper
     * to other threads.
     */
    private static volatile FavorSyncDatabase instance;
    /**
     * Set once by openDatabase in the constructor; clearItems is the only method here that checks
     * it for null.
     */
    private SQLiteDatabase database = null;

    /**
     * 获取数据库对象，确保线程安全
     */
    public static FavorSyncDatabase getInstance() {
        // The unlocked check skips synchronisation once the instance exists, and the second check
        // inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (FavorSyncDatabase.class) {
                if (instance == null) {
                    instance = new FavorSyncDatabase();
                }
            }
        }
        return instance;
    }

    private FavorSyncDatabase() {
        // Raising the version number makes existing installs run onUpgrade, and rows survive only
        // when the stored version is 2 or 5.
        super(AppGlobals.getApplication(), "favor_sync.db", null, 7);
        // Opening eagerly means onCreate or onUpgrade runs inside the first getInstance call, on
        // whichever thread makes it.
        openDatabase();
    }

    public void openDatabase() {
        database = getWritableDatabase();
    }

    public boolean isDatabaseOpen() {
        // Only reports the cached handle's state; it does not reopen it, and openDatabase must be
        // called again for that.
        return (database != null) && database.isOpen();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onUpgrade and onDowngrade also call this after dropping the tables, so it has to produce
        // the full current schema from nothing.
        StringBuilder createTable = new StringBuilder();

        createTable.append("CREATE TABLE IF NOT EXISTS 'favor_log' (");

        createTable.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT,");
        createTable.append("'news_id' TEXT DEFAULT '',");
        createTable.append("'user_id' TEXT DEFAULT '0',");
        createTable.append("'source' INTEGER NOT NULL,");
        createTable.append("'timestamp' INTEGER,");
        createTable.append("'operation' INTEGER NOT NULL,");
        createTable.append("'chlid' TEXT DEFAULT '',");
        createTable.append("'alg_version' TEXT DEFAULT '',");
        createTable.append("'seq_no' TEXT DEFAULT '',");
        // favor_log columns must match the keys in CacheItem.toContentValues, because every insert
        // into this table goes through that map.
        createTable.append("'reasonInfo' TEXT DEFAULT ''");
        createTable.append(");");

        db.execSQL(createTable.toString());

        createTable = new StringBuilder();
        createTable.append("CREATE TABLE IF NOT EXISTS 'favor_item' (");
        createTable.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT,");
        createTable.append("'news_id' TEXT DEFAULT '',");
        createTable.append("'news_item' BLOB");

        createTable.append(");");
        db.execSQL(createTable.toString());

        createTable = new StringBuilder();
        // This index has no IF NOT EXISTS, so running onCreate again only works after the tables
        // have been dropped, which both rebuild paths do first.
        createTable.append("CREATE INDEX Idx_news_id on 'favor_item' (");
        createTable.append("'news_id'");
        createTable.append(");");

        db.execSQL(createTable.toString());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades do no migration, so every log row and cached item is lost.
        db.execSQL("DROP TABLE IF EXISTS favor_log;");
        db.execSQL("DROP TABLE IF EXISTS favor_item;");
        db.execSQL("DROP INDEX IF EXISTS Idx_news_id;");
        onCreate(db);
    }


    /**
     * SQLiteOpenHelper calls this once with the stored and target versions, not once per step. So
     * each branch below matches any target at or above its step, and a jump from 2 straight to 7
     * still carries rows over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<CacheItem> cacheEntries = new ArrayList<>();
        // Version 2 rows are read with the old seven-column layout; rows with operation 0 are
        // skipped, and every carried row gets the fixed channel "daily_timeline" because that
        // layout has no chlid column.
        if (oldVersion == 2 && newVersion >= 3) {
            Cursor cursor = null;
            try {
                cursor = db.query("favor_log", shortLogColumns, "operation!=?",
                        new String[]{String.valueOf(0)}, null, null, null, null);
                // An exception here is swallowed, so the rows read before it are still migrated
                // and the rest are lost.
                while (cursor.moveToNext()) {
                    CacheItem entry = new CacheItem();
                    entry.id = cursor.getInt(0);
                    entry.newsId = cursor.getString(1);
                    entry.userId = cursor.getString(2);
                    entry.source = cursor.getInt(3);
                    entry.timestamp = cursor.getLong(4);
                    // Index 6 rather than 5 because list_item sits at position 5 in the old layout
                    // and is not carried over.
                    entry.operation = cursor.getInt(6);
                    entry.channelId = "daily_timeline";
                    cacheEntries.add(entry);
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (oldVersion == 5 && newVersion >= 6) {
            Cursor cursor = null;
            try {
                // Version 5 already had chlid, alg_version and seq_no, but not reasonInfo, which
                // is not read; rows whose news_id starts with "reply" are left out of the
                // migration.
                cursor = db.query("favor_log", new String[]{"_id", "news_id", "user_id", "source", "timestamp", "list_item", "operation", "chlid", "alg_version", "seq_no"}, "news_id not like ?",
                        new String[]{"reply%"}, null, null, null, null);
                while (cursor.moveToNext()) {
                    CacheItem entry = new CacheItem();
                    entry.id = cursor.getInt(0);
                    entry.newsId = cursor.getString(1);
                    entry.userId = cursor.getString(2);
                    entry.source = cursor.getInt(3);
                    entry.timestamp = cursor.getLong(4);
                    entry.operation = cursor.getInt(6);
                    entry.channelId = cursor.getString(7);
                    entry.algVersion = cursor.getString(8);
                    entry.seqNo = cursor.getString(9);
                    cacheEntries.add(entry);
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Tables are dropped on every upgrade path, so coming from any version other than 2 or 5
        // both tables come back empty, and favor_item content is never carried over.
        db.execSQL("DROP TABLE IF EXISTS favor_log;");
        db.execSQL("DROP TABLE IF EXISTS favor_item;");
        db.execSQL("DROP INDEX IF EXISTS Idx_news_id;");
        onCreate(db);
        // Saved rows are reinserted through the current schema inside one transaction, after
        // onCreate has recreated favor_log.
        if (cacheEntries.size() > 0) {
            db.beginTransaction();
            try {
                for (CacheItem next : cacheEntries) {
                    db.insert("favor_log", null, next.toContentValues());
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Each call must be paired with endTransaction, and setTransactionSuccessful called in between
     * to commit; the methods below open their own transactions, which nest inside one begun here.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public int deleteLogsByOperation(int operation, String userId) {
        database.beginTransaction();
        int count;
        try {
            // The operation int goes straight into the SQL while userId is bound; on an exception
            // the transaction rolls back and the exception reaches the caller.
            count = database.delete("favor_log", "user_id=? AND operation = " + operation, new String[]{userId});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * Used only by getMergedLogs, with _id values as strings; any failure rolls back every delete
     * and reports 0, so the result is all or nothing.
     */
    private int deleteLogsByIds(List<String> ids, String userId) {
        if (ids == null || ids.size() == 0)
            return 0;

        int count = 0;
        database.beginTransaction();
        try {
            for (String id : ids) {
                count += database.delete("favor_log", "user_id=? AND _id=?", new String[]{userId, id});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            count = 0;
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * 批量删除操作
     *
     * @param newsIds 要删除操作的新闻id列表
     * @return 删除的行数
     */
    public int deleteLogsByNewsIds(List<String> newsIds, String userId) {
        // Removes every row of the user for each news id, whatever its operation; any failure
        // rolls back all of them and returns 0.
        if (newsIds == null || newsIds.size() == 0)
            return 0;

        int count = 0;
        database.beginTransaction();
        try {
            for (String newsId : newsIds) {
                count += database.delete("favor_log", "user_id=? AND news_id=?", new String[]{userId, newsId});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            count = 0;
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * 重新分配该用户的日志记录
     *
     * @param rawUserId 要转换的用户名
     * @param curUserId 当前用户名
     * @return 更新的行数
     */
    public int reassignLogUser(String rawUserId, String curUserId) {
        // 在原有数据上进行
        database.beginTransaction();
        // Rows already owned by curUserId are left alone, so afterwards one user can hold two rows
        // for the same news id, which getMergedLogs later collapses.
        int count = 0;
        try {
            ContentValues logs = new ContentValues();
            logs.put("user_id", curUserId);
            count = database.update("favor_log", logs, "user_id=?", new String[]{rawUserId});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public int clearItems() {
        // The only method here that tolerates a missing handle, returning 0 instead of throwing.
        if (database == null) {
            return 0;
        }
        int count;
        database.beginTransaction();
        try {
            count = database.delete("favor_item", null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    public int deleteItem(String newsId) {
        database.beginTransaction();
        int count = 0;
        try {
            // An exception is swallowed and 0 is returned, with the transaction rolled back.
            count = database.delete("favor_item", "news_id=?", new String[]{newsId});
            database.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * Returns the first matching row if there are several, and null when there is none or the
     * query fails.
     */
    public CacheItem findLog(String newsId, String userId) {
        Cursor cursor = null;
        CacheItem entry = null;
        try {
            cursor = database.query("favor_log", logColumns, "news_id=? AND user_id=?", new String[]{newsId, userId}, null, null, null);
            if (cursor.moveToFirst()) {
                entry = new CacheItem(cursor);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entry;
    }

    /**
     * Two separate queries, each capped at 20 with no ordering, so the result holds at most 40
     * entries: operation 1 rows first, then operation 2 rows.
     */
    public ArrayList<CacheItem> loadLogs(String userId) {
        ArrayList<CacheItem> entries = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("favor_log", logColumns,
                    "user_id=? AND operation=?", new String[]{userId, String.valueOf(1)},
                    null, null, null, "20");
            while (cursor.moveToNext()) {
                CacheItem entry = new CacheItem(cursor);
                entries.add(entry);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 然后取删除操作
        try {
            // The cursor variable is reused; the first cursor was already closed in the previous
            // finally block.
            cursor = database.query("favor_log", logColumns,
                    "user_id=? AND operation=?", new String[]{userId, String.valueOf(2)},
                    null, null, null, "20");
            while (cursor.moveToNext()) {
                CacheItem entry = new CacheItem(cursor);
                entries.add(entry);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entries;
    }

    /**
     * 根据给出的新闻列表获取对应的状态
     *
     * @param newsIds 新闻id列表
     * @param userId  当前用户名
     * @return 状态map
     */
    public Map<String, Integer> getLogStates(List<String> newsIds, String userId) {
        Map<String, Integer> ret = new HashMap<>();

        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder ids = new StringBuilder();
            // Builds one placeholder per non-empty id; for example ["a", "", "b"] gives "?, ?"
            // with args ["a", "b"], and userId is then appended as the last argument to match
            // user_id=?.
            for (int i = 0; i < newsIds.size(); i++) {
                String id = newsIds.get(i);
                if (StringUtils2.isEmpty(id)) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(", ");
                }
                ids.append("?");
                args.add(id);
            }

            // userId must be added after all the ids, because placeholders bind in order and
            // user_id=? comes last in the clause.
            args.add(userId);
            cursor = database.query("favor_log",
                    logColumns, "news_id in (" + ids + ") AND user_id=?",
                    args.toArray(new String[0]), null, null, null);

            CacheItem entry;
            while (cursor.moveToNext()) {
                entry = new CacheItem(cursor);
                // Each row maps to 0 when its operation is 2 and to 1 otherwise; if several rows
                // share a news id, the last one the cursor returns wins, and ids with no row are
                // absent from the map.
                ret.put(entry.newsId, entry.operation == 2 ? 0 : 1);
            }
        } catch (Exception e) {
            Arrays.toString(newsIds.toArray(new String[0]));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * There is no null check on caches, and an exception rolls back every insert and propagates.
     * SQLiteDatabase.insert reports a failed row as -1 instead of throwing, so true does not prove
     * each row was added.
     */
    public boolean insertLogs(List<CacheItem> caches) {

        database.beginTransaction();
        try {
            for (CacheItem entry : caches) {
                database.insert("favor_log", null, entry.toContentValues());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    public long insertLog(CacheItem cache) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.insert("favor_log", null, cache.toContentValues());
    }

    public boolean updateLogs(List<CacheItem> caches) {
        if (caches == null || caches.size() == 0)
            return false;

        database.beginTransaction();
        boolean success = false;
        try {
            for (CacheItem entry : caches) {
                // Rows are matched on entry.id as _id, so an entry whose id has no row changes
                // nothing and does not make the batch fail.
                database.update("favor_log", entry.toContentValues(), "_id=?", new String[]{String.valueOf(entry.id)});
            }
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception ignored) {
        } finally {
            database.endTransaction();
        }
        return success;
    }

    public boolean updateOperation(List<String> ids, int operation, String userId) {
        if (ids == null || ids.size() == 0)
            return false;

        // Only operations 0, 1 and 2 are accepted; any other value returns false before a
        // transaction is opened.
        if (operation != 2 && operation != 1 && operation != 0) {
            return false;
        }
        // 在原有数据上进行
        database.beginTransaction();
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("operation", operation);
            for (String id : ids) {
                // Updates every row of the user with that news id, not just one.
                database.update("favor_log", values,
                        "user_id=? AND news_id=?", new String[]{userId, String.valueOf(id)});
            }
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception ignored) {
        } finally {
            database.endTransaction();
        }
        return success;
    }

    /**
     * All of the user's rows except those with operation 0, with no limit or ordering; on a query
     * error the rows read so far are returned.
     */
    public ArrayList<CacheItem> getActiveLogs(String userId) {
        ArrayList<CacheItem> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("favor_log",
                    logColumns, "user_id=? AND operation!=?", new String[]{userId, String.valueOf(0)},
                    null, null, null, null);
            while (cursor.moveToNext()) {
                ret.add(new CacheItem(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }


    /**
     * 获取归并以后的日志列表
     *
     * @param userId 当前用户名
     * @return entry列表
     */
    public ArrayList<CacheItem> getMergedLogs(String userId) {
        ArrayList<CacheItem> ret = new ArrayList<>();
        Map<String, CacheItem> duplicates = new HashMap<>();
        List<String> toDelete = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Rows with operation 2 are excluded, and newest-first order means the first row seen
            // for a news id is its latest.
            cursor = database.query("favor_log",
                    logColumns, "user_id=? AND operation!=?", new String[]{userId, String.valueOf(2)},
                    null, null, "timestamp desc");
            while (cursor.moveToNext()) {
                CacheItem entry = new CacheItem(cursor);
                // For a repeated news id, an older row with operation 0 is deleted; any other
                // older row replaces the kept one, which is deleted instead. For example, news n
                // with rows id 7 (t=30, op 1), id 5 (t=20, op 0) and id 3 (t=10, op 1) keeps id 3
                // and deletes ids 5 and 7.
                if (duplicates.containsKey(entry.newsId)) {
                    if (entry.operation == 0) {
                        toDelete.add(String.valueOf(entry.id));
                    } else {
                        ret.remove(duplicates.get(entry.newsId));
                        toDelete.add(String.valueOf(duplicates.get(entry.newsId).id));
                        // A replacing entry is appended at the end, so the returned list is not
                        // strictly in timestamp order.
                        ret.add(entry);
                        duplicates.put(entry.newsId, entry);
                    }
                } else {
                    duplicates.put(entry.newsId, entry);
                    ret.add(entry);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Deletes run after the cursor is closed, in one transaction; if reading failed partway,
        // the duplicates found so far are still removed.
        deleteLogsByIds(toDelete, userId);
        toDelete.clear();
        duplicates.clear();

        return ret;
    }

    public boolean saveItem(String newsId, FavorNewsItem item) {
        FavorItemRecord record = new FavorItemRecord();
        record.newsId = newsId;
        record.newsItem = item;
        Cursor cursor = null;
        database.beginTransaction();
        try {
            // The existence check and the write share one transaction, so the update-or-insert on
            // news_id happens as one step; the update changes every row with that news id.
            cursor = database.query("favor_item", new String[]{"_id"}, "news_id=?", new String[]{newsId}, null, null, null);
            if (cursor.moveToFirst()) {
                database.update("favor_item", record.toContentValues(), "news_id=?", new String[]{newsId});
            } else {
                database.insert("favor_item", null, record.toContentValues());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Returning from the catch still runs the finally block, so the transaction ends
            // without being marked successful and rolls back.
            return false;
        } finally {
            try {
                // endTransaction is guarded so that a failure while committing or rolling back
                // cannot escape past the cursor close below.
                database.endTransaction();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    public FavorNewsItem findItem(String newsId) {
        Cursor cursor = null;
        FavorItemRecord record = null;
        try {
            // Only the first matching row is decoded.
            cursor = database.query("favor_item", itemColumns, "news_id=?", new String[]{newsId}, null, null, null);
            if (cursor.moveToFirst()) {
                record = new FavorItemRecord(cursor);
            }
        } catch (Throwable e) {
            try {
                // Any failure to read or unparcel the stored item deletes that news id's rows, so
                // the bad BLOB is not read again, and null is returned.
                database.delete("favor_item", "news_id=?", new String[]{newsId});
            } finally {
                record = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (record != null && record.newsItem != null) {
            return record.newsItem;
        }
        return null;
    }

    /**
     * 收藏夹新闻条目记录
     */
    public class FavorItemRecord {
        /**
         * Filled only by the cursor constructor; toContentValues never writes _id, so an insert
         * lets AUTOINCREMENT pick it and an update keeps the existing one.
         */
        public int rowId;
        public String newsId;
        public FavorNewsItem newsItem;

        public FavorItemRecord() {
        }

        public FavorItemRecord(Cursor cursor) {
            this.rowId = cursor.getInt(0);
            this.newsId = cursor.getString(1);
            // A Parcel taken from the pool must be recycled, which the finally block does even
            // when decoding throws.
            Parcel in = Parcel.obtain();
            try {
                // A NULL BLOB makes data.length throw, and findItem's handler then deletes the
                // row.
                byte[] data = cursor.getBlob(2);
                in.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // to 0 before FavorNewsItem reads from the start.
                in.setDataPosition(0);
                this.newsItem = new FavorNewsItem(in);
            } finally {
                in.recycle();
            }
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("news_id", newsId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Parcel data = Parcel.obtain();
            try {
                // The bytes are whatever FavorNewsItem.writeToParcel writes, so that layout must
                // match what FavorNewsItem(Parcel) reads back in the constructor above.
                newsItem.writeToParcel(data, 0);
                byte[] bytes = data.marshall();
                values.put("news_item", bytes);
            } catch (Exception e) {
                // After a failure the values hold only news_id, so an insert stores a NULL
                // news_item and an update keeps the existing BLOB.
                e.printStackTrace();
            } finally {
                data.recycle();
            }
            return values;
        }
    }

}
