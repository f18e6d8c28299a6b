package com.tencent.mtt.multiproc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Serves the main process's preference files to other processes, in the form
 * SettingsProviderHelper asks: content://AUTHORITY/name to read a key (selection args: key, type
 * and default) or to write one (values: key, type, value), and the name's "getall", "contains",
 * "remove" and "clear" paths.
 */
public class QBSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.reading.qbsettings";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(String name) {
        return SharedPrefsCache.getPrefsSingleProc(getContext(), name, 4);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) {
            return null;
        }
        SharedPreferences prefs = prefs(path.get(0));
        String op = path.size() > 1 ? path.get(1) : "";
        if ("getall".equals(op)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value", "type"});
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                String type = typeOf(e.getValue());
                if (type != null) {
                    cursor.addRow(new Object[]{e.getKey(), String.valueOf(e.getValue()), type});
                }
            }
            return cursor;
        }
        if ("contains".equals(op)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"contains"});
            boolean contains = selectionArgs != null && selectionArgs.length > 0 && prefs.contains(selectionArgs[0]);
            cursor.addRow(new Object[]{contains ? 1 : 0});
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (selectionArgs == null || selectionArgs.length < 2 || !prefs.contains(selectionArgs[0])) {
            // No row: the caller keeps its default.
            return cursor;
        }
        String key = selectionArgs[0];
        String type = selectionArgs[1];
        Object value;
        if ("int".equals(type)) {
            value = prefs.getInt(key, 0);
        } else if ("long".equals(type)) {
            value = prefs.getLong(key, 0L);
        } else if ("float".equals(type)) {
            value = prefs.getFloat(key, 0f);
        } else if ("boolean".equals(type)) {
            value = prefs.getBoolean(key, false) ? 1 : 0;
        } else {
            value = prefs.getString(key, null);
        }
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    private static String typeOf(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Float) {
            return "float";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof String) {
            return "string";
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) {
            return null;
        }
        SharedPreferences.Editor editor = prefs(path.get(0)).edit();
        String op = path.size() > 1 ? path.get(1) : "";
        if ("clear".equals(op)) {
            editor.clear();
        } else if ("remove".equals(op)) {
            editor.remove(values.getAsString("key"));
        } else {
            String key = values.getAsString("key");
            String type = values.getAsString("type");
            if (key == null || type == null || !values.containsKey("value")) {
                return null;
            }
            if ("int".equals(type)) {
                editor.putInt(key, values.getAsInteger("value"));
            } else if ("long".equals(type)) {
                editor.putLong(key, values.getAsLong("value"));
            } else if ("float".equals(type)) {
                editor.putFloat(key, values.getAsFloat("value"));
            } else if ("boolean".equals(type)) {
                editor.putBoolean(key, values.getAsInteger("value") == 1);
            } else if ("string".equals(type)) {
                editor.putString(key, values.getAsString("value"));
            } else {
                return null;
            }
        }
        if (values != null && values.containsKey("commit")) {
            editor.commit();
        } else {
            editor.apply();
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
