/*
 * Remembers whether the user agreed to play video on a mobile network. The choice is kept as a
 * static flag for this process, and the time of the last such play is stored in shared
 * preferences. startPlayOnMobileNet sets the flag, saves the time, starts the player and reports
 * the click. hasPlayedWithinOneDay compares the current time with the stored time. A separate
 * boolean preference stores whether the later list needs pulling.
 */
package com.tencent.reading.kkvideo.detail.controls;

import android.content.SharedPreferences;

import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;

public class MobileNetPlayHelper {

    // Set once the user starts playback from the mobile network layer
    public static boolean allowMobileNetPlay;

    /**
     * Does nothing for a null player, so the flag and the stored time change only when playback
     * actually starts.
     */
    public static void startPlayOnMobileNet(VideoPlayer videoPlayer, String channelId) {
        if (videoPlayer != null) {
            allowMobileNetPlay = true;
            savePlayTime();
            videoPlayer.startPlay(channelId, false);
            VideoReportHelper.reportClickTarget("networkStateLayer", "playBtn");
        }
    }

    public static boolean hasPlayedWithinOneDay() {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0);
        // 86,400,000 ms is 24 hours. With no stored time the default of 0 makes the difference
        // very large, so the result is false.
        return System.currentTimeMillis() - sharedPreferences.getLong("sp_mobile_network_play_time_millis", 0L) <= 86400000;
    }

    public static void savePlayTime() {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).edit();
        edit.putLong("sp_mobile_network_play_time_millis", System.currentTimeMillis());
        ConfigPrefs.commitEditor(edit);
    }

    public static void setNeedPullLaterList(boolean needPull) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).edit();
        edit.putBoolean("sp_mobile_network_need_pull_later_list", needPull);
        ConfigPrefs.commitEditor(edit);
    }

    public static boolean needPullLaterList() {
        return AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).getBoolean("sp_mobile_network_need_pull_later_list", false);
    }
}
