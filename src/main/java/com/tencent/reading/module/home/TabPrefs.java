/*
 * Saves and reads the last tab and channel strings in the private sp_tab SharedPreferences file,
 * which is looked up again on each call.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class TabPrefs {
    /**
     * apply writes to disk asynchronously, but a read right after it already sees the new value in
     * memory.
     */
    public static void saveTab(String value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString("tab", value);
        editor.apply();
    }

    public static void saveChannel(String value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString("channel", value);
        editor.apply();
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String getTab() {
        return prefs().getString("tab", "");
    }

    public static String getChannel() {
        return prefs().getString("channel", "");
    }

    private static SharedPreferences prefs() {
        return AppGlobals.getApplication().getSharedPreferences("sp_tab", Context.MODE_PRIVATE);
    }
}
