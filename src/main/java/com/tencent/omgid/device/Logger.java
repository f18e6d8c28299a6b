package com.tencent.omgid.device;

import android.util.Log;

/**
 * The omgid SDK's log: debug and info lines only while debug is on (OmgidConfig.setDebug),
 * warnings and errors always.
 */
public class Logger {
    private static final String TAG = "OmgidSdk";
    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, Throwable t) {
        if (debug) {
            Log.d(TAG, msg, t);
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void info(String msg, Throwable t) {
        if (debug) {
            Log.i(TAG, msg, t);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
