package com.tencent.viola.utils;

import android.util.Log;

/**
 * Stand-in for the viola SDK's log helper (the viola SDK is not served): writes to the system log.
 */
public class ViolaLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
