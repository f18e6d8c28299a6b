/*
 * Keeps string values under caller-chosen keys in the private preference file "sp_data". Each call
 * opens the file from the application context. Puts, removals and the full clear all save through
 * ConfigPrefs.commitEditor.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class DataPrefs {
    /**
     * A missing key reads as the empty string, so a stored "" cannot be told apart from no entry.
     */
    public static String getData(String key) {
        return AppGlobals.getApplication().getSharedPreferences("sp_data", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void clearData() {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void removeData(String key) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit();
        edit.remove(key);
        ConfigPrefs.commitEditor(edit);
    }

    public static void putData(String key, String value) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        ConfigPrefs.commitEditor(edit);
    }
}
