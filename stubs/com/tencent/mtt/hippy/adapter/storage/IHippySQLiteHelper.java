package com.tencent.mtt.hippy.adapter.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the Hippy engine's storage database contract: the database and table that the
 * engine's key-value storage reads and writes, and the call that closes them.
 */
public interface IHippySQLiteHelper {
    SQLiteDatabase getDatabase();

    String getTableName();

    void onDestroy();
}
