package com.qihoo360.replugin.helper;

import android.util.Log;

/**
 * Stand-in for RePlugin's release log: writes to the platform log.
 */
public class LogRelease {
    public static boolean w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
        return true;
    }
}
