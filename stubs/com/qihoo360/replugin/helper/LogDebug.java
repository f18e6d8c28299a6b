package com.qihoo360.replugin.helper;

import android.util.Log;

/**
 * Stand-in for RePlugin's debug log: writes to the platform log.
 */
public class LogDebug {
    public static boolean d(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
        return true;
    }

    public static boolean d(String tag, String msg) {
        Log.d(tag, msg);
        return true;
    }
}
