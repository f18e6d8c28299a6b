/*
 * Stand-in for the video SDK's manager (outside code, not served by any registry). The SDK itself is
 * not rebuilt: this declares only the log listener that the app hands to the SDK's log output, the
 * report listeners that the player wrapper keeps, and the hardware-decoding black-list flag.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.Properties;

import java.util.Map;

public class TVK_SDKMgr {

    /** Set when this device must not use hardware decoding; the player strategy reads it. */
    public static boolean sIsInBlackListForHardwareDec = false;

    /** Runs the SDK's background jobs on threads the app gives. */
    public interface VideoJobAdapter {
        void execute(Runnable job);
    }

    /** Receives the SDK's log reports as key/value pairs. */
    public interface OnLogReportListener {
        void onLogReport(Map<String, String> params);
    }

    /** Receives the SDK's boss (statistics) events. */
    public interface BossEventListener {
        void onBossEventReport(String eventName, Properties properties);
    }

    /** Receives the SDK's log lines, one method per level. */
    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }
}
