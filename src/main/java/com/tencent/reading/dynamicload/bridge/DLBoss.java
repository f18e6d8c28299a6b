package com.tencent.reading.dynamicload.bridge;

import android.content.Context;

import com.tencent.reading.report.BossReport;

import java.util.Properties;

/**
 * Forwards plugin analytics events to the host's BossReport, with one overload each for calls with
 * and without Properties.
 */
public class DLBoss {
    public static void trackCustomEvent(Context context, String str) {
        BossReport.track(context, str);
    }

    public static void trackCustomEvent(Context context, String str, Properties properties) {
        BossReport.track(context, str, properties);
    }

    /**
     * Begin and end variants go to the matching BossReport calls, and the event name is passed
     * through unchanged.
     */
    public static void trackCustomBeginKVEvent(Context context, String str) {
        BossReport.beginKVEvent(context, str);
    }

    public static void trackCustomBeginKVEvent(Context context, String str, Properties properties) {
        BossReport.beginKVEvent(context, str, properties);
    }

    public static void trackCustomEndKVEvent(Context context, String str) {
        BossReport.endKVEvent(context, str);
    }

    public static void trackCustomEndKVEvent(Context context, String str, Properties properties) {
        BossReport.endKVEvent(context, str, properties);
    }
}
