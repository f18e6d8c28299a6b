/*
 * Stores each channel's last item-refresh time as a long in the "sp_channel_refresh_time"
 * preferences file, under a key made of a fixed prefix, the channel id and the child type, so
 * reads and writes must build the key the same way. A missing key reads as 0, and clearConfig
 * wipes every channel's time at once.
 */
package com.tencent.reading.rss.channels.util;

import android.content.SharedPreferences;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;

/**
 * 频道刷新时间存取
 */

public class ChannelRefreshTimeStore {
    public static Long getLastRefreshTime(String channelId, String chlidType) {
        return AppGlobals.getApplication().getSharedPreferences("sp_channel_refresh_time", 0).getLong("rss_last_refresh_items_time" + channelId + chlidType, 0L);
    }

    public static void clearConfig() {
        LogUploader.logDebug("channel_list", "clear sp config");
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_channel_refresh_time", 0).edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void saveLastRefreshTime(Long value, String chlid, String chlidType) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_channel_refresh_time", 0).edit();
        editor.putLong("rss_last_refresh_items_time" + chlid + chlidType, value);
        ConfigPrefs.commitEditor(editor);
    }
}
