/*
 * Wraps one SQLiteDatabase and runs SQLiteDatabase.query on it. Any Throwable is printed and
 * turned into a null return, so a null database and a failing query both give null. Callers must
 * check for null and close any returned cursor.
 */
package com.tencent.tmassistantbase.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseQueryHelper {
    private SQLiteDatabase database = null;
    public DatabaseQueryHelper(SQLiteDatabase database) {
        this.database = database;
    }
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return cursor;
    }
}
