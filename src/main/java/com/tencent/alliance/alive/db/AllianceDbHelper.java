/*
 * Supplies one process-wide SQLite helper for the alliance_sdk.db file, whose only table class is
 * PullConfigTable at schema version 1. Table creation, version checks and step-by-step migration
 * all come from BaseDbHelper; this class only fills in the table list and the version.
 */
package com.tencent.alliance.alive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.alliance.alive.db.table.PullConfigTable;

public class AllianceDbHelper extends BaseDbHelper {

    public static final String DB_NAME = "alliance_sdk.db";
    public static final String DROP_TABLE_PREFIX = "DROP TABLE IF EXISTS ";
    public static final Class<?>[] TABLES = new Class<?>[]{PullConfigTable.class};
    public static final int VERSION = 1;
    public static volatile BaseDbHelper instance;

    /**
     * The name and factory arguments are not used, so the file is always DB_NAME with the default
     * cursor factory.
     */
    private AllianceDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Only the first call's context is kept; later calls return the existing helper whatever
     * context they pass.
     */
    public static synchronized BaseDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AllianceDbHelper(context, DB_NAME, null, VERSION);
        }
        return instance;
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
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
