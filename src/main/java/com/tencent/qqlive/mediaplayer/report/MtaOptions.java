/*
 * Exposes one shared StatSpecifyReportedInfo for MTA reports and sets the stat library's debug
 * mode. initMTAConfig does not use its context argument.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.StatSpecifyReportedInfo;

/**
 * 播放器上报（MTA）的设置：初始化时带上调试开关，上报时附带播放器自己的上报信息。
 */
public class MtaOptions {
    private static final StatSpecifyReportedInfo sSpecifyInfo = new StatSpecifyReportedInfo();

    public static void initMTAConfig(Context context, boolean debugMode) {
        StatConfig.setDebugMode(debugMode);
    }

    public static StatSpecifyReportedInfo getMtaSpecifInfo() {
        return sSpecifyInfo;
    }
}
