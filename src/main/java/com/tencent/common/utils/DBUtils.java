package com.tencent.common.utils;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Database helpers, written from their callers (AccountCache).
 */
public class DBUtils {

    /**
     * Opens the database file at {@code path} for reading and writing, creating it (and its folder)
     * when it is not there yet.
     */
    public static SQLiteDatabase openDatabase(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(path, null);
    }
}
