package com.tencent.ads.utility;

import android.util.Log;

/**
 * The ad SDK's log: lines go to the delegate the host sets (AdSetting.setLogDelegate), else to the
 * platform log. Debug and verbose lines are written only when debugging is on.
 */
public class SLog {

    private static final String TAG = "TENCENT_AD";

    private static boolean debug;
    private static LogDelegate delegate;

    /**
     * Receives the SDK's log lines, with the platform log's priorities.
     */
    public interface LogDelegate {
        void println(int priority, String tag, String msg);
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setLogDelegate(LogDelegate logDelegate) {
        delegate = logDelegate;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (debug) {
            println(Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            println(Log.DEBUG, tag, msg);
        }
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    private static void println(int priority, String tag, String msg) {
        String line = msg == null ? "null" : msg;
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.println(priority, tag, line);
        } else {
            Log.println(priority, tag, line);
        }
    }
}
