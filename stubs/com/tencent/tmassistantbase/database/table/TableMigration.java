// Stand-in for outside code: the app-store SDK's table contract, written from BaseDatabaseHelper, which
// creates each table class by reflection and runs its create and step-by-step upgrade SQL.
package com.tencent.tmassistantbase.database.table;

import android.database.sqlite.SQLiteDatabase;

public interface TableMigration {
    String getCreateTableSql();

    /**
     * The SQL that takes the table from one version to the next, or null when it has none.
     */
    String[] getUpdateSql(int oldVersion, int newVersion);

    void onPreUpdate(int oldVersion, int newVersion, SQLiteDatabase db);

    void onPostUpdate(int oldVersion, int newVersion, SQLiteDatabase db);
}
