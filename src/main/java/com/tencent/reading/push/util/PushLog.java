/*
 * Wrappers that pass a fixed numeric level to LogBridge: verbose 1, debug 2, info 3, and 4 for
 * both error and warn; only logError passes a throwable.
 */
package com.tencent.reading.push.util;

import com.tencent.reading.push.bridge.LogBridge;

public class PushLog {

    public static String stackTraceOf(Throwable th) {
        return LogBridge.stackTraceToString(th);
    }

    public static void logVerbose(String tag, String msg) {
        LogBridge.logWithThrowable(1, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable th) {
        LogBridge.logWithThrowable(4, tag, msg, th);
    }

    public static void logDebug(String tag, String msg) {
        LogBridge.logWithThrowable(2, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        LogBridge.logWithThrowable(3, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        LogBridge.logWithThrowable(4, tag, msg, null);
    }
}
