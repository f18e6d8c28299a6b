/*
 * Caches Item objects in a SQLite database with one table per caller-chosen name, each row keyed
 * by item id with the item stored as a blob. A per-table in-memory map, capped at maxCacheSize
 * entries, sits in front of the tables. A single lazily built instance comes from getInstance,
 * which empties every table when the app version, the update-version check or the SDK level shows
 * a change. Table and item operations open the database on demand through openDatabase and hold
 * lock while touching db or memoryCache. Reads check memory before the database. Errors are logged
 * and swallowed, so callers get false, null or empty results instead of exceptions.
 */
package com.tencent.reading.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ItemCacheDb extends SQLiteOpenHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile ItemCacheDb instance;
    /**
     * Opened lazily by openDatabase and reopened if found closed; each use follows an openDatabase
     * check.
     */
    private SQLiteDatabase db = null;
    public static final String dbName;
    /**
     * Guards db and memoryCache; Java monitors are reentrant, so methods already holding it can
     * call hasItem or openDatabase, which take it again.
     */
    private final Object lock;
    private String separator = "','";
    /**
     * Maps a table name to a map of item id to Item; LinkedHashMap keeps insertion order, so its
     * first entry is the oldest put and is what trimCache evicts first.
     */
    private HashMap<String, LinkedHashMap<String, Item>> memoryCache;
    /**
     * Per-table cap on memory entries, also the position threshold queryItems uses to choose which
     * results go into memory.
     */
    private int maxCacheSize = 21;

    /**
     * Query projection: index 0 is the id, index 1 the item blob read by queryItems.
     */
    private static final String[] columns;
    private static final String cacheDir;

    static {
        cacheDir = StoragePaths.databaseDir;
        // Full path under the database directory, passed to SQLiteOpenHelper as the database name.
        dbName = cacheDir + "list_item_cache.db";
        columns = new String[]{"_id", "item"};
    }

    private ItemCacheDb() {
        // Schema version 1; a file recorded with another version triggers onUpgrade or
        // onDowngrade, which rebuild every table.
        super(AppGlobals.getApplication(), dbName, null, 1);
        this.lock = new Object();
        this.memoryCache = new HashMap();
    }

    /**
     * The class-level lock plus the second null check let only one of several concurrent first
     * calls build the instance, and the version checks run only during that build.
     */
    public static ItemCacheDb getInstance() {
        if (instance == null) {
            synchronized (ItemCacheDb.class) {
                if (instance == null) {
                    instance = new ItemCacheDb();
                    // A missing or empty version file becomes the empty string, which differs from
                    // any non-empty version name and so counts as a change.
                    String v = FileUtil.readString(StoragePaths.rootDir + "cache_version");
                    if (TextUtils.isEmpty(v)) {
                        v = "";
                    }
                    boolean flag = true;
                    String versionName = DeviceIdentityUtil.getVersionName();
                    boolean isRomChanged = isSdkVersionChanged();
                    // True when the current version name differs from the stored one or the
                    // update-version check returns anything but 0.
                    boolean isCacheVersionChanged = (versionName != null && !versionName.equals(v)) || UpdateVersionPrefs.checkVersionChange() != 0;
                    if (!(isCacheVersionChanged || isRomChanged)) {
                        flag = false;
                    }
                    // Only the main process empties the tables, so other processes obtaining the
                    // instance leave the shared file's contents alone.
                    if (flag && InitAppUtils.isMainProcess()) {
                        instance.recreateTables();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Compares the saved SDK level with the running one. A saved 0 means nothing stored yet: the
     * current level is saved and false returned, so a first launch never counts as a change. With
     * 29 saved and 30 running it returns true, and this method leaves the saved 29 unchanged.
     */
    public static boolean isSdkVersionChanged() {
        int sdkVerLast = AppSharedPrefs.getOsVerLast();
        int sdkVerCur = Build.VERSION.SDK_INT;
        if (sdkVerLast != 0) {
            if (sdkVerCur != sdkVerLast) {
                return true;
            }
        } else {
            AppSharedPrefs.saveOsVerLast();
        }
        return false;
    }

    /**
     * Creates the named table if absent; does nothing when the database can't be opened.
     */
    public void createTable(String table) {
        synchronized (this.lock) {
            if (openDatabase()) {
                createTableIn(table, db);
            }
        }
    }

    /**
     * Each table has a text primary key _id defaulting to the empty string and a blob column item;
     * "if not exists" makes repeat calls harmless, and failures are only logged.
     */
    private void createTableIn(String table, SQLiteDatabase db) {
        try {
            db.execSQL(
                    "create table if not exists " + table +
                            " (_id TEXT DEFAULT " + "''" + " primary key, item blob);"
            );
        } catch (Throwable e) {
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Reports under a fixed tag, adding the full stack text in debuggable builds; its own failures
     * are swallowed so logging never breaks the caller.
     */
    private void logError(Throwable e) {
        try {
            UploadLogManager.error("ChannelDBError", e.getMessage(), e);
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("list cache", UploadLogManager.getStackTraceText(e));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * No tables are made at creation time; they appear on demand per name through createTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    /**
     * A schema version mismatch empties every table instead of migrating rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
        recreateAllTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldv, int newv) {
        recreateAllTables(db);
    }

    /**
     * Size in bytes of the database file, or 0 when the database can't be opened.
     */
    public long getDbSize() {
        if (openDatabase()) {
            synchronized (lock) {
                return new File(db.getPath()).length();
            }
        } else return 0;
    }

    /**
     * Opens the database first because recreateAllTables needs a live handle; does nothing if
     * opening fails.
     */
    public void recreateTables() {
        if (openDatabase()) {
            recreateAllTables(db);
        }
    }

    public void recreateAllTables(SQLiteDatabase db) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                // Cleared first so no item from a dropped table can still be served from memory.
                if (memoryCache != null) memoryCache.clear();
                List<String> tables = new ArrayList();
                // Column 1 of sqlite_master is the object name; android_metadata and
                // sqlite_sequence are skipped so only cache tables are rebuilt.
                cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String tableName = cursor.getString(1);
                    if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")) {
                        tables.add(tableName);
                    }

                    cursor.moveToNext();
                }

                // Names are gathered before any drop so the schema doesn't change while the
                // sqlite_master cursor is being read; each table comes back empty with the same
                // name and schema.
                for (String c : tables) {
                    db.execSQL("DROP TABLE IF EXISTS " + c);
                    createTableIn(c, db);
                }
            } catch (Throwable error) {
                logError(error);
                error.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns whether db is usable: a missing file is created first, then getWritableDatabase
     * opens it, running onUpgrade or onDowngrade on a version mismatch; a failure is logged and
     * gives false.
     */
    private boolean openDatabase() {
        synchronized (lock) {
            try {
                if (db == null || !db.isOpen()) {
                    if (!AppGlobals.getApplication().getDatabasePath(dbName).exists()) {
                        FileUtil.createFileIfAbsent(dbName);
                    }
                    db = this.getWritableDatabase();
                }
            } catch (Throwable error) {
                logError(error);
                error.printStackTrace();
            }
            return db != null && db.isOpen();
        }
    }

    public void dropTable(String table) {
        synchronized (lock) {
            try {
                // The memory map goes first, so it is cleared even if the drop fails.
                if (memoryCache != null) {
                    memoryCache.remove(table);
                }
                if (openDatabase()) {
                    db.beginTransaction();
                    try {
                        db.execSQL(
                                "drop table if exists " + table
                        );
                        db.setTransactionSuccessful();
                    } catch (Throwable dropError) {
                        // The transaction is ended before rethrowing so a failed statement never
                        // leaves it open; without the success mark it rolls back, and the outer
                        // catch logs the error.
                        db.endTransaction();
                        throw dropError;
                    }
                    db.endTransaction();
                }
            } catch (Throwable error) {
                logError(error);
                error.printStackTrace();
            }
        }
    }

    /**
     * Deletes every row but keeps the table, unlike dropTable; both remove the table's memory map.
     */
    public void clearTable(String table) {
        synchronized (this.lock) {
            try {
                if (memoryCache != null) {
                    memoryCache.remove(table);
                }
                if (openDatabase()) {
                    db.beginTransaction();
                    try {
                        db.delete(table, null, null);
                        db.setTransactionSuccessful();
                    } catch (Throwable deleteError) {
                        db.endTransaction();
                        throw deleteError;
                    }
                    db.endTransaction();
                }
            } catch (Throwable error) {
                this.logError(error);
                error.printStackTrace();
            }

        }
    }

    /**
     * Walks backwards so items[0] is put last and is the newest entry; with an empty map and 25
     * items, trimming evicts items[24] down to items[21] and keeps items[0] to items[20].
     */
    private void cacheItems(Item[] items, String table) {
        if (items != null && items.length > 0) {
            for (int i = items.length - 1; i >= 0; --i) {
                this.cacheItem(items[i], table);
            }
        }

    }

    /**
     * Creates the table's map on first use; putting an id already present replaces the Item but
     * keeps its old position, so a refreshed item can still be evicted early.
     */
    private void cacheItem(Item item, String table) {
        if (item != null) {
            LinkedHashMap<String, Item> tableCache = this.memoryCache.get(table);
            if (tableCache == null) {
                tableCache = new LinkedHashMap();
                this.memoryCache.put(table, tableCache);
            }

            tableCache.put(item.getId(), item);
            this.trimCache(table);
        }

    }

    /**
     * Removes entries from the front, the oldest insertions, until at most maxCacheSize remain;
     * the iterator's own remove lets the map change during the walk.
     */
    private void trimCache(String table) {
        LinkedHashMap<String, Item> cache = this.memoryCache.get(table);
        if (cache != null) {
            Iterator iterator = cache.entrySet().iterator();
            while (cache.size() > this.maxCacheSize) {
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Adds a row only for a non-null item, a non-empty table name and an id found neither in
     * memory nor in the table; returns true once the transaction is marked successful and leaves
     * the memory map untouched.
     */
    public boolean insertItem(Item item, String table) {
        boolean result = false;
        if (item != null && !StringFormatUtils.isEmpty(table)) {
            synchronized (this.lock) {
                try {
                    if (!openDatabase()) {
                        return false;
                    }
                    // hasItem takes lock again, which is allowed because this thread already holds
                    // it.
                    if (hasItem(item.getId(), table)) {
                        return result;
                    }
                    db.beginTransaction();
                    try {
                        CacheEntry entry = new CacheEntry(item.getId(), item);
                        db.insert(table, null, entry.toContentValues());
                        db.setTransactionSuccessful();
                        result = true;
                    } catch (Throwable insertError) {
                        db.endTransaction();
                        throw insertError;
                    }

                    db.endTransaction();
                } catch (Throwable error) {
                    this.logError(error);
                    error.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Inserts each non-null item whose id isn't already cached in one transaction, returning true
     * once any item reached insert. An id repeated in the array is written once, since hasItem
     * queries through the same connection and sees rows from the open transaction.
     */
    public boolean insertItems(Item[] items, String table, boolean microbe) {
        boolean result = false;
        synchronized (this.lock) {
            try {
                if (!openDatabase()) {
                    return false;
                }
                db.beginTransaction();
                try {
                    for (Item item : items) {
                        if (item != null && !hasItem(item.getId(), table)) {
                            CacheEntry entry = new CacheEntry(item.getId(), item);
                            db.insert(table, null, entry.toContentValues());
                            result = true;
                        }
                    }

                    db.setTransactionSuccessful();
                } catch (Throwable insertError) {
                    db.endTransaction();
                    throw insertError;
                }

                db.endTransaction();
            } catch (Throwable error) {
                this.logError(error);
                error.printStackTrace();
            }

            try {
                // With microbe set, the whole array, including items that already existed, goes
                // into memory even when the database part failed; failures here are only printed
                // and never change the result.
                if (microbe) {
                    cacheItems(items, table);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    private void removeFromCache(String itemId, String table) {
        LinkedHashMap<String, Item> cache = this.memoryCache.get(table);
        if (cache != null) {
            cache.remove(itemId);
        }
    }

    /**
     * Removes the id from memory first, then its row; returns false only when the database can't
     * be opened or the delete throws, so deleting an absent id still returns true.
     */
    public boolean deleteItem(String itemId, String table) {
        synchronized (this.lock) {
            removeFromCache(itemId, table);
            boolean result = true;
            try {
                if (!openDatabase()) {
                    return false;
                }
                db.beginTransaction();
                try {
                    db.delete(table, "_id" + "=?", new String[]{itemId});
                    db.setTransactionSuccessful();
                } catch (Throwable deleteError) {
                    db.endTransaction();
                    throw deleteError;
                }

                try {
                    db.endTransaction();
                } catch (Throwable endError) {
                    // the delete was already marked successful, so the result stays true
                    this.logError(endError);
                    endError.printStackTrace();
                }
            } catch (Throwable error) {
                result = false;
                this.logError(error);
                error.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Resolves each channel id from memory or the table and returns found items in channelIds
     * order; unresolved ids are appended to access when it is non-null, and lastAccess offsets the
     * position check that limits which results are put into memory.
     */
    public List<Item> queryItems(List<ChannelId> channelIds, String table, List<String> access, int lastAccess) {
        synchronized (this.lock) {
            List<Item> data = new ArrayList();
            List<Item> microbes = new ArrayList();
            Cursor cursor = null;
            Item item = null;
            try {
                List<FutureTask<CacheEntry>> tasks = new ArrayList();
                for (int i = 0; i < channelIds.size(); ++i) {
                    item = null;
                    cursor = null;
                    ChannelId channelId = channelIds.get(i);
                    if (channelId == null || StringFormatUtils.isEmpty(channelId.getId())) {
                        continue;
                    }

                    String id = channelId.getId();

                    // memory cache
                    LinkedHashMap<String, Item> cache = this.memoryCache.get(table);
                    if (cache != null) {
                        item = cache.get(id);
                    }
                    if (item != null) {
                        final Item needCache = item;
                        // Memory hits are wrapped in tasks too, so reading the tasks back in order
                        // keeps memory and database results in channelIds order.
                        FutureTask<CacheEntry> entry = new FutureTask(new Callable<CacheEntry>() {
                            public CacheEntry call() throws Exception {
                                CacheEntry entry = new CacheEntry();
                                entry.setItem(needCache);
                                return entry;
                            }
                        });
                        tasks.add(entry);
                        TaskExecutor.execute(entry, 11);
                        continue;
                    }

                    // Ids missing from memory while the database can't be opened count as misses.
                    if (!openDatabase()) {
                        if (access != null) {
                            access.add(channelId.getId());
                        }
                        continue;
                    }
                    final String key = id;
                    cursor = db.query(table,
                            columns,
                            "_id" + "=?",
                            new String[]{id},
                            null,
                            null,
                            null);

                    // database cache
                    if (cursor.moveToNext()) {
                        // Only the raw blob is read here; decoding it into an Item happens in the
                        // task, and a blob that fails to decode yields an entry built from the key
                        // alone, which is then reported through access if it carries no item.
                        final byte[] blob = cursor.getBlob(1);
                        FutureTask entry = new FutureTask(new Callable<CacheEntry>() {
                            public CacheEntry call() throws Exception {
                                CacheEntry temp;
                                try {
                                    temp = new CacheEntry(key, blob);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    temp = new CacheEntry(key);
                                }
                                return temp;
                            }
                        });
                        tasks.add(entry);
                        TaskExecutor.execute(entry, 11);
                    } else if (access != null) {
                        access.add(channelId.getId());
                    }
                    cursor.close();
                }

                if (tasks.size() > 0) {
                    // wait for all tasks to finish
                    for (int taskIndex = 0; taskIndex < tasks.size(); ++taskIndex) {
                        FutureTask<CacheEntry> task = tasks.get(taskIndex);
                        if (task != null) {
                            try {
                                CacheEntry entry = task.get();
                                if (entry != null && entry.getItem() != null) {
                                    // Results go into memory only while lastAccess plus the task
                                    // index stays below maxCacheSize: lastAccess 18 keeps tasks 0,
                                    // 1 and 2 (18, 19, 20) and leaves task 3 (21) out. Skipped ids
                                    // and misses don't advance the index.
                                    if (lastAccess + taskIndex < this.maxCacheSize) {
                                        microbes.add(entry.getItem());
                                    }
                                    data.add(entry.getItem());
                                } else if (access != null) {
                                    access.add(entry.getKey());
                                }
                            } catch (Exception taskError) {
                                taskError.printStackTrace();
                                logError(taskError);
                            }
                        }
                    }
                }
            } catch (Throwable error) {
                // On any failure every non-null channel id is appended to access, including ones
                // already resolved, and the items gathered so far are returned.
                try {
                    if (channelIds != null && access != null) {
                        Iterator iterator = channelIds.iterator();
                        while (iterator.hasNext()) {
                            ChannelId channelId = (ChannelId) iterator.next();
                            if (channelId != null) {
                                access.add(channelId.getId());
                            }
                        }
                    }

                    this.logError(error);
                    error.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                return data;
            } finally {
                // Runs on both the normal and the error return, so chosen items reach memory
                // either way.
                if (microbes.size() > 0) {
                    Item[] items = new Item[microbes.size()];
                    microbes.toArray(items);
                    cacheItems(items, table);
                }
            }
            return data;
        }
    }

    /**
     * Tries the table's memory map, then the table row; a database hit is returned but not added
     * to memory, and null comes back on a miss or any error.
     */
    public Item getItem(String itemId, String table) {
        synchronized (this.lock) {
            // memory cache
            Item item = null;
            LinkedHashMap<String, Item> cache = this.memoryCache.get(table);
            if (cache != null) {
                item = cache.get(itemId);
            }
            if (item == null) {
                try {
                    if (openDatabase()) {
                        Cursor cursor = null;
                        try {
                            cursor = db.query(table,
                                    columns,
                                    "_id" + "=?",
                                    new String[]{itemId},
                                    null,
                                    null,
                                    null);
                            // database cache
                            if (cursor.moveToNext()) {
                                item = new CacheEntry(cursor).getItem();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                } catch (Throwable error) {
                    logError(error);
                    error.printStackTrace();
                }
            }
            return item;
        }
    }

    /**
     * Decodes the whole item just to test presence, through the same memory-then-database path as
     * getItem.
     */
    public boolean hasItem(String itemId, String table) {
        return this.getItem(itemId, table) != null;
    }

    /**
     * Refreshes memory first, then rewrites the row with the same id; an absent row isn't created
     * because update only changes matching rows, yet the item stays in memory.
     */
    public void updateItem(Item item, String table) {
        synchronized (this.lock) {
            if (item != null) {
                this.cacheItem(item, table);
                CacheEntry entry = new CacheEntry();
                entry.setKey(item.getId());
                entry.setItem(item);
                try {
                    if (openDatabase()) {
                        db.beginTransaction();
                        try {
                            db.update(table,
                                    entry.toContentValues(),
                                    "_id" + "=?",
                                    new String[]{item.getId()});
                            db.setTransactionSuccessful();
                        } catch (Exception updateError) {
                            // A failed update is printed and the transaction ends without the
                            // success mark, so it rolls back.
                            updateError.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                    }
                } catch (Throwable error) {
                    this.logError(error);
                    error.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns every _id in the table in query order, or an empty list when table is null, the
     * database can't be opened or the read fails.
     */
    public List<String> getAllIds(String table) {
        List<String> ids = new ArrayList();
        synchronized (this.lock) {
            if (table != null) {
                try {
                    if (openDatabase()) {
                        db.beginTransaction();

                        Cursor cursor = null;
                        try {
                            cursor = db.rawQuery("select _id from " + table, null);

                            while (cursor.moveToNext()) {
                                String id = cursor.getString(0);
                                ids.add(id);
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            db.endTransaction();
                        }
                    }
                } catch (Throwable t) {
                    this.logError(t);
                    t.printStackTrace();
                }
            }
        }
        return ids;
    }

    @Override
    public synchronized void close() {
        super.close();
    }
}
