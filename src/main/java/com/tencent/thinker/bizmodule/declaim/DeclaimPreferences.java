/*
 * Stores boolean flags by key in one private preferences file, opened when the class is first
 * initialized. setFlag writes with apply, and getFlag falls back to the given default for keys
 * never set.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * SharedPreferences操作类，以"declaim_sp_file"命名
 */

public class DeclaimPreferences {
    public static SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("declaim_sp_file", Context.MODE_PRIVATE);

    public static void setFlag(String key, boolean flag) {
        prefs.edit().putBoolean(key, flag).apply();
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

}
