/*
 * Static helpers that read and write single string or long values in a named private
 * SharedPreferences file, looked up through the application on each call so callers can target any
 * file by name.
 */
package com.tencent.reading.module.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;

public class UpgradePrefs {
    public static String getString(String key, String defaultValue, String fileName) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static void putString(String key, String value, String fileName) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // Every write goes through the shared ConfigPrefs commit helper, so both setters save the
        // same way.
        ConfigPrefs.commitEditor(editor);
    }

    public static void putLong(String key, long value, String fileName) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        ConfigPrefs.commitEditor(editor);
    }

    public static Long getLong(String key, String fileName) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent; the primitive is boxed into a Long, so the result is
        // never null.
        return sp.getLong(key, 0L);
    }
}
