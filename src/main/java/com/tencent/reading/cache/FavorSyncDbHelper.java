/*
 * Stores per-user favorite operations in a SQLite log table and caches the favorited news objects
 * themselves, serialized through an Android Parcel into a blob keyed by news id. One lazily
 * created instance opens a writable database in its constructor, and every method works through
 * that single handle. Most writes wrap their statements in a transaction, and every read method
 * catches its exceptions and returns an empty or null result. Callers can group several calls into
 * one outer transaction with the exposed begin, mark-successful and end methods.
 * getDedupedLogItems deletes rows as well as reading them.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavorSyncDbHelper extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built helper.
     */
    private static volatile FavorSyncDbHelper instance = null;
    /**
     * Column order matters: FavorCacheItem(Cursor) reads the id, news id and blob by positions 0,
     * 1 and 2 of this array.
     */
    private static final String[] itemColumns = {"_id", "news_id", "news_item"};
    /**
     * Rows queried with these columns are passed to CacheItem's cursor constructor, which reads
     * them by position.
     */
    private static final String[] logColumns = {"_id", "news_id", "user_id", "source", "timestamp", "operation", "chlid", "alg_version", "seq_no", "reasonInfo"};
    /**
     * Used only when upgrading from version 2; list_item is not part of the table onCreate builds.
     */
    private static final String[] shortLogColumns = {"_id", "news_id", "user_id", "source", "timestamp", "list_item", "operation"};
    /**
     * Assigned by openDatabase from the constructor, so it is set once getInstance returns.
     */
    private SQLiteDatabase database = null;

    public boolean isDatabaseOpen() {
        SQLiteDatabase sQLiteDatabase = this.database;
        return sQLiteDatabase != null && sQLiteDatabase.isOpen();
    }

    /**
     * SQLiteDatabase transactions nest, so the helper's own transactional methods called in
     * between join this outer one. If an inner one ends without being marked successful, the whole
     * outer transaction rolls back.
     */
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    public void endTransaction() {
        this.database.endTransaction();
    }

    private FavorSyncDbHelper() {
        // Schema version 7: opening the file runs onCreate for a new database, or onUpgrade or
        // onDowngrade when the stored version differs.
        super(AppGlobals.getApplication(), "favor_sync.db", (SQLiteDatabase.CursorFactory) null, 7);
        // Opening here means any schema migration runs during the first getInstance call, on the
        // calling thread.
        openDatabase();
    }

    public static FavorSyncDbHelper getInstance() {
        if (instance == null) {
            synchronized (FavorSyncDbHelper.class) {
                if (instance == null) {
                    instance = new FavorSyncDbHelper();
                }
            }
        }
        return instance;
    }

    public void openDatabase() {
        this.database = getWritableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // user_id defaults to '0'; source and operation must be supplied on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'favor_log' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,'news_id' TEXT DEFAULT '','user_id' TEXT DEFAULT '0','source' INTEGER NOT NULL,'timestamp' INTEGER,'operation' INTEGER NOT NULL,'chlid' TEXT DEFAULT '','alg_version' TEXT DEFAULT '','seq_no' TEXT DEFAULT '','reasonInfo' TEXT DEFAULT '');");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'favor_item' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,'news_id' TEXT DEFAULT '','news_item' BLOB);");
        // Created without IF NOT EXISTS, so the upgrade and downgrade paths drop the index before
        // calling onCreate again.
        db.execSQL("CREATE INDEX Idx_news_id on 'favor_item' ('news_id');");
    }

    /**
     * Every upgrade drops and recreates both tables, so favor_item rows are always lost. favor_log
     * rows are kept from version 2 or 5 to any later version. A read failure is swallowed, and
     * whatever was collected is still re-inserted.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Holds the log rows read from the old table so they can be written into the freshly
        // created one.
        ArrayList arrayList = new ArrayList();
        if (oldVersion == 2 && newVersion >= 3) {
            Cursor cursor = null;
            try {
                // Rows whose operation is 0 are not carried over from version 2.
                cursor = db.query("favor_log", shortLogColumns, "operation!=?", new String[]{String.valueOf(0)}, null, null, null, null);
                while (cursor.moveToNext()) {
                    CacheItem cacheItem = new CacheItem();
                    cacheItem.id = cursor.getInt(0);
                    cacheItem.newsId = cursor.getString(1);
                    cacheItem.userId = cursor.getString(2);
                    cacheItem.source = cursor.getInt(3);
                    cacheItem.timestamp = cursor.getLong(4);
                    // Index 5 (list_item) is skipped, so operation sits at index 6.
                    cacheItem.operation = cursor.getInt(6);
                    // The columns read from a version 2 table include no channel, so every carried
                    // row gets this fixed channel id.
                    cacheItem.channelId = "daily_timeline";
                    arrayList.add(cacheItem);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception unused) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } else if (oldVersion == 5 && newVersion >= 6) {
            Cursor cursor = null;
            try {
                // Rows whose news_id starts with "reply" are left behind. seq_no is not read, so
                // carried rows keep CacheItem's default for it.
                cursor = db.query("favor_log", new String[]{"_id", "news_id", "user_id", "source", "timestamp", "list_item", "operation", "chlid", "alg_version", "reasonInfo"}, "news_id not like ?", new String[]{"reply%"}, null, null, null, null);
                while (cursor.moveToNext()) {
                    CacheItem cacheItem = new CacheItem();
                    cacheItem.id = cursor.getInt(0);
                    cacheItem.newsId = cursor.getString(1);
                    cacheItem.userId = cursor.getString(2);
                    cacheItem.source = cursor.getInt(3);
                    cacheItem.timestamp = cursor.getLong(4);
                    cacheItem.operation = cursor.getInt(6);
                    // Positions shift by one after the skipped list_item column: channel 7,
                    // algorithm version 8, reason 9.
                    cacheItem.channelId = cursor.getString(7);
                    cacheItem.algVersion = cursor.getString(8);
                    cacheItem.reasonInfo = cursor.getString(9);
                    arrayList.add(cacheItem);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception unused) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        // The drops come only after the reads above, because the old rows are read from these same
        // tables.
        db.execSQL("DROP TABLE IF EXISTS favor_log;");
        db.execSQL("DROP TABLE IF EXISTS favor_item;");
        db.execSQL("DROP INDEX IF EXISTS Idx_news_id;");
        onCreate(db);
        if (arrayList.size() > 0) {
            db.beginTransaction();
            try {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // insert reports SQL errors by returning -1 instead of throwing, so one bad
                    // row does not roll back the others.
                    db.insert("favor_log", null, ((CacheItem) it.next()).toContentValues());
                }
                db.setTransactionSuccessful();
            } catch (Exception unused3) {
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade carries nothing over: both tables come back empty.
        db.execSQL("DROP TABLE IF EXISTS favor_log;");
        db.execSQL("DROP TABLE IF EXISTS favor_item;");
        db.execSQL("DROP INDEX IF EXISTS Idx_news_id;");
        onCreate(db);
    }

    /**
     * A null list throws before the loop. Any exception escapes after endTransaction rolls
     * everything back. The result is true even if individual inserts returned -1.
     */
    public boolean insertItems(List<CacheItem> list) {
        this.database.beginTransaction();
        try {
            for (CacheItem cacheItem : list) {
                this.database.insert("favor_log", null, cacheItem.toContentValues());
            }
            this.database.setTransactionSuccessful();
            return true;
        } finally {
            this.database.endTransaction();
        }
    }

    public long insertItem(CacheItem cacheItem) {
        // Returns the new row id, or -1 when the insert fails.
        return this.database.insert("favor_log", null, cacheItem.toContentValues());
    }

    /**
     * Rows are matched by each item's _id. The result is true even when no row matched; an
     * exception rolls back every update and yields false.
     */
    public boolean updateItems(List<CacheItem> list) {
        boolean updated = false;
        if (list == null) {
            return false;
        }
        if (list.size() == 0) {
            return false;
        }
        this.database.beginTransaction();
        try {
            for (CacheItem cacheItem : list) {
                this.database.update("favor_log", cacheItem.toContentValues(), "_id=?", new String[]{String.valueOf(cacheItem.id)});
            }
            this.database.setTransactionSuccessful();
            updated = true;
            return true;
        } catch (Exception unused) {
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets the operation on every row of this user for each news id. Codes other than 0, 1 and 2
     * are refused without touching the database, e.g. operation 3 returns false.
     */
    public boolean updateOperation(List<String> newsIds, int operation, String userId) {
        boolean updated = false;
        if (newsIds == null) {
            return false;
        }
        if (newsIds.size() == 0 || !(operation == 2 || operation == 1 || operation == 0)) {
            return false;
        }
        this.database.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("operation", Integer.valueOf(operation));
            for (String newsId : newsIds) {
                // String.valueOf turns a null entry into the text "null", which then matches only
                // that literal news id.
                this.database.update("favor_log", contentValues, "user_id=? AND news_id=?", new String[]{userId, String.valueOf(newsId)});
            }
            this.database.setTransactionSuccessful();
            updated = true;
            return true;
        } catch (Exception unused) {
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }

    public int deleteByOperation(int operation, String userId) {
        this.database.beginTransaction();
        try {
            // The int operation is concatenated into the clause; only userId is bound as an
            // argument. Exceptions propagate after the rollback.
            int delete = this.database.delete("favor_log", "user_id=? AND operation = " + operation, new String[]{userId});
            this.database.setTransactionSuccessful();
            return delete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sums the rows deleted for each id. Any exception rolls back all of them and reports 0, even
     * if some deletes had already counted.
     */
    public int deleteByNewsIds(List<String> newsIds, String userId) {
        int deleted = 0;
        if (newsIds != null && newsIds.size() != 0) {
            this.database.beginTransaction();
            try {
                for (String newsId : newsIds) {
                    deleted += this.database.delete("favor_log", "user_id=? AND news_id=?", new String[]{userId, newsId});
                }
                this.database.setTransactionSuccessful();
            } catch (Exception unused) {
                deleted = 0;
            } finally {
                this.database.endTransaction();
            }
        }
        return deleted;
    }

    /**
     * Takes _id values as strings and is called only by getDedupedLogItems to remove superseded
     * rows.
     */
    private int deleteByIds(List<String> ids, String userId) {
        int deleted = 0;
        if (ids != null && ids.size() != 0) {
            this.database.beginTransaction();
            try {
                for (String id : ids) {
                    deleted += this.database.delete("favor_log", "user_id=? AND _id=?", new String[]{userId, id});
                }
                this.database.setTransactionSuccessful();
            } catch (Exception unused) {
                deleted = 0;
            } finally {
                this.database.endTransaction();
            }
        }
        return deleted;
    }

    /**
     * Reassigns every log row of oldUserId to newUserId in one statement and returns how many rows
     * moved.
     */
    public int updateUserId(String oldUserId, String newUserId) {
        this.database.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", newUserId);
            int update = this.database.update("favor_log", contentValues, "user_id=?", new String[]{oldUserId});
            this.database.setTransactionSuccessful();
            return update;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Only the first matching row is returned, in whatever order SQLite yields it. The result is
     * null when nothing matches or the query fails.
     */
    public CacheItem findLogItem(String newsId, String userId) {
        Cursor cursor = null;
        CacheItem cacheItem = null;
        try {
            cursor = this.database.query("favor_log", logColumns, "news_id=? AND user_id=?", new String[]{newsId, userId}, null, null, null);
            if (cursor.moveToFirst()) {
                cacheItem = new CacheItem(cursor);
            }
        } catch (Exception unused) {
            String sql = "SELECT FavorDbItem FROM favor_log WHERE news_id='" + newsId + "' AND user_id='" + userId + "'";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cacheItem;
    }

    /**
     * Empty ids get no placeholder and no argument, so the two stay aligned. For ids ["a", "",
     * "b"] the clause is "news_id in (?, ?) AND user_id=?" with arguments [a, b, user].
     */
    public Map<String, Integer> queryLogStatus(List<String> newsIds, String userId) {
        HashMap<String, Integer> hashMap = new HashMap<>();
        Cursor cursor = null;
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < newsIds.size(); i++) {
                String newsId = newsIds.get(i);
                if (!StringFormatUtils.isEmpty(newsId)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append("?");
                    arrayList.add(newsId);
                }
            }
            // The user id is appended last because its placeholder follows the IN newsIds in the
            // where clause.
            arrayList.add(userId);
            cursor = this.database.query("favor_log", logColumns, "news_id in (" + sb + ") AND user_id=?", arrayList.toArray(new String[0]), null, null, null);
            while (cursor.moveToNext()) {
                CacheItem cacheItem = new CacheItem(cursor);
                // A row whose operation is 2 maps to 0 and any other code to 1. When several rows
                // share a news id, the last one read decides.
                if (cacheItem.operation != 2) {
                    hashMap.put(cacheItem.newsId, 1);
                } else {
                    hashMap.put(cacheItem.newsId, 0);
                }
            }
        } catch (Exception unused) {
            String sql = "SELECT FavorDbItem FROM favor_log WHERE news_id in '" + Arrays.toString(newsIds.toArray(new String[0])) + "' AND user_id='" + userId + "'";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashMap;
    }

    /**
     * Returns up to 20 rows with operation 1 followed by up to 20 with operation 2, so at most 40.
     * Each query fails independently and leaves the other's rows in place.
     */
    public ArrayList<CacheItem> getLogItems(String userId) {
        ArrayList<CacheItem> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query("favor_log", logColumns, "user_id=? AND operation=?", new String[]{userId, String.valueOf(1)}, null, null, null, "20");
            while (cursor.moveToNext()) {
                arrayList.add(new CacheItem(cursor));
            }
        } catch (Exception unused) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Cursor cursor2 = null;
        try {
            cursor2 = this.database.query("favor_log", logColumns, "user_id=? AND operation=?", new String[]{userId, String.valueOf(2)}, null, null, null, "20");
            while (cursor2.moveToNext()) {
                arrayList.add(new CacheItem(cursor2));
            }
        } catch (Exception unused2) {
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        return arrayList;
    }

    public ArrayList<CacheItem> getFavoredItems(String userId) {
        ArrayList<CacheItem> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Every row except those with operation 0, with no limit.
            cursor = this.database.query("favor_log", logColumns, "user_id=? AND operation!=?", new String[]{userId, String.valueOf(0)}, null, null, null, null);
            while (cursor.moveToNext()) {
                arrayList.add(new CacheItem(cursor));
            }
        } catch (Exception unused) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public ArrayList<CacheItem> getDedupedLogItems(String userId) {
        ArrayList<CacheItem> arrayList = new ArrayList<>();
        HashMap hashMap = new HashMap();
        ArrayList arrayList2 = new ArrayList();
        Cursor cursor = null;
        try {
            // Rows are read newest first, and rows with operation 2 are neither returned nor
            // deleted here.
            cursor = this.database.query("favor_log", logColumns, "user_id=? AND operation!=?", new String[]{userId, String.valueOf(2)}, null, null, "timestamp desc");
            while (cursor.moveToNext()) {
                CacheItem cacheItem = new CacheItem(cursor);
                // For one news id, take rows t=30 op 1 id 7, t=20 op 0 id 5, t=10 op 1 id 3. Id 7
                // is kept first, id 5 is queued, then id 3 replaces id 7, which is queued. The
                // oldest non-zero row survives, or the newest row if all are 0.
                if (hashMap.containsKey(cacheItem.newsId)) {
                    // Keep one row per news id; the superseded row ids are deleted afterwards
                    if (cacheItem.operation != 0) {
                        arrayList.remove(hashMap.get(cacheItem.newsId));
                        arrayList2.add(String.valueOf(((CacheItem) hashMap.get(cacheItem.newsId)).id));
                        // The replacing item is appended at the end, so the returned list is not
                        // strictly in timestamp order.
                        arrayList.add(cacheItem);
                        hashMap.put(cacheItem.newsId, cacheItem);
                    } else {
                        arrayList2.add(String.valueOf(cacheItem.id));
                    }
                } else {
                    hashMap.put(cacheItem.newsId, cacheItem);
                    arrayList.add(cacheItem);
                }
            }
        } catch (Exception unused) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even after a failed read, deleting whichever superseded ids were gathered before
        // the failure.
        deleteByIds(arrayList2, userId);
        arrayList2.clear();
        hashMap.clear();
        return arrayList;
    }

    /**
     * Upserts the cached item: the lookup and the insert or update share one transaction so they
     * act as one step. Returns false if any step throws.
     */
    public boolean saveCacheItem(String newsId, FavorNewsItem favorNewsItem) {
        FavorCacheItem favorCacheItem = new FavorCacheItem();
        favorCacheItem.newsId = newsId;
        favorCacheItem.newsItem = favorNewsItem;
        this.database.beginTransaction();
        boolean saved = true;
        Cursor cursor = null;
        try {
            cursor = this.database.query("favor_item", new String[]{"_id"}, "news_id=?", new String[]{newsId}, null, null, null);
            if (cursor.moveToFirst()) {
                // Updates every row with this news id, in case more than one exists.
                this.database.update("favor_item", favorCacheItem.toContentValues(), "news_id=?", new String[]{newsId});
            } else {
                this.database.insert("favor_item", null, favorCacheItem.toContentValues());
            }
            this.database.setTransactionSuccessful();
        } catch (Exception unused) {
            saved = false;
        } finally {
            // endTransaction is guarded so that a failure there cannot skip closing the cursor.
            try {
                this.database.endTransaction();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return saved;
    }

    public int deleteCacheItem(String newsId) {
        this.database.beginTransaction();
        int delete = 0;
        try {
            // Exceptions are swallowed and leave the count at 0.
            delete = this.database.delete("favor_item", "news_id=?", new String[]{newsId});
            this.database.setTransactionSuccessful();
        } catch (Exception unused) {
        } finally {
            this.database.endTransaction();
        }
        return delete;
    }

    public int clearCacheItems() {
        // Tolerates a helper whose database was never assigned; unlike the other methods, this one
        // checks for it.
        if (this.database == null) {
            return 0;
        }
        this.database.beginTransaction();
        try {
            int delete = this.database.delete("favor_item", null, null);
            this.database.setTransactionSuccessful();
            return delete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the cached news object, or null when no row exists, its blob cannot be read, or it
     * decoded to null.
     */
    public FavorNewsItem getCacheItem(String newsId) {
        FavorCacheItem favorCacheItem = null;
        Cursor cursor = null;
        try {
            cursor = this.database.query("favor_item", itemColumns, "news_id=?", new String[]{newsId}, null, null, null);
            favorCacheItem = cursor.moveToFirst() ? new FavorCacheItem(cursor) : null;
        } catch (Throwable th) {
            // The stored row could not be read back, so it is removed
            String sql = "SELECT FavorCacheItem FROM favor_item WHERE news_id='" + newsId + "'";
            this.database.delete("favor_item", "news_id=?", new String[]{newsId});
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (favorCacheItem == null || favorCacheItem.newsItem == null) {
            return null;
        }
        return favorCacheItem.newsItem;
    }

    /**
     * Inner non-static class, so each instance keeps a reference to the enclosing helper.
     */
    public class FavorCacheItem {
        public String newsId;
        public FavorNewsItem newsItem;
        public int rowId;

        public FavorCacheItem() {
        }

        /**
         * A NULL blob makes blob.length throw. getCacheItem catches that as a Throwable and
         * deletes the row.
         */
        public FavorCacheItem(Cursor cursor) {
            this.rowId = cursor.getInt(0);
            this.newsId = cursor.getString(1);
            Parcel obtain = Parcel.obtain();
            try {
                byte[] blob = cursor.getBlob(2);
                obtain.unmarshall(blob, 0, blob.length);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // to 0 before FavorNewsItem reads from it.
                obtain.setDataPosition(0);
                // FavorNewsItem's Parcel constructor must read fields in the same order its
                // writeToParcel writes them, or decoding fails.
                this.newsItem = new FavorNewsItem(obtain);
            } finally {
                // Recycled in finally so the pooled Parcel is returned even when decoding throws.
                obtain.recycle();
            }
        }

        /**
         * Neither rowId nor _id is written, so inserts get a fresh autoincrement id and updates
         * keep the existing one.
         */
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("news_id", this.newsId);
            new ByteArrayOutputStream();
            Parcel obtain = Parcel.obtain();
            try {
                // If writing throws, including for a null newsItem, news_item is left out. An
                // insert then stores no blob, and a later read deletes the row.
                this.newsItem.writeToParcel(obtain, 0);
                contentValues.put("news_item", obtain.marshall());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                obtain.recycle();
            }
            return contentValues;
        }
    }
}
