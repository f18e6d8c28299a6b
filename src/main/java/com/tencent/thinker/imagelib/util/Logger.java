/*
 * Static logging facade over a LogPrinter that writes to android.util.Log. Debug messages pass
 * through only while debugEnabled is set, while error messages are always passed on.
 */
package com.tencent.thinker.imagelib.util;

import android.util.Log;

/**
 * 自定义Logger
 *
 */
public class Logger {

    private static LogPrinter printer = new LogPrinter();
    private static boolean debugEnabled = true;

    /**
     * error级别日志
     */
    public static void error(String tag, String msg) {
        printer.error(tag, msg);
    }

    /**
     * 追踪日志
     */
    public static void errorWithTrace(String tag, Throwable tr) {
        // The throwable is turned into its stack trace text and logged as an error message under
        // the given tag.
        printer.error(tag, Log.getStackTraceString(tr));
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            printer.debug(tag, msg);
        }
    }

    public static class LogPrinter {
        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }
    }

}
