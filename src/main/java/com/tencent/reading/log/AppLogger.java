package com.tencent.reading.log;

import android.util.Log;

/**
 * The log calls of {@link Logger}, with the further names some callers use.
 */
public class AppLogger extends Logger {

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logMessage(String tag, String msg) {
        i(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
