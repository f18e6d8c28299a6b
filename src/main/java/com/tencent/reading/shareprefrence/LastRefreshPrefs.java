/*
 * Stores the last recommendation refresh time for each channel as a string in
 * "sp_last_refresh_time". Each channel gets its own key, made by appending the channel id to a
 * fixed prefix.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class LastRefreshPrefs {

    /**
     * For example, channel "news" reads the key "sp_recommend_last_refresh_time" + "news"; a
     * channel that was never written returns the empty-string default.
     */
    public static String getRecommendRefreshTime(String channelId) {
        return AppGlobals.getApplication().getSharedPreferences("sp_last_refresh_time", Context.MODE_PRIVATE)
                .getString("sp_recommend_last_refresh_time" + channelId, "");
    }

    public static void putRecommendRefreshTime(String time, String channelId) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_last_refresh_time", Context.MODE_PRIVATE).edit();
        editor.putString("sp_recommend_last_refresh_time" + channelId, time);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * Public entry that delegates to the private clearAll, which wipes every channel's time at
     * once.
     */
    public static void clearRefreshTimes() {
        clearAll();
    }

    private static void clearAll() {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_last_refresh_time", Context.MODE_PRIVATE).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
