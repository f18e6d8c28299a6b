/*
 * Single shared push database at schema version 6, holding the push message and push config
 * tables. getInstance creates it lazily under the class lock, and BaseDatabaseHelper does table
 * creation and migration from the tables array.
 */
package com.tencent.tmassistantbase.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.tmassistantbase.database.table.PushConfigTable;
import com.tencent.tmassistantbase.database.table.PushMessageTable;

public class PushDatabase extends BaseDatabaseHelper {
    private static volatile PushDatabase instance;

    private static final Class<?>[] tables = {
            PushMessageTable.class,
            PushConfigTable.class
    };

    /**
     * The name and factory arguments are not used: the file is always jxlh_push.db, with the
     * default cursor factory.
     */
    public PushDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "jxlh_push.db", null, version);
    }

    public static synchronized PushDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PushDatabase(context, "jxlh_push.db", null, 6);
        }
        return instance;

    }

    @Override
    public Class<?>[] getTableClasses() {
        return tables;
    }

    /**
     * Matches the version passed in getInstance. If only one of the two is changed, onOpen takes
     * the upgrade or downgrade path instead of recreating tables.
     */
    @Override
    public int getVersion() {
        return 6;
    }
}
