/*
 * Opens a named SharedPreferences file in the given mode, from the application context held by
 * AppGlobals.
 */
package com.tencent.reading.utils.prefs;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class PrefsUtils {
    public static SharedPreferences getPreferences(String name, int mode) {
        return AppGlobals.getApplication().getSharedPreferences(name, mode);
    }
}
