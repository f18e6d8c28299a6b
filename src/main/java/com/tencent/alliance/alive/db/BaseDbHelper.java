/*
 * Shared base for the SDK's SQLite helpers: a subclass lists its table classes and a schema
 * version, and this code builds, clears and migrates those tables by creating each class
 * reflectively as a DbTable. Callers reach the database through getWritableWrapper or
 * getReadableWrapper, which wait out other threads' locks, retry once on failure, and wrap the
 * result in a DatabaseWrapper even when it is null. onOpen compares the stored version with
 * getVersion and routes to onUpgrade or onDowngrade, and onUpgrade walks one version step at a
 * time.
 */
package com.tencent.alliance.alive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.db.table.DbTable;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public static final String TAG = BaseDbHelper.class.getSimpleName();

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase database = super.getWritableDatabase();
        // Waits in 10 ms steps until no other thread holds the database lock. There is no timeout, so a
        // long-held lock keeps the caller here.
        while (database.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
        }
        return database;
    }

    private SQLiteDatabase openReadableDatabase() {
        SQLiteDatabase database = super.getReadableDatabase();
        while (database.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
        }
        return database;
    }

    public abstract Class<?>[] getTables();

    public abstract int getVersion();

    /**
     * @param database use to create database table
     */
    public void createTables(SQLiteDatabase database) {
        // Each table class needs a no-argument constructor. If creating it fails, the error is
        // logged and that table is skipped, but a failing CREATE statement is not caught and
        // reaches the caller.
        for (Class<?> clazz : getTables()) {
            String sql = null;
            try {
                DbTable table = (DbTable) clazz.newInstance();
                sql = table.getCreateSql();
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage(), e);
            }

            if (sql != null && sql.length() > 0) {
                database.execSQL(sql);
            }
        }
    }

    public void dropTables(SQLiteDatabase database) {
        for (Class<?> clazz : getTables()) {
            try {
                DbTable table = (DbTable) clazz.newInstance();
                // Deleting with a null where clause removes every row but keeps the table, so
                // onDowngrade's later createTables depends on create SQL that tolerates an
                // existing table, as GlobalPullRecordTable's "if not exists" does.
                database.delete(table.getTableName(), null, null);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
    }

    public synchronized DatabaseWrapper getWritableWrapper() {
        SQLiteDatabase database = null;
        try {
            // There is one retry after 10 ms. If that also throws, the wrapper holds null and each
            // of its calls then fails, is logged, and returns its fallback value.
            database = this.openWritableDatabase();
        } catch (Throwable throwable) {
            Logger.error(TAG, "getWritableDatabaseWrapper error!", throwable);
            SystemClock.sleep(10);
            try {
                database = this.openWritableDatabase();
            } catch (Throwable e) {
                Logger.error(TAG, "getWritableDatabaseWrapper final error!", e);
                e.printStackTrace();
            }
        }
        return new DatabaseWrapper(database);
    }

    public synchronized DatabaseWrapper getReadableWrapper() {
        SQLiteDatabase database = null;
        try {
            database = this.openReadableDatabase();
        } catch (Throwable throwable) {
            Logger.error(TAG, "getReadableDatabaseWrapper error!", throwable);
            SystemClock.sleep(10);
            try {
                database = this.openReadableDatabase();
            } catch (Throwable e) {
                Logger.error(TAG, "getReadableDatabaseWrapper final error!", e);
                e.printStackTrace();
            }
        }
        return new DatabaseWrapper(database);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        int version = db.getVersion();
        Logger.info(TAG, "########### dbName: " + db.getPath() + ", currentVersion: " + version + ", DbVersion: " + getVersion() + ", helper: " + this.getClass().getSimpleName());
        // A stored version of 0 means the file has no schema version set yet, so no migration is
        // attempted. Otherwise, for example with a stored 1 and getVersion 2, onUpgrade(db, 1, 2)
        // runs.
        if (version != 0) {
            if (version < getVersion()) {
                onUpgrade(db, version, getVersion());
            } else if (version > getVersion()) {
                onDowngrade(db, version, getVersion());
            }
        }
    }

    /**
     * Clears the rows of all tables and runs their create statements again.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info(TAG, "**************** dbName: " + db.getPath() + ", currentVersion: " + newVersion + ", DbVersion: " + oldVersion);
        // Migrates in single steps: from 1 to 3, each table gets onUpgrade(1, 2) and its 1→2 SQL,
        // then the same for 2→3. An exception skips only the rest of that table's statements for
        // that step; later tables and steps still run.
        for (int version = oldVersion; version < newVersion; version++) {
            for (Class<?> clazz : getTables()) {
                try {
                    DbTable table = (DbTable) clazz.newInstance();
                    table.onUpgrade(version, version + 1, db);
                    String[] sqls = table.getMigrationSql(version, version + 1);
                    if (sqls != null) {
                        for (String sql : sqls) {
                            // 可能抛出异常
                            db.execSQL(sql);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
