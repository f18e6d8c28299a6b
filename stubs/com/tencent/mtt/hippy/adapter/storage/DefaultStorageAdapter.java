package com.tencent.mtt.hippy.adapter.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mtt.hippy.common.HippyArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Hippy engine's default storage (the engine is not served): a small key-value
 * store in the table that the SQLite helper names (key TEXT PRIMARY KEY, value TEXT), read and
 * written on the given executor. Keys with no value are left out of a read.
 */
public class DefaultStorageAdapter implements HippyStorageAdapter {
    private final Executor executor;
    private final IHippySQLiteHelper sqliteHelper;

    public DefaultStorageAdapter(Executor executor, IHippySQLiteHelper sqliteHelper) {
        this.executor = executor;
        this.sqliteHelper = sqliteHelper;
    }

    @Override
    public void multiGet(final HippyArray keys, final Callback<List<HippyStorageKeyValue>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<HippyStorageKeyValue> result = new ArrayList<>();
                try {
                    SQLiteDatabase db = sqliteHelper.getDatabase();
                    for (int i = 0; keys != null && i < keys.size(); i++) {
                        String key = keys.getString(i);
                        if (key == null) {
                            continue;
                        }
                        Cursor cursor = db.query(sqliteHelper.getTableName(), new String[]{"value"},
                                "key = ?", new String[]{key}, null, null, null);
                        try {
                            if (cursor.moveToFirst()) {
                                HippyStorageKeyValue keyValue = new HippyStorageKeyValue();
                                keyValue.key = key;
                                keyValue.value = cursor.getString(0);
                                result.add(keyValue);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void multiSet(final List<HippyStorageKeyValue> keyValues, final Callback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = sqliteHelper.getDatabase();
                    db.beginTransaction();
                    for (HippyStorageKeyValue keyValue : keyValues) {
                        ContentValues values = new ContentValues();
                        values.put("key", keyValue.key);
                        values.put("value", keyValue.value);
                        db.insertWithOnConflict(sqliteHelper.getTableName(), null, values,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                } finally {
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                }
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void multiRemove(final HippyArray keys, final Callback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = sqliteHelper.getDatabase();
                    for (int i = 0; keys != null && i < keys.size(); i++) {
                        db.delete(sqliteHelper.getTableName(), "key = ?", new String[]{keys.getString(i)});
                    }
                } catch (Exception e) {
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }
}
