// Stand-in for outside code: the Mars xlog logging calls, written from their callers. Lines go to
// the platform log at once, so there is no buffer to flush and no log file.
package com.tencent.mars.xlog;

import android.util.Log;

public class a_2 {

    /** Error line. */
    public static void ʻ(String tag, Throwable tr, String message, Object... args) {
        Log.e(tag, format(message, args), tr);
    }

    /** Error line written before the call returns. */
    public static void ˆ(String tag, Throwable tr, String message, Object... args) {
        Log.e(tag, format(message, args), tr);
    }

    /** Warning line. */
    public static void ʼ(String tag, Throwable tr, String message, Object... args) {
        Log.w(tag, format(message, args), tr);
    }

    /** Info line. */
    public static void ʽ(String tag, Throwable tr, String message, Object... args) {
        Log.i(tag, format(message, args), tr);
    }

    /** Debug line. */
    public static void ʾ(String tag, Throwable tr, String message, Object... args) {
        Log.d(tag, format(message, args), tr);
    }

    /** Verbose line. */
    public static void ʿ(String tag, Throwable tr, String message, Object... args) {
        Log.v(tag, format(message, args), tr);
    }

    /** Flushes the buffered lines, waiting for the write when sync is set; nothing is buffered here. */
    public static void ʻ(boolean sync) {
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }
}
