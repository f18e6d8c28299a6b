/*
 * Accumulates process-wide, in-memory totals of sent and failed events and of send time in static
 * counters. Each update logs the running totals through the debug log. The batch methods feed the
 * same counters as the single-send ones.
 */
package com.tencent.odk.client.stat;

import android.content.Context;

import com.tencent.odk.client.utils.ErrorLogger;

/**
 * Running counts of sent and failed events and the time the sends took.
 */
public class SendStatistics {
    private static int sentEvents;
    private static int failedEvents;
    private static long sendMillis;

    /**
     * Synchronized on the class, so the counters and the logged totals stay consistent. For
     * example, successes of 10 events in 120 ms and 5 events in 80 ms log "total sent 15" and 200
     * ms.
     */
    public static synchronized void recordSuccess(Context context, int count, int millis) {
        sentEvents += count;
        sendMillis += millis;
        log("sent " + count + " events in " + millis + " ms");
    }

    public static synchronized void recordFailure(Context context, int count, int errorCode, int millis) {
        failedEvents += count;
        // Failed attempts also add their time, so sendMillis covers every attempt.
        sendMillis += millis;
        log("failed to send " + count + " events, code " + errorCode);
    }

    public static void recordBatchSuccess(Context context, int count, int millis) {
        recordSuccess(context, count, millis);
    }

    public static void recordBatchFailure(Context context, int count, int errorCode, int millis) {
        recordFailure(context, count, errorCode, millis);
    }

    private static void log(String msg) {
        ErrorLogger.logDebug(msg + " (total sent " + sentEvents + ", failed " + failedEvents + ", " + sendMillis + " ms)");
    }
}
