/*
 * Static facade over BossReporter that plugin code uses to report plain events and begin/end
 * key-value events. No state is kept here, and each call forwards the context and event name
 * unchanged.
 */
package com.tencent.reading.dynamicload.bridge;

import android.content.Context;

import com.tencent.reading.report.BossReporter;

import java.util.Properties;

public class DLBoss {
    /**
     * This overload calls BossReporter.trackEvent, which is a different reporter method from the
     * one the properties overload uses.
     */
    public static void trackCustomEvent(Context context, String eventName) {
        BossReporter.trackEvent(context, eventName);
    }

    public static void trackCustomEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    /**
     * Both the begin and the end overloads without properties pass null, not an empty Properties
     * object.
     */
    public static void trackCustomBeginKVEvent(Context context, String eventName) {
        BossReporter.trackBeginKVEvent(context, eventName, null);
    }

    public static void trackCustomBeginKVEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void trackCustomEndKVEvent(Context context, String eventName) {
        BossReporter.trackEndKVEvent(context, eventName, null);
    }

    public static void trackCustomEndKVEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }
}
