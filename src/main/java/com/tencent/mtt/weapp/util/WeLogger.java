package com.tencent.mtt.weapp.util;

import android.util.Log;

/**
 * The mini-program runtime's log, to Logcat under the runtime's tag prefix (as AppletLog).
 */
public class WeLogger {
    private static String toTag(String tag) {
        return tag != null && tag.startsWith("MSApplet_") ? tag : "MSApplet_" + tag;
    }

    public static void log(String tag, String msg) {
        Log.i(toTag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(toTag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(toTag(tag), msg);
    }
}
