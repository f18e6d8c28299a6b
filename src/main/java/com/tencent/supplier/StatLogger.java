package com.tencent.supplier;

import android.util.Log;

/**
 * The log of the statistics reports.
 */
public class StatLogger {
    public static void report(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
