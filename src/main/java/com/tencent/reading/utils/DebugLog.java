/*
 * Gates Android Log calls at info, debug and error levels behind one static switch.
 */
package com.tencent.reading.utils;

import android.util.Log;

/**
 * Debug 日志打印，统一设置开关
 */
public class DebugLog {

    /**
     * Starts false, and while it is false every method here returns without logging.
     */
    private static boolean debug;

    public static void info(String logTag, String msg) {
        if (debug) {
            Log.i(logTag, msg);
        }
    }

    public static void debug(String logTag, String msg) {
        if (debug) {
            Log.d(logTag, msg);
        }
    }

    public static void error(String logTag, String msg) {
        if (debug) {
            Log.e(logTag, msg);
        }
    }

    /**
     * 推送相关日志，tag 固定为 push
     */
    public static void logPush(String tag, String info) {
        // The caller's tag becomes a message prefix: ("Reg", "ok") logs "Reg, ok".
        debug("push", tag + ", " + info);
    }
}
