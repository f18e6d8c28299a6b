/*
 * Keeps StickRecord rows in one SQLite table, stick_log, behind a lazily built process-wide
 * singleton that opens the database with the application context. Each write wraps a single
 * insert, update or delete in its own transaction on the shared connection from getWritableDb.
 * Each read turns cursor rows into StickRecord objects, and the list queries return them newest
 * timestamp first. StickRecord supplies the ContentValues for writes and rebuilds itself from
 * cursor rows using the projection column order.
 */
package com.tencent.reading.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class StickDatabase extends SQLiteOpenHelper {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    private static volatile StickDatabase instance;
    /**
     * Cached connection shared by every operation; it is null until first use or may refer to a
     * closed database, and getWritableDb replaces it in both cases.
     */
    private SQLiteDatabase database = null;

    private StickDatabase() {
        super(AppGlobals.getApplication(), DB_STICK_NAME, null, DB_STICK_VERSION);
    }

    /**
     * The unlocked null check skips locking after the first call; the second check inside the lock
     * stops two threads that both saw null from creating two helpers.
     */
    public static StickDatabase getInstance() {
        if (instance == null) {
            synchronized (StickDatabase.class) {
                if (instance == null) {
                    instance = new StickDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_STICK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row, since the table is dropped and recreated
        // empty rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + DATATABLE + ";");
        onCreate(db);
    }

    private static final String DB_STICK_NAME = "stick.db";
    private static final int DB_STICK_VERSION = 1;
    private static final String DATATABLE = "stick_log";

    /**
     * news_id and chlid carry no unique constraint, so inserting the same pair twice yields two
     * rows; updateItem and deleteItem then affect both, while queryItem returns only the first one
     * found.
     */
    private static final String CREATE_STICK_TABLE = "CREATE TABLE IF NOT EXISTS 'stick_log'" +
            " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
            "'news_id' TEXT DEFAULT ''," +
            "'chlid' TEXT DEFAULT ''," +
            "'timestamp' INTEGER," +
            "'list_item' BLOB," +
            "'extend' TEXT DEFAULT '')";
    /**
     * These names must match the columns in CREATE_STICK_TABLE, because
     * StickRecord.toContentValues uses them as keys.
     */
    static final String COLUMN_NEWS_ID = "news_id";
    static final String COLUMN_CHANNELID = "chlid";
    static final String COLUMN_LIST_ITEM = "list_item";
    static final String COLUMN_TIMESTAMP = "timestamp";

    public void openWritableDatabase() {
        database = getWritableDatabase();
    }

    /**
     * Synchronized so concurrent callers don't open the database twice; it reopens when the cached
     * handle was never set or has been closed.
     */
    private synchronized SQLiteDatabase getWritableDb() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Returns true whenever no exception is thrown; the row id from insert is not examined, and
     * any exception reaches the caller after endTransaction rolls the transaction back.
     */
    public boolean insertItem(StickRecord item) {
        boolean b = true;
        getWritableDb().beginTransaction();
        try {
            getWritableDb().insert(DATATABLE, null, item.toContentValues());
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
        }
        return b;
    }

    /**
     * Rewrites every row matching the record's news and channel ids. Any exception is printed and
     * turned into false, and the transaction rolls back because setTransactionSuccessful was
     * skipped.
     */
    public boolean updateItem(StickRecord item) {
        boolean b = true;
        getWritableDb().beginTransaction();
        try {
            getWritableDb().update(DATATABLE, item.toContentValues(), "news_id=? and chlid=?", new String[]{item.newsId, item.channelId});
            getWritableDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        } finally {
            getWritableDb().endTransaction();
        }
        return b;
    }

    /**
     * Returns the number of rows removed for this pair, 0 when none match; exceptions propagate
     * after the rollback.
     */
    public int deleteItem(String newsId, String channelId) {
        int c = 0;
        getWritableDb().beginTransaction();
        try {
            c = getWritableDb().delete(DATATABLE, "news_id=? AND chlid=?", new String[]{newsId, channelId});
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
        }
        return c;
    }

    public int deleteByNewsId(String newsId) {
        int c = 0;
        getWritableDb().beginTransaction();
        try {
            c = getWritableDb().delete(DATATABLE, "news_id=?", new String[]{newsId});
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
        }
        return c;
    }

    /**
     * Column order matters: StickRecord(Cursor) reads fields by index 0 to 4, so reordering this
     * array breaks decoding.
     */
    private static final String[] projection = new String[]{
            "_id",
            "news_id",
            "chlid",
            "timestamp",
            "list_item",
            "extend"
    };

    /**
     * Any exception, including a failure decoding one row's blob, stops reading and returns the
     * records built so far, possibly an empty list.
     */
    public ArrayList<StickRecord> queryAll() {
        ArrayList<StickRecord> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getWritableDb().query(DATATABLE, projection, null, null, null, null, StickDatabase.COLUMN_TIMESTAMP +" DESC", null);
            while(cursor.moveToNext()) {
                ret.add(new StickRecord(cursor));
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
     * Works like queryAll but is limited to one channel, newest first; errors also yield a partial
     * or empty list.
     */
    public ArrayList<StickRecord> queryByChannel(String channelId) {
        ArrayList<StickRecord> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getWritableDb().query(DATATABLE, projection, "chlid=?", new String[]{channelId}, null, null, StickDatabase.COLUMN_TIMESTAMP +" DESC", null);
            while(cursor.moveToNext()) {
                ret.add(new StickRecord(cursor));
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
     * Clears the whole table and returns how many rows were removed.
     */
    public int deleteAll() {
        int c = 0;
        getWritableDb().beginTransaction();
        try {
            c = getWritableDb().delete(DATATABLE,null, null);
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
        }
        return c;
    }

    public int deleteByChannel(String channelId) {
        int c = 0;
        getWritableDb().beginTransaction();
        try {
            c = getWritableDb().delete(DATATABLE,"chlid=?", new String[]{channelId});
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
        }
        return c;
    }

    /**
     * Returns the first matching row, or null when nothing matches or a query or decode error
     * occurs. No ordering is given, so with duplicate pairs SQLite decides which row comes back.
     */
    public StickRecord queryItem(String newsId, String channelId) {
        StickRecord ret = null;
        Cursor cursor = null;
        try {
            cursor = getWritableDb().query(DATATABLE, projection, "news_id=? AND chlid=?", new String[]{newsId, channelId}, null, null, null, null);
            while(cursor.moveToNext()) {
                ret = new StickRecord(cursor);
                break;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
}
