/*
 * Writes error messages to the Android log, adding the MSApplet_ prefix to the tag when it is
 * missing. The info, warn and info-with-throwable methods have empty bodies, so their messages are
 * discarded.
 */
package com.tencent.mtt.weapp.util;

import android.util.Log;

public class AppletLog {
    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
        String TAG = toTag(tag);
        Log.e(TAG, msg);
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable e) {
        String TAG = toTag(tag);
        Log.e(TAG, msg, e);
    }

    public static void logInfoWithThrowable(String tag, String msg, Throwable e) {
    }

    private static String toTag(String tag) {
        // Example: "Net" becomes "MSApplet_Net", while "MSApplet_Net" is kept unchanged. A null
        // tag throws NullPointerException.
        return tag.startsWith("MSApplet_") ? tag : "MSApplet_" + tag;
    }


}
