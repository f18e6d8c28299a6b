/*
 * Static relay that turns wake events into calls on one optional Listener held through a
 * WeakReference. Each record method first emits a text event through recordEvent or
 * recordTooFrequentEvent, then the matching specific callback, so a Listener sees onEvent or
 * onTooFrequentEvent before onWake, onTooFrequent, onMiss or onReached. With no listener set, or
 * once it has been garbage collected, every call does nothing, so the owner must keep its own
 * strong reference.
 */
package com.tencent.reading.push.wake;

import java.lang.ref.WeakReference;

public class WakeRecorder {
    public static WeakReference<Listener> listener;

    /**
     * Returns null both when no reference was set and when its referent was collected.
     */
    private static Listener getListener() {
        if (listener == null) {
            return null;
        }
        Listener current = listener.get();
        if (current == null) {
            return null;
        }
        return current;
    }

    public static void recordTooFrequent(String tag) {
        recordStart("PullWake", "Wake Up Too Frequently.");
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onTooFrequent(tag);
    }

    public static void recordWake(String tag) {
        recordStart("PullWake", "Wake Up.");
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onWake(tag);
    }

    public static void recordStart(String tag, String description) {
        recordEvent(tag, description, false);
    }

    public static void recordEvent(String tag, String description, boolean isNewSession) {
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onEvent(tag, description, isNewSession);
    }

    /**
     * Always marks the event as starting a new session.
     */
    public static void recordTooFrequentTag(String tag, String description) {
        recordTooFrequentEvent(tag, description, true);
    }

    public static void recordTooFrequentEvent(String tag, String description, boolean isNewSession) {
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onTooFrequentEvent(tag, description, isNewSession);
    }

    /**
     * With tag Service, missedCount 2 and total 5 the text is "Miss Wake [Service]! Missed Count:2
     * Total Missed Counts:5", sent as a new session.
     */
    public static void recordMiss(String tag, long interval, long missedCount, long totalMissedCount) {
        recordTooFrequentTag("Recorder", "Miss Wake [" + tag + "]! Missed Count:" + missedCount + " Total Missed Counts:" + totalMissedCount);
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onMiss(tag, interval, missedCount, totalMissedCount);
    }

    public static void recordReached(String tag, String innerTag, long duration) {
        String displayTag = tag;
        // A null or empty innerTag leaves the tag alone; Gtu with push gives Gtu(push), and a
        // duration of 45500 ms shows as 45s because integer division truncates.
        if (innerTag != null && innerTag.length() > 0) {
            displayTag += "(" + innerTag + ")";
        }
        recordEvent("Recorder", "Wake Reached [" + displayTag + "], Interval:[" + (duration / 1000) + "s]", true);
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onReached(tag, innerTag, duration);
    }

    /**
     * Fires onRegister only if a listener is present at registration time; a listener set later
     * never learns of earlier registrations.
     */
    public static void register(WakeListener wakeListener) {
        Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onRegister(wakeListener);
    }

    public interface Listener {
        public void onEvent(String tag, String description, boolean isNewSession);

        public void onMiss(String tag, long interval, long missedCount, long totalMissedCount);

        public void onReached(String tag, String innerTag, long duration);

        public void onRegister(WakeListener wakeListener);

        public void onTooFrequent(String tag);

        public void onTooFrequentEvent(String tag, String description, boolean isNewSession);

        public void onWake(String tag);
    }
}
