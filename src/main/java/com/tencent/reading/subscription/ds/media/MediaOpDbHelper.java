/*
 * Records subscription operations in media_operation_table, in a database file separate from the
 * device subscription table, through a lazily created singleton. insertOp builds a row with
 * RssMediaOpDBItem and inserts it with replace-on-conflict, so the table keeps at most one row per
 * item_uniq_id. clearAll empties the table. A schema version change drops and recreates it.
 */
package com.tencent.reading.subscription.ds.media;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.reading.utils.AppGlobals;

public class MediaOpDbHelper extends SQLiteOpenHelper {

    private static final String[] columns = new String[]{"_id", "child", "item_op", "item_uniq_id", "item"};
    private static volatile MediaOpDbHelper instance;
    /**
     * Reused across calls and reopened by openDatabase when it is null or closed.
     */
    private SQLiteDatabase database = null;

    private MediaOpDbHelper() {
        super(AppGlobals.getApplication(), "media_sub.db", null, 1);
    }

    public static MediaOpDbHelper getInstance() {
        if (instance == null) {
            synchronized (MediaOpDbHelper.class) {
                if (instance == null) {
                    instance = new MediaOpDbHelper();
                }
            }
        }
        return instance;
    }

    private void recreateTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists media_operation_table");
        onCreate(db);
    }

    /**
     * Closes the helper so that the next openDatabase asks for a fresh writable handle. Unlike the
     * device helper, it does not log the error.
     */
    private void handleError(Throwable e) {
        try {
            MediaOpDbHelper.this.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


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
            // item_uniq_id is UNIQUE, so it decides which rows replace each other. item_op falls
            // back to 'add' when a row leaves it out.
            String tableCommand = "CREATE TABLE IF NOT EXISTS 'media_operation_table' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + "'item_uniq_id' TEXT UNIQUE DEFAULT ''," + "'item_op' TEXT DEFAULT 'add'," + "'child' TEXT DEFAULT ''," + "'item' TEXT DEFAULT ''" + ");";
            db.execSQL(tableCommand);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }

    /**
     * Any SQL error is swallowed, so a failed clear leaves the rows in place without notice.
     */
    public synchronized void clearAll() {
        openDatabase();
        try {
            String sqlString = "DELETE FROM media_operation_table";
            database.execSQL(sqlString);
        } catch (SQLException e) {
        }
    }

    /**
     * Returns without touching the database when oper is null or empty. If two calls produce rows
     * with the same item_uniq_id, only the second row remains.
     */
    public synchronized void insertOp(String oper, String channelId, String itemJson) {
        if (oper == null || oper.length() == 0) {
            return;
        }
        openDatabase();
        RssMediaOpDBItem rssMediaOpDBItem = new RssMediaOpDBItem();
        rssMediaOpDBItem.setItem(oper, channelId, itemJson);
        this.database.beginTransaction();
        try {
            // CONFLICT_REPLACE deletes the existing row with the same unique id before inserting
            // the new one, so that row gets a new _id.
            this.database.insertWithOnConflict("media_operation_table", null, rssMediaOpDBItem.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }
    }
}
