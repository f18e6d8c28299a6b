/*
 * Holds no state and needs no instance: each static method passes its context, event name and
 * properties unchanged to one of four BossReporter calls. The two-argument report and reportEvent
 * reach trackEvent. The nine property-taking plain methods reach trackEventWithProperties. Seven
 * begin-style names reach trackBeginKVEvent and seven end-style names reach trackEndKVEvent.
 * Within each group the methods differ only in name, so callers may mix aliases freely.
 */
package com.tencent.reading.report;

import android.content.Context;

import java.util.Properties;

/**
 * The event reports of {@link BossReporter}, under the names callers use: plain events, events with
 * properties, and timed events that a begin and an end bracket.
 */
public class ReportManager {

    /**
     * Sends no properties at all; use the three-argument overload to attach any.
     */
    public static void reportEvent(Context context, String eventName) {
        BossReporter.trackEvent(context, eventName);
    }

    public static void reportEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    public static void report(Context context, String eventName) {
        BossReporter.trackEvent(context, eventName);
    }

    public static void report(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    /**
     * Makes the same call as the other property methods. Nothing marks the event as a click beyond
     * the name and properties the caller passes.
     */
    public static void reportClick(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    /**
     * Although it shares its name with BossReporter.trackEvent, this overload takes properties and
     * so goes to trackEventWithProperties.
     */
    public static void trackEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    public static void reportEventWithProperties(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    public static void reportWithProperties(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    public static void reportUserAction(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    public static void reportResult(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    /**
     * Sends one plain event, not a timed one. Any duration must already be in properties, since
     * nothing here measures time.
     */
    public static void reportDuration(Context context, String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    // ---- timed events ----

    public static void startTimedEvent(Context context, String eventName, Properties properties) {
        // Sends the start of a timed event for eventName. Matching it to an end is left to
        // BossReporter, and nothing here checks that an end follows.
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void trackBeginEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void startTimeEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void reportStart(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void startTimeReport(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void beginTimedEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    public static void trackTimeEventStart(Context context, String eventName, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventName, properties);
    }

    /**
     * Sends the end of a timed event. Every begin alias reaches trackBeginKVEvent and every end
     * alias reaches trackEndKVEvent, so any begin alias can be paired with any end alias.
     */
    public static void endTimedEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }

    public static void trackEndEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }

    public static void endTimeEvent(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }

    public static void reportTimeEnd(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }

    public static void endTimeReport(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }

    public static void reportEnd(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }

    public static void trackTimeEventEnd(Context context, String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(context, eventName, properties);
    }
}
