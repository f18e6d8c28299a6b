/*
 * Stores small values in one SharedPreferences file through a content provider, so any process can
 * read and write them. insertString and the two query methods run in the calling process and reach
 * the provider at the address from buildUri. putValue and buildCursor work on the file directly,
 * in the process that serves the provider. Rows follow the provider's COLUMNS layout, with the key
 * first and the value second.
 */
package com.tencent.reading.system.injector;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Identifier store shared by all processes: the values live in one SharedPreferences file of the
 * main process, which SharedPreferencesProvider serves. Readers and writers go through the provider.
 */
public class PandoraPrefs {
    private static final String PREFS_NAME = "pandora_prefs";

    private static Uri buildUri(Context context) {
        // The authority carries the package name, so two packages holding this code use different
        // provider addresses.
        return Uri.parse("content://com.tencent.reading.Pandora." + context.getPackageName() + "/SharedPreferences");
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void insertString(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        context.getContentResolver().insert(buildUri(context), values);
    }

    public static String queryValue(Context context, String key) {
        // The key travels as the only selection argument; the selection itself is null.
        Cursor cursor = context.getContentResolver().query(buildUri(context), SharedPreferencesProvider.COLUMNS, null, new String[]{key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Column 1 holds the value and column 0 the key; no row means the key is not stored,
            // which gives null.
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }

    public static Boolean hasValue(Context context, String key) {
        Cursor cursor = context.getContentResolver().query(buildUri(context), SharedPreferencesProvider.COLUMNS, null, new String[]{key}, null);
        if (cursor == null) {
            return Boolean.FALSE;
        }
        try {
            // Any row at all counts as present, whatever value it holds.
            return Boolean.valueOf(cursor.getCount() > 0);
        } finally {
            cursor.close();
        }
    }

    /** Called by the provider in the main process. */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, String included, is kept as its text, e.g. a Double 1.5 is stored as
            // "1.5".
            editor.putString(key, String.valueOf(value));
        }
        // commit writes at once and returns only when done, so a query that follows sees the
        // value.
        editor.commit();
    }

    /** Called by the provider in the main process: one KEY/VALUE row when the key is stored. */
    public static Cursor buildCursor(Context context, String key) {
        MatrixCursor cursor = new MatrixCursor(SharedPreferencesProvider.COLUMNS);
        // getAll reads the whole file's map; a null key gives an empty cursor with no row.
        Object value = key != null ? getPrefs(context).getAll().get(key) : null;
        if (value != null) {
            cursor.addRow(new Object[]{key, value});
        }
        return cursor;
    }
}
