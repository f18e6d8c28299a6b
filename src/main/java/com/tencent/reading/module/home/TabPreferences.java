/*
 * Keeps the last tab and channel strings in the private "sp_tab" SharedPreferences file. The
 * getters return an empty string when nothing is stored. Each setter writes one key with apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class TabPreferences {

    private static SharedPreferences getTabPreferences() {
        // Looked up through the application context on every call, so no reference is held in this
        // class.
        return AppGlobals.getApplication().getSharedPreferences("sp_tab", Context.MODE_PRIVATE);
    }

    public static String getTab() {
        return getTabPreferences().getString("tab", "");
    }

    public static void setTab(String tab) {
        SharedPreferences.Editor editor = getTabPreferences().edit();
        editor.putString("tab", tab);
        editor.apply();
    }

    public static String getChannel() {
        return getTabPreferences().getString("channel", "");
    }

    public static void setChannel(String channel) {
        SharedPreferences.Editor editor = getTabPreferences().edit();
        editor.putString("channel", channel);
        editor.apply();
    }

}
