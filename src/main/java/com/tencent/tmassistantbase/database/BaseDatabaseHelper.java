/*
 * SQLiteOpenHelper base whose subclasses supply table classes and a schema version. Each table
 * class is instantiated by reflection as a TableMigration that gives its create SQL and its
 * per-version update SQL. The database getters wait in 10 ms sleeps while another thread holds the
 * lock, and the overridden ones return null instead of throwing. onOpen compares the stored
 * version with getVersion and itself chooses between upgrade, downgrade or table creation.
 */
package com.tencent.tmassistantbase.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.tmassistantbase.database.table.TableMigration;
import com.tencent.tmassistantbase.util.TMLog;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = BaseDatabaseHelper.class.getSimpleName();

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract Class<?>[] getTableClasses();

    public abstract int getVersion();

    /**
     * Tries once, sleeps 10 ms after any Throwable, then tries again. If both attempts fail, the
     * helper wraps a null database and its query calls return null.
     */
    public DatabaseQueryHelper getQueryHelper() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = waitForReadableDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
            SystemClock.sleep(10);
            try {
                sqLiteDatabase = waitForReadableDatabase();
            } catch (Throwable e1) {
                Log.w("download_db", "get read db final fail." + e1);
                e1.printStackTrace();
            }
        }
        return new DatabaseQueryHelper(sqLiteDatabase);
    }

    /**
     * Polls every 10 ms for as long as another thread holds the database lock, with no timeout.
     */
    private SQLiteDatabase waitForReadableDatabase() {
        SQLiteDatabase sqLiteDatabase = null;
        sqLiteDatabase = super.getReadableDatabase();
        while (sqLiteDatabase.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
        }
        return sqLiteDatabase;
    }

    /**
     * Same lock wait as waitForReadableDatabase, but an Exception is logged and null is returned,
     * so callers must check for null.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = super.getReadableDatabase();
            while (sqLiteDatabase.isDbLockedByOtherThreads()) {
                SystemClock.sleep(10);
            }
        } catch (Exception e) {
            TMLog.e(TAG, "exception: ", e);
            e.printStackTrace();
        }
        return sqLiteDatabase;
    }

    /**
     * Writable counterpart of getReadableDatabase with the same lock wait and the same null result
     * on an Exception.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = super.getWritableDatabase();
            while (sqLiteDatabase.isDbLockedByOtherThreads()) {
                SystemClock.sleep(10);
            }
        } catch (Exception e) {
            TMLog.e(TAG, "exception: ", e);
            e.printStackTrace();

        }

        return sqLiteDatabase;

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        int oldVersion = db.getVersion();
        int newVersion = getVersion();
        TMLog.i(TAG, " dbversion:" + oldVersion + " newVersion:" + newVersion);
        // The stored version has already been set from the constructor argument when
        // SQLiteOpenHelper calls onOpen. Example: stored 4 and getVersion 6 runs onUpgrade(db, 4,
        // 6). When the two are equal, as in PushDatabase where both are 6, createTables runs on
        // every open.
        if (oldVersion != 0) {
            if (oldVersion < newVersion) {
                onUpgrade(db, oldVersion, newVersion);
            } else if (oldVersion > newVersion) {
                onDowngrade(db, oldVersion, newVersion);
            } else {
                createTables(db);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each one-version step is applied to all tables before the next step. Example: going from
        // 4 to 6 runs 4→5 for each table, then 5→6 for each table.
        Class<?>[] tables = getTableClasses();
        // upgrade one version step at a time for every table
        while (oldVersion < newVersion) {
            for (Class<?> table : tables) {
                try {
                    // Each table class needs an accessible no-arg constructor. A failure in one
                    // table, whether from reflection or from SQL, is printed and skipped, and the
                    // loop carries on with the other tables and later steps.
                    TableMigration tableInfo = (TableMigration) table.newInstance();
                    tableInfo.onPreUpdate(oldVersion, oldVersion + 1, db);
                    String[] sqls = tableInfo.getUpdateSql(oldVersion, oldVersion + 1);
                    if (sqls != null) {
                        for (int i = 0; i < sqls.length; ++i) {
                            db.execSQL(sqls[i]);
                        }
                    }
                    tableInfo.onPostUpdate(oldVersion, oldVersion + 1, db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            oldVersion++;
        }
    }

    /**
     * Only reflection failures are caught here; an SQL error from execSQL reaches the caller.
     */
    private void createTables(SQLiteDatabase database) {
        Class<?>[] tables = getTableClasses();
        TMLog.i(TAG, "tables count:" + tables.length);
        for (Class<?> table : tables) {
            try {
                TableMigration tableInfo = (TableMigration) table.newInstance();
                String sql = tableInfo.getCreateTableSql();
                // A null or empty create statement skips that table, but it is still logged.
                if (sql != null && sql.length() > 0) {
                    database.execSQL(sql);
                }
                TMLog.i(TAG, "sql=" + sql);
            } catch (InstantiationException e) {
                TMLog.e(TAG, "exception: ", e);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                TMLog.e(TAG, "exception: ", e);
                e.printStackTrace();
            }
        }
    }
}
