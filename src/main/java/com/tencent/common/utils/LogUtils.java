/*
 * Wraps logcat writes so that a null message prints as the text "null". Also keeps one start time
 * per key in a shared map, guarded by that map's lock; printing the cost reads the stored time and
 * logs the milliseconds elapsed since then.
 */
package com.tencent.common.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logging to logcat, and timing of named steps: {@link #startTiming(String)} marks the start,
 * {@link #printCostTime(String, String, String)} logs the time since.
 */
public class LogUtils {
    /**
     * Start times are taken from elapsedRealtime, so time spent in deep sleep still counts toward
     * the measured cost.
     */
    private static final Map<String, Long> sTimings = new HashMap<>();

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void startTiming(String key) {
        synchronized (sTimings) {
            // Starting the same key again replaces the earlier start time.
            sTimings.put(key, SystemClock.elapsedRealtime());
        }
    }

    public static void printCostTime(String tag, String label, String key) {
        Long start;
        synchronized (sTimings) {
            start = sTimings.get(key);
        }
        // A key that was never started logs nothing. The start time is not removed, so repeated
        // prints all measure from the same start.
        if (start != null) {
            d(tag, label + ": " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
