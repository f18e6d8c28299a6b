/*
 * Sends three reporting events through VideoReporter.reportBossEvent, each carrying one integer
 * flag turned into a string under a single named parameter.
 */
package com.tencent.reading.kkvideo.detail.small;

import com.tencent.reading.kkvideo.report.VideoReporter;

public class MultiPlayerReporter {

    /**
     * The integer is passed as given, with no range check.
     */
    public static void reportServerEnable(int enable) {
        VideoReporter.reportBossEvent("boss_video_mutli_player_server_enable", "enable", String.valueOf(enable));
    }

    public static void reportAllEnable(int enable) {
        VideoReporter.reportBossEvent("boss_video_mutli_player_all_enable", "enable", String.valueOf(enable));
    }

    public static void reportUse(int use) {
        VideoReporter.reportBossEvent("boss_video_mutli_player_use", "use", String.valueOf(use));
    }
}
