/*
 * Sends three analytics events through VideoReportHelper using the application context. Each event
 * carries one integer, turned into a string under a single key. The methods share no state and can
 * be called in any order.
 */
package com.tencent.reading.kkvideo.detail.small;

import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.utils.AppGlobals;

public class MultiPlayerReport {
    public static void reportServerEnable(int enable) {
        VideoReportHelper.reportEvent(AppGlobals.getApplication(), "boss_video_mutli_player_server_enable", "enable", String.valueOf(enable));
    }

    public static void reportAllEnable(int enable) {
        VideoReportHelper.reportEvent(AppGlobals.getApplication(), "boss_video_mutli_player_all_enable", "enable", String.valueOf(enable));
    }

    public static void reportUse(int use) {
        VideoReportHelper.reportEvent(AppGlobals.getApplication(), "boss_video_mutli_player_use", "use", String.valueOf(use));
    }
}
