package com.tencent.sigma.patch;

import android.content.Context;
import android.util.Log;

/**
 * The patch SDK's log: lines go to logcat under the caller's tag, each with the name of the
 * process that {@link #init} was given (the patch runs in several processes).
 */
class PatchLog {
    private static String processTag = "";

    static void init(Context context) {
        processTag = "[" + AppInfoUtils.getProcessType(context) + "] ";
    }

    static void log(String tag, String msg) {
        Log.i(tag, processTag + msg);
    }

    static void error(String tag, String msg, Throwable t) {
        Log.e(tag, processTag + msg, t);
    }

    static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, processTag + msg, t);
    }
}
