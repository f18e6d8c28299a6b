/*
 * Thin wrapper over one SQLiteDatabase that turns every failure into a log entry and a fallback
 * result instead of an exception. Update and delete return 0, insert returns -1, query, rawQuery,
 * queryWithLimit and compileStatement return null, and the transaction and close calls just
 * return. The same happens when the held database is null, because the resulting
 * NullPointerException is caught as a Throwable. Callers therefore must check for null cursors and
 * cannot tell a failed write from one that matched no rows.
 */
package com.tencent.alliance.alive.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.alliance.alive.core.Logger;

public class DatabaseWrapper {

    private static final String TAG = "SQLiteDatabaseWrapper";
    /**
     * Public, and may be null when BaseDbHelper could not open the database.
     */
    public SQLiteDatabase database = null;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int count = 0;
        try {
            count = this.database.update(table, values, whereClause, whereArgs);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return count;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        int count = 0;
        try {
            count = this.database.delete(table, whereClause, whereArgs);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return count;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Starts at -1, the value SQLiteDatabase.insert also returns when an insert fails, so both
        // failure paths look the same to callers.
        long rowid = -1;
        try {
            rowid = this.database.insert(table, nullColumnHack, values);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return rowid;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // A returned cursor that is not null belongs to the caller, who must close it.
            cursor = this.database.rawQuery(sql, selectionArgs);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return cursor;
    }

    public Cursor query(String table,
                        String[] columns,
                        String selection,
                        String[] selectionArgs,
                        String groupBy,
                        String having,
                        String orderBy) {
        try {
            return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return null;
    }

    public Cursor queryWithLimit(String table,
                                 String[] columns,
                                 String selection,
                                 String[] selectionArgs,
                                 String groupBy,
                                 String having,
                                 String orderBy,
                                 String limit) {
        try {
            return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return null;
    }

    public android.database.sqlite.SQLiteStatement compileStatement(String sql) {
        android.database.sqlite.SQLiteStatement stmt = null;
        try {
            stmt = this.database.compileStatement(sql);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
        return stmt;
    }

    /**
     * A failure here is only logged, so the caller's following setTransactionSuccessful and
     * endTransaction run without an open transaction, and any errors they raise are logged the
     * same way.
     */
    public void beginTransaction() {
        try {
            this.database.beginTransaction();
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
    }

    public void setTransactionSuccessful() {
        try {
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
    }

    public void endTransaction() {
        try {
            this.database.endTransaction();
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }
    }

    /**
     * SQLiteOpenHelper hands out one cached database object, so closing it here also affects other
     * wrappers from the same helper until the helper opens it again.
     */
    public void closeDatabase() {
        try {
            this.database.close();
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable.getMessage(), throwable);
        }

    }
}
