/*
 * Tracks permission to play video over mobile data. Starting a mobile play sets a process-wide
 * flag and stores the current time in shared preferences, and isMobilePlayAllowed treats a stored
 * time within the last 24 hours as still granted. A separate boolean preference in the same file
 * records whether a later list needs to be pulled.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.content.SharedPreferences;

import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;

public class NetworkPlayHelper {
    /**
     * Static and never reset in this class, so once set it lasts for the life of the process.
     */
    public static boolean mobilePlayGranted = false;

    public interface PlayCallback {
        void startPlay(String str, boolean z);

        void stopPlay();
    }

    /**
     * With a null callback nothing happens: neither the flag nor the saved time changes.
     */
    public static void startMobilePlay(PlayCallback callback, String vid) {
        if (callback != null) {
            mobilePlayGranted = true;
            saveMobilePlayTime();
            callback.startPlay(vid, false);
            VideoReporter.reportEvent("networkStateLayer", "playBtn");
        }
    }

    public static void saveMobilePlayTime() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).edit();
        editor.putLong("sp_mobile_network_play_time_millis", System.currentTimeMillis());
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean isMobilePlayAllowed() {
        // With no saved time the default is 0, so the difference equals the current epoch time and
        // the check fails. The limit 86400000 ms is 24 hours: a time saved 23 hours ago allows
        // play, one saved 25 hours ago does not.
        long diff = System.currentTimeMillis() - AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).getLong("sp_mobile_network_play_time_millis", 0);
        if (diff <= 86400000) {
            return true;
        }
        return false;
    }

    public static void setNeedPullLaterList(boolean need) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).edit();
        editor.putBoolean("sp_mobile_network_need_pull_later_list", need);
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean isNeedPullLaterList() {
        return AppGlobals.getApplication().getSharedPreferences("sp_mobile_network_play", 0).getBoolean("sp_mobile_network_need_pull_later_list", false);
    }
}
