/*
 * Supplies one process-wide SQLite helper for the SDK's global database, which holds
 * GlobalSettingsTable and GlobalPullRecordTable at schema version 1. Unlike AllianceDbHelper, it
 * passes an absolute path as the helper's name, built from FileUtil.getGlobalDbPath() and a
 * dot-prefixed file name. Creation, migration and wrapper access come from BaseDbHelper.
 */
package com.tencent.alliance.alive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.alliance.alive.core.FileUtil;
import com.tencent.alliance.alive.db.table.GlobalPullRecordTable;
import com.tencent.alliance.alive.db.table.GlobalSettingsTable;

import java.io.File;

/**
 * 全局数据库
 */
public class GlobalDbHelper extends BaseDbHelper {
    public static final String GLOBAL_DB_NAME = ".alliance_sdk_global";
    public static final String DROP_TABLE_PREFIX = "DROP TABLE IF EXISTS ";
    public static final Class<?>[] TABLES = new Class<?>[]{GlobalSettingsTable.class, GlobalPullRecordTable.class};
    public static final int VERSION = 1;
    public static volatile BaseDbHelper instance;

    private GlobalDbHelper(Context context, String dbPath, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbPath, factory, version);
    }

    /**
     * The path is resolved only on the first call; later calls return the existing helper whatever
     * context they pass.
     */
    public static synchronized BaseDbHelper getInstance(Context context) {
        if (instance == null) {
            String dbPath = getDbPath();
            instance = new GlobalDbHelper(context, dbPath, null, VERSION);
        }
        return instance;
    }

    private static String getDbPath() {
        String filePath = FileUtil.getGlobalDbPath();
        File dbFile = new File(filePath, GLOBAL_DB_NAME);
        return dbFile.getAbsolutePath();
    }

    @Override
    public Class<?>[] getTables() {
        return TABLES;
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public synchronized DatabaseWrapper getWritableWrapper() {
        return super.getWritableWrapper();
    }

    @Override
    public synchronized DatabaseWrapper getReadableWrapper() {
        return super.getReadableWrapper();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
