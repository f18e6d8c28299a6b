/*
 * Contract a table class fulfils for its database helper: table name, create statement, schema
 * version, migration statements, upgrade and downgrade hooks, and the owning helper.
 */
package com.tencent.alliance.alive.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.alliance.alive.db.BaseDbHelper;

public interface DbTable {
   String getTableName();

   String getCreateSql();

   int getVersion();

   String[] getMigrationSql(int oldVersion, int newVersion);

   void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db);

   void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db);

   BaseDbHelper getDbManager();
}
