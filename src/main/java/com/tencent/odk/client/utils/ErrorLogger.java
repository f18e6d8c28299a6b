package com.tencent.odk.client.utils;

import android.util.Log;

import com.tencent.odk.StatConfig;

/**
 * The statistics SDK's log: debug lines only while StatConfig's debug log is on, the rest always.
 */
public class ErrorLogger {
    private static final String TAG = "ODK";

    public static void logDebug(String msg) {
        if (StatConfig.isEnableDebugLog()) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
