/*
 * Keeps two values for the sub-channel in the private "sp_sub_channel" file: a last-time long and
 * a show-red-dot flag. Every call fetches the file again from the application, and reads default
 * to 0 and false.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public final class SubChannelPrefs {
    public static long getLastTime() {
        return AppGlobals.getApplication().getSharedPreferences("sp_sub_channel", Context.MODE_PRIVATE).getLong("last_time", 0L);
    }

    /**
     * Clears the whole file, so both the last time and the red-dot flag fall back to their
     * defaults.
     */
    public static void clearSubChannel() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_sub_channel", Context.MODE_PRIVATE).edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void setLastTime(long lastTime) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_sub_channel", Context.MODE_PRIVATE).edit();
        editor.putLong("last_time", lastTime);
        ConfigPrefs.commitEditor(editor);
    }

    public static void setShowRedDot(boolean show) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_sub_channel", Context.MODE_PRIVATE).edit();
        editor.putBoolean("show_red_dot", show);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isShowRedDot() {
        return AppGlobals.getApplication().getSharedPreferences("sp_sub_channel", Context.MODE_PRIVATE).getBoolean("show_red_dot", false);
    }
}
