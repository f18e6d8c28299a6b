/*
 * Caches news list items per channel in two layers: an in-memory map per channel, kept in
 * insertion order and capped at maxItemsPerChannel, and a SQLite database with one table per
 * channel whose rows hold an id and a serialized item blob. Reads check the memory map first and
 * fall back to the channel's table, and getItems copies some table hits back into memory.
 * getInstance builds the single instance and, in the main process, empties every table when the
 * app version or the OS SDK level differs from the recorded one. Most public methods hold `lock`,
 * and openDatabase lazily opens or reopens the handle before any SQL runs. Channel ids are used
 * directly as table names, and only resetTable and dropAllTables create tables, so a channel's
 * table must exist before items are inserted or queried.
 */
package com.tencent.reading.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 单例，列表Item缓存数据库
 */
public class ListItemCache extends SQLiteOpenHelper {
    private static final String cacheDir = AppPaths.dbDir;

    /**
     * Full path passed to SQLiteOpenHelper as the database name; openDatabase also checks this
     * path with getDatabasePath before opening.
     */
    public static final String dbName = cacheDir + "list_item_cache.db";

    /**
     * Projection for single-row lookups: ItemCacheEntry(cursor) reads these columns, and getItems
     * reads the blob at index 1.
     */
    private static final String[] columns = new String[]{"_id", "item"};

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built
     * reference.
     */
    private static volatile ListItemCache instance = null;

    /**
     * 数据库
     */
    private SQLiteDatabase database = null;
    /**
     * 每个列表中允许缓存的item数目
     */
    private int maxItemsPerChannel = 21;

    /**
     * Guards both the database handle and memoryCache. Java monitors are reentrant, so nested
     * calls such as insertItems → hasItem → getItem → openDatabase can take it again on the same
     * thread.
     */
    private final Object lock = new Object();

    private String separator = "','";

    /**
     * 按频道缓存在内存中的item
     */
    private HashMap<String, LinkedHashMap<String, Item>> memoryCache = new HashMap<>();

    private ListItemCache() {
        // Schema version 1: when the version on disk differs, onUpgrade or onDowngrade drops and
        // recreates every channel table.
        super(AppGlobals.getApplication(), dbName, null, 1);
    }

    public static ListItemCache getInstance() {
        if (instance == null) {
            synchronized (ListItemCache.class) {
                if (instance == null) {
                    instance = new ListItemCache();
                    // The last recorded version name; a missing or empty file becomes "", so any
                    // non-empty current name counts as a change.
                    String lastVerCode = FileUtil2.readFileUtf8(AppPaths.rootDir + "cache_version");
                    if (TextUtils.isEmpty(lastVerCode)) {
                        lastVerCode = "";
                    }

                    String currentVerName = DeviceIdentities.getVersionName();
                    boolean systemChanged = isSdkVersionChanged();
                    // True if the version name differs from the recorded one (for example "5.0"
                    // recorded and "5.1" now) or if VersionCodePrefs reports a non-zero change.
                    boolean versionChanged = (
                            (currentVerName != null && !currentVerName.equals(lastVerCode)) ||
                            VersionCodePrefs.checkVersionChange() != 0
                            );
                    // Clearing is limited to the main process. Any other process gets the instance
                    // with its tables left as they are.
                    if ((versionChanged || systemChanged) && AppUtils2.isMainProcess()) {
                        instance.clearAll();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 创建数据表
     *
     * @param channel  频道名
     * @param database 数据库句柄
     */
    private void createTable(String channel, SQLiteDatabase database) {
        try {
            // The channel id is concatenated into the SQL as the table name. "if not exists" makes
            // repeated calls harmless to existing rows.
            String sql = "create table if not exists " + channel +
                    " (_id TEXT DEFAULT \'\' primary key, item blob);";
            database.execSQL(sql);
        } catch (Throwable e) {
            // Failures are logged and swallowed, so callers cannot tell whether the table exists
            // afterwards.
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * 从内存中删除item
     *
     * @param id    item id
     * @param chlId 频道id
     */
    private void removeFromMemory(String id, String chlId) {
        // A channel with no memory map makes this a no-op.
        LinkedHashMap<String, Item> lruCacheInThisChannel = memoryCache.get(chlId);
        if (lruCacheInThisChannel != null) {
            lruCacheInThisChannel.remove(id);
        }
    }

    /**
     * 上报错误信息
     *
     * @param throwable 异常堆栈
     */
    private void logError(Throwable throwable) {
        try {
            // Reports under the "ChannelDBError" tag. Any exception thrown while reporting is
            // caught below, so logging never throws into the database code that called it.
            LogUploader.logError(
                    "ChannelDBError",
                    throwable.getMessage(),
                    throwable
            );
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("list cache", LogUploader.stackTraceToString(throwable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把一个Item[]放入内存
     *
     * @param items 批量item
     * @param chlId 频道id
     */
    private void putAllToMemory(Item[] items, String chlId) {
        if (items == null || items.length <= 0) {
            return;
        }
        // Iterates from last to first, so items[0] is put last and becomes the newest entry.
        // Trimming removes the oldest entries, so the leading items survive. Example with an empty
        // map, 25 items and a cap of 21: items 24…4 fill the map, inserting 3 evicts 24, and at
        // the end items 20…0 remain.
        for (int i = items.length - 1; i >= 0; i--) {
            putToMemory(items[i], chlId);
        }
    }

    public static boolean isSdkVersionChanged() {
        // A stored value of 0 means no OS level was recorded yet. In that case the current level
        // is saved and no change is reported. Otherwise the method returns true whenever the
        // stored and current SDK_INT differ.
        int lastOsVersion = ConfigPrefs.getLastOsVersion();
        int currentOsVersion = Build.VERSION.SDK_INT;
        if (lastOsVersion != 0) {
            if (currentOsVersion != lastOsVersion) {
                return true;
            }
        } else {
            ConfigPrefs.saveOsVersion();
        }
        return false;
    }

    /**
     * 把一个Item放入内存
     *
     * @param item  item
     * @param chlId 频道id
     */
    private void putToMemory(Item item, String chlId) {
        if (item == null) {
            return;
        }
        // The channel's map is created on first use. Putting an id that is already present
        // replaces the item but keeps its original insertion position, because LinkedHashMap
        // defaults to insertion order.
        LinkedHashMap<String, Item> lruCacheInThisChannel = memoryCache.get(chlId);
        if (lruCacheInThisChannel == null) {
            lruCacheInThisChannel = new LinkedHashMap<>();
            memoryCache.put(chlId, lruCacheInThisChannel);
        }
        lruCacheInThisChannel.put(item.getId(), item);
        trimMemory(chlId);
    }

    /**
     * 打开数据库 
     *
     * @return 成功或者失败
     */
    private boolean openDatabase() {
        synchronized (lock) {
            try {
                // Reopens when there is no handle or it was closed. getWritableDatabase may run
                // onUpgrade or onDowngrade on the first open.
                if (database == null || !database.isOpen()) {
                    if (!AppGlobals.getApplication().getDatabasePath(dbName).exists()) {
                        FileUtil2.createFile(dbName);
                    }
                    database = getWritableDatabase();
                }
                // True only when an open handle is available. After an exception it still reports
                // whether the previous handle is usable.
                return (database != null && database.isOpen());
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
                return (database != null && database.isOpen());
            }
        }
    }

    /**
     * lru 控制缓存大小在  maxItemsPerChannel 以下
     *
     * @param chlId 频道id
     */
    private void trimMemory(String chlId) {
        LinkedHashMap<String, Item> cache = memoryCache.get(chlId);
        if (cache == null) {
            return;
        }

        // Removes entries from the head of the map, the oldest inserted, until at most
        // maxItemsPerChannel remain. Reads do not reorder the map, so eviction follows insertion
        // order.
        Iterator<String> itr = cache.keySet().iterator();
        while (cache.size() > maxItemsPerChannel && itr.hasNext()) {
            itr.next();
            itr.remove();
        }
    }

    /**
     * Synchronized on the helper object itself, which is a different monitor from `lock`.
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * No tables are created here; channel tables are created on demand by resetTable.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // DO NOTHING
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Uses the handle passed in, since the `database` field may not be assigned yet during
        // getWritableDatabase. This drops and recreates every channel table, so all cached rows
        // are lost.
        dropAllTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        dropAllTables(database);
    }

    /**
     * 获取当前缓存数据大小
     */
    public long getDatabaseSize() {
        // Returns the database file's length in bytes, or 0 when the database cannot be opened.
        if (openDatabase()) {
            synchronized (lock) {
                return new File(database.getPath()).length();
            }
        }
        return 0;
    }

    /**
     * 查询item
     *
     * @param id    item id
     * @param chlId 频道id
     */
    public Item getItem(String id, String chlId) {
        synchronized (lock) {
            LinkedHashMap<String, Item> lruCacheInThisChannel = memoryCache.get(chlId);
            Item item = null;
            if (lruCacheInThisChannel != null) {
                item = lruCacheInThisChannel.get(id);
            }

            // A memory hit returns without touching the database.
            if (item != null) {
                return item;
            }
            Cursor cursor = null;
            try {
                if (openDatabase()) {
                    try {
                        // 从数据库中查询
                        cursor = database.query(chlId, columns, "_id=?",
                                new String[]{id}, null, null, null);
                        if (cursor.moveToNext()) {
                            item = new ItemCacheEntry(cursor).item;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return item;
        }
    }

    /**
     * 查询某个频道全部的id
     *
     * @param chlId 频道id
     */
    public List<String> getAllIds(String chlId) {
        synchronized (lock) {
            List<String> ids = new ArrayList<>();
            // A null channel gives an empty list without opening the database.
            if (chlId == null) {
                return ids;
            }

            try {
                if (openDatabase()) {

                    database.beginTransaction();
                    Cursor cursor = null;
                    try {
                        // Reads every _id in the table, in whatever order SQLite returns them. If
                        // reading stops on an error, the ids collected so far are still returned.
                        cursor = database.rawQuery("select _id from " + chlId, null);
                        while (cursor.moveToNext()) {
                            ids.add(cursor.getString(0));
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        database.endTransaction();
                    }
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            }

            return ids;
        }
    }

    /**
     * 批量查询item
     *
     * @param channelIds 频道idlist
     * @param chlId      频道id
     * @param ids        未命中缓存的id
     * @param offset     偏移量
     */
    public List<Item> getItems(List<ChannelId> channelIds, String chlId,
                               List<String> ids, int offset) {
        // For each requested ChannelId, in order, a memory hit or a table row becomes a future on
        // the thread pool. An id that is found in neither place, or that cannot be checked because
        // the database is not open, is appended to `ids`. The second loop waits on the futures in
        // order, so retList keeps the request order of the items found. Ids whose blob could not
        // be turned into an item are also appended to `ids`.
        synchronized (lock) {
            List<Item> retList = new ArrayList<>();
            List<Item> itemsToCache = new ArrayList<>();
            Cursor cursor = null;

            try {
                List<FutureTask<ItemCacheEntry>> tasks = new ArrayList<>();
                for (int i = 0; i < channelIds.size(); i++) {
                    final ChannelId channelId = channelIds.get(i);
                    // Null entries and entries with an empty id are skipped and are not reported
                    // in `ids`.
                    if (channelId == null || StringUtils2.isEmpty(channelId.getId())) {
                        continue;
                    }

                    final String newsId = channelId.getId();
                    LinkedHashMap<String, Item> lruCacheInThisChannel = memoryCache.get(chlId);
                    Item lruCache = null;
                    if (lruCacheInThisChannel != null) {
                        lruCache = lruCacheInThisChannel.get(newsId);
                    }

                    if (lruCache != null) {
                        // Memory hits are also wrapped in futures, so every found item is
                        // collected the same way in the result loop.
                        final Item item = lruCache;
                        Callable<ItemCacheEntry> task = new Callable<ItemCacheEntry>() {
                            @Override
                            public ItemCacheEntry call() throws Exception {
                                ItemCacheEntry entry = new ItemCacheEntry();
                                entry.item = item;
                                return entry;
                            }
                        };
                        FutureTask<ItemCacheEntry> futureTask = new FutureTask<>(task);
                        tasks.add(futureTask);
                        ThreadPoolHelper.executeFuture(futureTask, 11);
                    } else {
                        if (!openDatabase()) {
                            if (ids != null) {
                                ids.add(channelId.getId());
                            }
                            continue;
                        }
                        cursor = database.query(chlId,
                                columns,
                                "_id=?",
                                new String[]{newsId},
                                null,
                                null,
                                null);
                        if (cursor.moveToNext()) {
                            final byte[] blob = cursor.getBlob(1);
                            Callable<ItemCacheEntry> task = new Callable<ItemCacheEntry>() {
                                @Override
                                public ItemCacheEntry call() throws Exception {
                                    ItemCacheEntry entry = null;
                                    try {
                                        // Deserialization runs off the lock's thread. If it fails,
                                        // an entry carrying only the key is returned, and the
                                        // result loop then reports that id as missing.
                                        entry = new ItemCacheEntry(newsId, blob);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        entry = new ItemCacheEntry(newsId);
                                    }
                                    return entry;
                                }
                            };
                            FutureTask<ItemCacheEntry> futureTask = new FutureTask<>(task);
                            tasks.add(futureTask);
                            ThreadPoolHelper.executeFuture(futureTask, 11);
                        } else {
                            if (ids != null) {
                                ids.add(channelId.getId());
                            }
                        }
                        // The cursor is closed on each pass. The finally block only covers one
                        // that is still open when an exception leaves the loop.
                        cursor.close();
                    }
                }

                if (tasks.size() > 0) {
                    for (int i = 0; i < tasks.size(); i++) {
                        FutureTask<ItemCacheEntry> task = tasks.get(i);
                        if (task == null) {
                            continue;
                        }

                        try {
                            ItemCacheEntry entry = task.get();
                            if (entry != null && entry.item != null) {
                                // Here i indexes the futures, not channelIds, and offset + i is
                                // checked against the cap. Example with offset 15: futures 0 to 5
                                // give 15 to 20, which are below 21 and go to memory; future 6
                                // gives 21 and is only returned.
                                if (offset + i < maxItemsPerChannel) {
                                    itemsToCache.add(entry.item);
                                }
                                retList.add(entry.item);
                            } else {
                                if (ids != null) {
                                    ids.add(entry.key);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logError(e);
                        }
                    }
                }

            } catch (Throwable e) {
                // On an unexpected failure, every non-null requested id is appended to `ids`, on
                // top of any appended before the failure.
                if (channelIds != null && ids != null) {
                    for (ChannelId channelId : channelIds) {
                        if (channelId != null) {
                            ids.add(channelId.getId());
                        }
                    }
                }

                logError(e);
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // 统一放入内存
                if (itemsToCache.size() > 0) {
                    Item[] itemArray = new Item[itemsToCache.size()];
                    itemsToCache.toArray(itemArray);
                    putAllToMemory(itemArray, chlId);
                }
            }

            return retList;
        }
    }

    public void clearAll() {
        // Memory is cleared only inside dropAllTables, so it stays as it is if the database cannot
        // be opened.
        if (openDatabase()) {
            dropAllTables(database);
        }
    }

    /**
     * 重建所有表（先drop再create）
     *
     * @param database 数据库
     */
    public void dropAllTables(SQLiteDatabase database) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                if (memoryCache != null) {
                    // The memory cache is cleared for every channel before the tables are touched.
                    memoryCache.clear();
                }
                List<String> channelIds = new ArrayList<>();
                cursor = database.rawQuery(
                        "SELECT * FROM sqlite_master WHERE type='table';", null);
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // does not run.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Column 1 of sqlite_master is the table name. The android_metadata and
                    // sqlite_sequence system tables are skipped.
                    String tableName = cursor.getString(1);

                    if (tableName.equals("android_metadata")) {
                        cursor.moveToNext();
                        continue;
                    } else if (tableName.equals("sqlite_sequence")) {
                        cursor.moveToNext();
                        continue;
                    }

                    channelIds.add(tableName);
                    cursor.moveToNext();
                }

                // Names are collected into a list before any DROP runs, so the schema does not
                // change while sqlite_master is being read. Each table is recreated empty with the
                // standard channel schema.
                for (String cid : channelIds) {
                    String dropSql = "DROP TABLE IF EXISTS " + cid;
                    database.execSQL(dropSql);
                    createTable(cid, database);
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 将item更新到数据库
     *
     * @param item  item
     * @param chlId 频道id
     */
    public void updateItem(Item item, String chlId) {
        synchronized (lock) {
            if (item == null) {
                return;
            }

            // Memory is updated first, even if the database step later fails.
            putToMemory(item, chlId);

            ItemCacheEntry entry = new ItemCacheEntry();
            entry.key = item.getId();
            entry.item = item;

            try {
                if (openDatabase()) {
                    database.beginTransaction();
                    try {
                        // update changes only an existing row with this _id. An item that has no
                        // row stays in memory only and is not inserted.
                        database.update(chlId, entry.toContentValues(),
                                "_id=?", new String[]{item.getId()});
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建数据库对应表（不存在时）
     *
     * @param channelId 频道id
     */
    public void resetTable(String channelId) {
        synchronized (lock) {
            if (openDatabase()) {
                // Creates the table only if it is missing; rows in an existing table are kept.
                createTable(channelId, database);
            }
        }
    }

    /**
     * 删除该item
     *
     * @param itemId item id
     * @param chlId  频道id
     */
    public boolean deleteItem(String itemId, String chlId) {
        synchronized (lock) {
            boolean flag = true;
            // The item is removed from memory first, whether or not the database delete succeeds.
            removeFromMemory(itemId, chlId);

            try {
                if (!openDatabase()) {
                    flag = false;
                    return flag;
                }
                database.beginTransaction();
                try {
                    // Matching zero rows is not an error, so the method still returns true.
                    database.delete(chlId, "_id=?", new String[]{itemId});
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    flag = false;
                    logError(e);
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Throwable e) {
                        logError(e);
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                flag = false;
                logError(e);
                e.printStackTrace();
            }

            return flag;
        }
    }

    /**
     * 向数据库中插入item
     *
     * @param items    item数组
     * @param chlId    频道id
     * @param toMemory 是否放入内存
     */
    public boolean insertItems(Item[] items, String chlId, boolean toMemory) {
        synchronized (lock) {
            boolean flag = false;
            try {
                if (!openDatabase()) {
                    return false;
                }
                database.beginTransaction();
                try {
                    // A null array or a failure part-way ends the transaction without marking it
                    // successful, so none of its inserts are committed.
                    for (Item item : items) {
                        if (item == null) {
                            continue;
                        }

                        // hasItem checks memory and then the table through the reentrant lock, on
                        // the same thread and inside the open transaction. An id repeated later in
                        // the same array is therefore found and skipped.
                        if (!hasItem(item.getId(), chlId)) {
                            ItemCacheEntry entry = new ItemCacheEntry(item.getId(), item);
                            database.insert(chlId, null, entry.toContentValues());
                            // Becomes true once insert is called for an id not already cached; the
                            // row id that insert returns is not checked.
                            flag = true;
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    logError(e);
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            }
            if (toMemory) {
                try {
                    // Every non-null item is put into memory, including ones skipped as already
                    // present, and even when the database step failed.
                    putAllToMemory(items, chlId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return flag;
        }
    }

    /**
     * 删除表
     *
     * @param channelId 频道id
     */
    public void dropTable(String channelId) {
        // Memory for this channel goes with its table.
        synchronized (lock) {
            // The table itself is removed, so later queries for this channel fail until resetTable
            // creates it again.
            try {
                if (memoryCache != null) {
                    memoryCache.remove(channelId);
                }
                if (!openDatabase()) {
                    return;
                }
                database.beginTransaction();
                try {
                    database.execSQL("drop table if exists " + channelId);
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    logError(e);
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询item是否存在
     *
     * @param itemId item id
     * @param chlId  频道id
     */
    public boolean hasItem(String itemId, String chlId) {
        // Goes through getItem, so an entry held only in memory counts as present.
        return getItem(itemId, chlId) != null;
    }

    /**
     * 清空内存，删除数据库表中的全部数据
     *
     * @param chlId 频道id
     */
    public void clearTable(String chlId) {
        // Removes every row but keeps the table, unlike dropTable, and also discards the channel's
        // memory map.
        synchronized (lock) {
            try {
                if (memoryCache != null) {
                    memoryCache.remove(chlId);
                }

                if (!openDatabase()) {
                    return;
                }
                database.beginTransaction();
                try {
                    database.delete(chlId, null, null);
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    logError(e);
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            } catch (Throwable e) {
                logError(e);
                e.printStackTrace();
            }
        }
    }

}
