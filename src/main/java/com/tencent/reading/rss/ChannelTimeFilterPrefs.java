/*
 * Keeps one boolean flag per channel id in a private preferences file that is reopened on every
 * call. A flag can be turned on for one channel, or all flags can be wiped at once; no call here
 * turns a single flag off.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;

/**
 * 时间过滤的频道列表
 *
 */
public class ChannelTimeFilterPrefs {

    public static boolean isTimeFilterEnabled(String channelId) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(
                "ch_time_filter", Context.MODE_PRIVATE);
        // A channel that was never set, or was set before the last clear, reads as false.
        return sp.getBoolean(channelId, false);
    }

    public static void setTimeFilterEnabled(String channelId) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(
                "ch_time_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(channelId, true);
        AppSharedPrefs.commitEditor(editor);
    }

    public static void clearTimeFilters() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(
                "ch_time_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes the flag of every channel in the file, not just one.
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
