/*
 * Shared, mutable wake timing settings in milliseconds; WakeManager throttles wakes with
 * minWakeInterval, 5000 ms.
 */
package com.tencent.reading.push.wake;

public class WakeConfig {
    public static boolean wakeEnabled = true;

    public static long checkInterval = 30 * 1000;
    public static long minWakeInterval = 5 * 1000; // in millis
    public static long maxWakeInterval = 20 * 60 * 1000;
}
