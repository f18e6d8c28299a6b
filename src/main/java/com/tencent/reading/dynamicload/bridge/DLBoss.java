package com.tencent.reading.dynamicload.bridge;

import android.content.Context;

import com.tencent.reading.report.BossReporter;

import java.util.Properties;

/**
 * Forwards plugin analytics events to the host's BossReport, with one overload each for calls with
 * and without Properties.
 */
public class DLBoss {
    public static void trackCustomEvent(Context context, String str) {
        BossReporter.trackEvent(context, str);
    }

    public static void trackCustomEvent(Context context, String str, Properties properties) {
        BossReporter.trackEventWithProperties(context, str, properties);
    }

    /**
     * Begin and end variants go to the matching BossReport calls, and the event name is passed
     * through unchanged.
     */
    public static void trackCustomBeginKVEvent(Context context, String str) {
        BossReporter.trackBeginKVEvent(context, str, null);
    }

    public static void trackCustomBeginKVEvent(Context context, String str, Properties properties) {
        BossReporter.trackBeginKVEvent(context, str, properties);
    }

    public static void trackCustomEndKVEvent(Context context, String str) {
        BossReporter.trackEndKVEvent(context, str, null);
    }

    public static void trackCustomEndKVEvent(Context context, String str, Properties properties) {
        BossReporter.trackEndKVEvent(context, str, properties);
    }
}
