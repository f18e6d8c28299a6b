package com.tencent.alliance.alive.core;

import android.util.Log;

/**
 * The alliance SDK's log: each line goes to logcat under the SDK's tag with the caller's tag in
 * front of the message.
 */
public class Logger {
    private static final String TAG = "AllianceAlive";

    public static void info(String tag, String msg) {
        Log.i(TAG, "[" + tag + "] " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, "[" + tag + "] " + msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(TAG, "[" + tag + "] " + msg, throwable);
    }
}
