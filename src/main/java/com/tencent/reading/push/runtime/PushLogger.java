package com.tencent.reading.push.runtime;

import com.tencent.reading.push.util.PushLog;

/**
 * The push module's log, at the levels of {@link PushLog}: lines reach the log bridge that the app
 * registers, and are dropped while none is registered.
 */
public class PushLogger {

    public static String stackTraceOf(Throwable th) {
        return PushLog.stackTraceOf(th);
    }

    public static void debug(String tag, String msg) {
        PushLog.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        PushLog.logInfo(tag, msg);
    }

    public static void info(String tag, String msg, Throwable th) {
        PushLog.logInfo(tag, msg + "\n" + PushLog.stackTraceOf(th));
    }

    public static void log(String tag, String msg) {
        PushLog.logInfo(tag, msg);
    }

    public static void log(String tag, String msg, Throwable th) {
        PushLog.logInfo(tag, msg + "\n" + PushLog.stackTraceOf(th));
    }

    public static void warn(String tag, String msg) {
        PushLog.logWarn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        PushLog.logWarn(tag, msg);
    }

    public static void error(String tag, String msg) {
        PushLog.logError(tag, msg, null);
    }

    public static void exception(String tag, String msg, Throwable th) {
        PushLog.logError(tag, msg, th);
    }
}
