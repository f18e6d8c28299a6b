/*
 * Stores one refresh time string per channel in "sp_last_refresh_time"; the value is kept exactly
 * as passed and never parsed.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * 管理精选频道刷新时间的类
 */
public class RecommendRefreshPrefs {

    public  static String getLastRefreshTime(String channel) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_last_refresh_time", Context.MODE_PRIVATE);
        // The key is the prefix with the channel appended and no separator, so channel "news"
        // reads "sp_recommend_last_refresh_timenews"; "" is returned when nothing is stored.
        return prefs.getString("sp_recommend_last_refresh_time" + channel, "");
    }

    /**
     * Wipes the whole file, so the time for every channel is lost, not just one.
     */
    public static void clear() {
        clearAllRefreshTimes();
    }

    public static void setLastRefreshTime(String refreshTime, String channel) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_last_refresh_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sp_recommend_last_refresh_time" + channel, refreshTime);
        ConfigPrefs.commitEditor(editor);
    }

    private static void clearAllRefreshTimes() {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_last_refresh_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

}
