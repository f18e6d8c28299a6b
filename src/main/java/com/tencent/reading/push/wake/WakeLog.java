package com.tencent.reading.push.wake;

import com.tencent.reading.push.runtime.PushLogger;

/**
 * The wake tasks' log lines: each wake with its reason and the time since the last one, and the
 * wait units missed past the threshold.
 */
public class WakeLog {

    public static void logWake(String taskName, String reason, long sinceLastWakeMillis) {
        PushLogger.info("Wake", "[" + taskName + "] wake by " + reason + ", " + sinceLastWakeMillis + " ms since last wake");
    }

    public static void logMissed(String taskName, long missed, long firedUnits, long totalMissed) {
        PushLogger.info("Wake", "[" + taskName + "] missed " + missed + " units, " + firedUnits + " since last wake, " + totalMissed + " in all");
    }
}
