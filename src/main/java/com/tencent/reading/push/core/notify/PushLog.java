/*
 * Sends log text to the PushNotifier listener. Info logs are dropped while silent is set; flagged
 * logs and errors bypass silent. Any exception from the listener is swallowed.
 */
package com.tencent.reading.push.core.notify;

public class PushLog {
    public static boolean silent;

    public static void logInfo(String tag, String msg) {
        logWithFlag(tag, msg, false);
    }

    public static void logWithFlag(String tag, String msg, boolean debugFlag) {
        if (!debugFlag && silent) {
            return;
        }

        try {
            PushNotifier.forwardSocketMsg(tag, msg, debugFlag);
        } catch (Exception e) {
        }
    }

    public static void logError(String tag, String msg) {
        try {
            PushNotifier.showSocketNotification(tag, msg);
        } catch (Exception e) {
        }
    }
}
