/*
 * Reads and writes boolean flags in one private SharedPreferences file, which is opened when the
 * class is first used.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class DeclaimPrefs {

    public static SharedPreferences prefs;

    static {
        Application app = AppGlobals.getApplication();
        prefs = app.getSharedPreferences("declaim_sp_file", Context.MODE_PRIVATE);
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setFlag(String key, boolean flag) {
        // apply writes to disk asynchronously, but getFlag sees the new value at once.
        prefs.edit().putBoolean(key, flag).apply();
    }
}
