package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * String store under caller-chosen keys; a missing key reads as "". clearData removes every key,
 * including ones other callers wrote. Per SharedPreferences, putData with a null value removes the
 * key.
 */
public class DataPrefs {
    public static String getData(String str) {
        return AppGlobals.getApplication().getSharedPreferences("sp_data", 0).getString(str, "");
    }

    public static void clearData() {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_data", 0).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void removeData(String str) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_data", 0).edit();
        edit.remove(str);
        ConfigPrefs.commitEditor(edit);
    }

    public static void putData(String str, String str2) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_data", 0).edit();
        edit.putString(str, str2);
        ConfigPrefs.commitEditor(edit);
    }
}
