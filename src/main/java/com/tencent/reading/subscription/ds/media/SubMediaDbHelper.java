/*
 * Persists subscribed media items in one SQLite table, one row per item, keyed by the unique child
 * column; DsRssMediaDBItem converts items to and from rows. A lazily created singleton holds a
 * single database handle, which each data method opens on demand. All data methods are
 * synchronized on the instance, so inserts, deletes and queries never interleave. Failures are
 * caught and printed, not thrown: callers see an empty list, zero deleted rows or a write that
 * silently did not happen. Any schema version change drops the table and recreates it, discarding
 * stored rows.
 */
package com.tencent.reading.subscription.ds.media;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.reading.log.LogUtil;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注媒体
 */

public class SubMediaDbHelper extends SQLiteOpenHelper {
    /**
     * The table name carries a device identity suffix, so each identity value gets its own table
     * in the same database file.
     */
    private static final String tableName = "media_table" + DeviceIdentities.getInterceptedImei();
    /**
     * Column order matches the CREATE statement; DsRssMediaDBItem reads rows built from this
     * projection.
     */
    private static final String[] columns = { "_id", "child", "media_item" };
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * helper.
     */
    private static volatile SubMediaDbHelper instance;
    /**
     * Cached writable handle; openDatabase replaces it when it is null or has been closed, for
     * example after logError.
     */
    private SQLiteDatabase database;

    private SubMediaDbHelper() {
        super(AppGlobals.getApplication(), "deveice_sub.db", null, 1);
        database = null;
    }

    public static SubMediaDbHelper getInstance() {
        if (instance == null) {
            synchronized (SubMediaDbHelper.class) {
                // Second null check inside the class lock stops two threads that both saw null
                // from creating two helpers.
                if (instance == null) {
                    instance = new SubMediaDbHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Because child is UNIQUE, a second insert with the same child fails.
            // SQLiteDatabase.insert reports that as -1, so the existing row is kept.
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + tableName + "' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,'child' TEXT UNIQUE DEFAULT '','media_item' text default '');");
        } catch (SQLException e) {
            LogUtil.error("WeiboDbCacheHelper", "create table failed.", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all stored subscriptions rather than migrating them.
        recreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    private void recreateTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + tableName);
        onCreate(db);
    }

    private void openDatabase() {
        try {
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }
        } catch (Throwable e) {
            // If opening fails, database stays null or closed and each caller's isOpen check turns
            // the call into a no-op.
            logError(e);
            e.printStackTrace();
        }
    }

    private void logError(Throwable e) {
        try {
            LogUtil.error("设备关注数据库错误", e.getMessage(), e);
            // Closing the helper closes its open database, so the next openDatabase call reopens
            // it through the isOpen check.
            close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public synchronized void insertItem(RssCatListItem item) {
        if (item == null)
            return;
        openDatabase();
        if (database == null || !database.isOpen())
            return;
        DsRssMediaDBItem dBItem = new DsRssMediaDBItem();
        dBItem.setItem(item);
        // Each item gets its own transaction; an exception leaves it unmarked successful, so
        // endTransaction rolls that insert back.
        database.beginTransaction();
        try {
            database.insert(tableName, null, dBItem.getContentValues());
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void replaceAll(List<RssCatListItem> items) {
        // The nested calls re-enter the same monitor, so no other helper method runs between the
        // clear and the inserts.
        clearAll();
        insertItems(items);

    }
    public synchronized void insertItems(List<RssCatListItem> items) {
        if (CollectionUtils.isEmpty(items))
            return;
        // Items are inserted one transaction at a time; null entries are skipped by insertItem.
        for (RssCatListItem item : items) {
            insertItem(item);
        }
    }

    public synchronized List<RssCatListItem> queryAll() {
        openDatabase();
        if (database == null || !database.isOpen())
            return new ArrayList<>();
        Cursor cursor = null;
        List<RssCatListItem> list = new ArrayList<>();
        try {
            // Reads every row with no selection or ordering clause.
            cursor = database.query(tableName, columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                DsRssMediaDBItem item = new DsRssMediaDBItem(cursor);
                // Rows that DsRssMediaDBItem cannot rebuild into an item are skipped, not returned
                // as nulls.
                if (item.getRssCatListItem() != null)
                    list.add(item.getRssCatListItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized int deleteItem(RssCatListItem item) {
        if (item == null)
            return 0;
        openDatabase();
        if (database == null || !database.isOpen())
            return 0;
        int row = 0;
        database.beginTransaction();
        try {
            // Matches on the item's getChlid value; the result is the number of rows removed, 0
            // when nothing matched or the delete threw.
            row = database.delete(tableName, "child=?", new String[] { item.getChlid() });
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return row;
    }

    public synchronized void deleteItems(List<RssCatListItem> items) {
        if (CollectionUtils.isEmpty(items))
            return;
        for (RssCatListItem item : items) {
            deleteItem(item);
        }
    }


    public synchronized void clearAll() {
        openDatabase();
        if (database == null || !database.isOpen())
            return;
        try {
            // Runs outside a transaction; a failure is logged and rows stay as they were.
            database.execSQL("DELETE FROM " + tableName);
        } catch (SQLException e) {
            LogUtil.error("WeiboDbCacheHelper", "clear table failed.", e);
        }
    }
}
