/*
 * Owns the single local-storage SQLite database and hands out one shared writable connection.
 * getDatabase opens it lazily through ensureDatabase, which retries once after deleting the
 * database file and then makes sure the key/value table exists. onDestroy sets a flag under a
 * separate lock so that later calls do not reopen the connection. The methods that open, close or
 * delete the database are synchronized on the helper itself.
 */
package com.tencent.mtt.hippy.qb.adapter.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.hippy.adapter.storage.IHippySQLiteHelper;

public class QBHippySQLiteHelper extends SQLiteOpenHelper implements IHippySQLiteHelper {

    private SQLiteDatabase mDb;
    private Context mContext;
    private boolean mDestroyed;
    /**
     * Guards only mDestroyed and is separate from the helper's own monitor.
     */
    private Object mQBHippySQLiteLock = new Object();

    public QBHippySQLiteHelper(Context context) {
        super(context, "RKStorage", null, 1);
        mContext = context;
    }

    private synchronized void closeDatabase() {
        // Nulling mDb after closing lets ensureDatabase open a new connection later.
        if (null != mDb && mDb.isOpen()) {
            mDb.close();
            mDb = null;
        }
    }

    private void createTableIfNotExists(SQLiteDatabase mDb) {
        Cursor cursor = null;
        try {
            //  检查一下是否已经存在
            cursor = mDb.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + getTableName() + "'", null);
            if (null == cursor || cursor.getCount() <= 0) {
                mDb.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " (key TEXT PRIMARY KEY,value TEXT NOT NULL)");
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    private synchronized boolean deleteDatabase() {
        closeDatabase();
        return mContext.deleteDatabase("RKStorage");
    }

    synchronized void ensureDatabase() {
        if (mDb != null && mDb.isOpen()) {
            return;
        }

        SQLiteException e = null;
        // There are two attempts. The first opens the existing file. If that throws
        // SQLiteException, there is a 30 ms pause, then the second attempt deletes the database
        // and tries again.
        for (int i = 0; i < 2; i++) {
            try {
                if (i > 0) {
                    // 容错
                    deleteDatabase();
                }
                synchronized (mQBHippySQLiteLock) {
                    // After onDestroy this returns with mDb still null, so getDatabase returns
                    // null rather than reopening.
                    if (this.mDestroyed) {
                        return;
                    }
                }
                mDb = getWritableDatabase();
                break;
            } catch (SQLiteException e2) {
                e = e2;
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e3) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Both attempts failed, so the last SQLiteException is rethrown.
        if (mDb == null) {
            throw e;
        }
        createTableIfNotExists(mDb);
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        ensureDatabase();
        return mDb;
    }

    @Override
    public String getTableName() {
        return "catalystLocalStorage";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " (key TEXT PRIMARY KEY,value TEXT NOT NULL)");
    }



    @Override
    public void onDestroy() {
        synchronized (mQBHippySQLiteLock) {
            mDestroyed = true;
        }
        closeDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version is fixed at 1 in the constructor, so this runs only if that number changes;
        // it drops everything and recreates the table.
        if (oldVersion != newVersion) {
            deleteDatabase();
            onCreate(db);
        }
    }
}
