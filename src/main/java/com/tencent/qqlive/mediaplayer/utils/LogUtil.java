/*
 * Routes log lines either to Logcat or to a host listener, and maps the player's numeric levels to
 * five severities. printTag adds the file name and line, i and e fix the level, and print chooses
 * where the line goes.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * The player's log output. Levels: 10 error, 20 warn, 30 system, 40 info, 50 debug, 60 verbose.
 * A listener set through setOnLogLisener gets every line in place of Logcat.
 */
public class LogUtil {
    /**
     * print copies this into a local before checking it, so a concurrent change between the null
     * check and the call cannot cause a NullPointerException.
     */
    private static TVK_SDKMgr.OnLogListener sListener;

    public static void setOnLogLisener(TVK_SDKMgr.OnLogListener listener) {
        sListener = listener;
    }

    /**
     * The message is formatted only when args are given, so a '%' in a plain message prints as is.
     */
    public static void printTag(String fileName, int line, int level, String tag, String format, Object... args) {
        String msg = format;
        try {
            if (args != null && args.length > 0) {
                // A bad format or mismatched arguments is caught, and the unformatted text is
                // logged instead.
                msg = String.format(format, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        print(level, tag, "[" + fileName + ":" + line + "] " + msg);
    }

    public static void i(String tag, String msg) {
        print(40, tag, msg);
    }

    public static void e(String tag, Throwable t) {
        e(tag, t, "");
    }

    public static void e(String tag, Throwable t, String msg) {
        print(10, tag, t != null ? msg + "\n" + Log.getStackTraceString(t) : msg);
    }

    public static void printException(String tag, Throwable t) {
        e(tag, t, "");
    }

    private static void print(int level, String tag, String msg) {
        TVK_SDKMgr.OnLogListener listener = sListener;
        if (listener == null) {
            Log.println(toAndroidLevel(level), tag, String.valueOf(msg));
            return;
        }
        // Levels between the named ones go to the next higher-numbered severity. For example, 30
        // (system) and 40 both go to i, and 45 goes to d.
        if (level <= 10) {
            listener.e(tag, msg);
        } else if (level <= 20) {
            listener.w(tag, msg);
        } else if (level <= 40) {
            listener.i(tag, msg);
        } else if (level <= 50) {
            listener.d(tag, msg);
        } else {
            listener.v(tag, msg);
        }
    }

    private static int toAndroidLevel(int level) {
        if (level <= 10) {
            return Log.ERROR;
        } else if (level <= 20) {
            return Log.WARN;
        } else if (level <= 40) {
            return Log.INFO;
        } else if (level <= 50) {
            return Log.DEBUG;
        }
        return Log.VERBOSE;
    }
}
