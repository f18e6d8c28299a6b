/*
 * Stores subscribed RssCatListItem objects in one SQLite table, with one row per item keyed by the
 * unique "child" column. Converting between rows and items is left to DsRssMediaDBItem. A lazily
 * created singleton owns the database file. Each public data method is synchronized on that
 * instance and reopens the writable database through openDatabase before it works. The bulk
 * methods loop over the single-item methods, so each item gets its own transaction, and replaceAll
 * clears the table before inserting. A schema version change in either direction drops and
 * recreates the table, discarding its rows.
 */
package com.tencent.reading.subscription.ds.media;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceSubDbHelper extends SQLiteOpenHelper {

    private static volatile DeviceSubDbHelper instance;

    /**
     * Computed once when the class loads. Each distinct value from getInterceptedImei therefore
     * gets its own table in the same file.
     */
    private static final String tableName = "media_table" + DeviceIdentities.getInterceptedImei();

    private static final String[] columns = new String[]{"_id", "child", "media_item"};

    /**
     * A cached handle reused across calls. openDatabase replaces it when it is null or closed, for
     * example after handleError has closed the helper.
     */
    private SQLiteDatabase database = null;

    private DeviceSubDbHelper() {
        super(AppGlobals.getApplication(), "deveice_sub.db", null, 1);
    }

    /**
     * Double-checked locking. The volatile field ensures other threads see only a fully
     * constructed instance.
     */
    public static DeviceSubDbHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceSubDbHelper.class) {
                if (instance == null) {
                    instance = new DeviceSubDbHelper();
                }
            }
        }
        return instance;
    }

    private void recreateTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + tableName);
        onCreate(db);
    }

    /**
     * Logs the error and closes the helper so that the next openDatabase tries getWritableDatabase
     * again. A failure while closing is only printed.
     */
    private void handleError(Throwable e) {
        try {
            LogUploader.logError("设备关注数据库错误", e.getMessage(), e);
            DeviceSubDbHelper.this.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Never throws. After a failure the handle may stay null or closed, which is why the write
     * methods check it before use.
     */
    private void openDatabase() {
        try {
            if (database == null || !database.isOpen()) {
                database = this.getWritableDatabase();
            }
        } catch (Throwable e) {
            handleError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Because child is UNIQUE, inserting a second item with the same chlid fails inside
            // SQLiteDatabase.insert, which reports the failure by returning -1. The first stored
            // row for that chlid is kept.
            String tableCommand = "CREATE TABLE IF NOT EXISTS '" + tableName + "' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + "'child' TEXT UNIQUE DEFAULT ''," + "'media_item' text default ''" + ");";
            db.execSQL(tableCommand);
        } catch (SQLException e) {
            LogUploader.logError("WeiboDbCacheHelper", "create table failed.", e);
        }
    }

    /**
     * Any version change discards every stored row, whether the version goes up or down.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    /**
     * Deletes the rows whose child equals the item's chlid and returns how many were removed. It
     * returns 0 for a null item, for a database that could not be opened, or for an exception
     * during the delete.
     */
    public synchronized int deleteItem(RssCatListItem rssCatListItem) {
        if (rssCatListItem == null) {
            return 0;
        }
        int rlt = 0;
        openDatabase();
        if (this.database == null || !this.database.isOpen()) {
            return rlt;
        }
        this.database.beginTransaction();
        try {
            String whereClause = "child=?";
            String[] whereArgs = new String[]{rssCatListItem.getChlid()};
            rlt = this.database.delete(tableName, whereClause, whereArgs);
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }
        return rlt;
    }

    /**
     * Skips rows that DsRssMediaDBItem turns into a null item. An exception stops the scan and
     * returns the items gathered so far. The cursor is closed in every case, and the result is
     * never null: an empty table gives an empty list.
     */
    public synchronized List<RssCatListItem> getAllItems() {
        openDatabase();
        Cursor data = null;
        List<RssCatListItem> ret = new ArrayList<>();
        try {
            data = this.database.query(tableName, columns, null, null, null, null, null);
            while (data.moveToNext()) {
                DsRssMediaDBItem dsRssMediaDBItem = new DsRssMediaDBItem(data);
                RssCatListItem rssCatListItem = dsRssMediaDBItem.getRssCatListItem();
                if (rssCatListItem != null) {
                    ret.add(rssCatListItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }
        return ret;
    }

    /**
     * Removes all rows but keeps the table itself. SQL errors are logged, not thrown.
     */
    public synchronized void clearAll() {
        openDatabase();
        if (this.database == null || !this.database.isOpen()) {
            return;
        }
        try {
            String sqlString = "DELETE FROM " + tableName;
            database.execSQL(sqlString);
        } catch (SQLException e) {
            LogUploader.logError("WeiboDbCacheHelper", "clear table failed.", e);
        }
    }

    /**
     * The content values are built before the open check. If the database could not be opened, the
     * item is silently not stored.
     */
    public synchronized void insertItem(RssCatListItem rssCatListItem) {
        if (rssCatListItem == null) {
            return;
        }
        openDatabase();
        DsRssMediaDBItem dsRssMediaDBItem = new DsRssMediaDBItem();
        dsRssMediaDBItem.setItem(rssCatListItem);
        if (this.database == null || !this.database.isOpen()) {
            return;
        }
        this.database.beginTransaction();
        try {
            this.database.insert(tableName, null, dsRssMediaDBItem.getContentValues());
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }
    }


    /**
     * Both calls take this same monitor, reentrantly, so no other thread's insert or delete can
     * run between the clearing and the refilling. A null or empty list leaves the table empty.
     */
    public synchronized void replaceAll(List<RssCatListItem> rssCatListItems) {
        clearAll();
        insertAll(rssCatListItems);
    }

    /**
     * Each item is inserted in its own transaction, so one failed insert does not undo the others.
     */
    public synchronized void insertAll(List<RssCatListItem> rssCatListItems) {
        if (ListUtils.isEmpty(rssCatListItems)) {
            return;
        }
        for (RssCatListItem rssCatListItem : rssCatListItems) {
            insertItem(rssCatListItem);
        }
    }

    /**
     * Each item is deleted in its own transaction. A null or empty list changes nothing.
     */
    public synchronized void deleteAll(List<RssCatListItem> rssCatListItems) {
        if (ListUtils.isEmpty(rssCatListItems)) {
            return;
        }
        for (RssCatListItem rssCatListItem : rssCatListItems) {
            deleteItem(rssCatListItem);
        }
    }

}
