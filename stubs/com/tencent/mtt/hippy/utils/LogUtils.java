package com.tencent.mtt.hippy.utils;

import android.util.Log;

/**
 * Stand-in for the Hippy engine's log (the engine is not served): to Logcat.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
