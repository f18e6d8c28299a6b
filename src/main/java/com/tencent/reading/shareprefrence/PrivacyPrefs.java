/*
 * Stores one-time "shown" flags in "sp_privacy_had_show": isShown is false until markShown stores
 * true for that key, nothing here removes a flag, and neither PreferenceCleaner method clears this
 * file.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class PrivacyPrefs {

    public static void markShown(String key) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_privacy_had_show", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isShown(String key) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_privacy_had_show", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

}
