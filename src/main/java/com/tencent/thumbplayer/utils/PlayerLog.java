/*
 * Sends tagged log messages to a registered listener or to Android's Log, filtered by a numeric
 * severity where smaller means more severe (10 error, 20 warn, 40 info, 50 debug, 60 verbose).
 * Every public method funnels into printLog. printLog turns warnings into errors, applies optional
 * format arguments, then drops anything whose level number exceeds the threshold. While a listener
 * is set, it gets every passing message and the enabled flag is ignored. Otherwise output goes to
 * logcat, but only while logging is enabled.
 */
package com.tencent.thumbplayer.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.thumbplayer.api.TPPlayerMgr;

import java.util.MissingFormatArgumentException;

/**
 * 统一的内部日志输出类。
 */
public class PlayerLog {
    /**
     * Threshold compared as level <= logLevel, so with 50 debug passes but verbose (60 > 50) is
     * dropped.
     */
    private static int logLevel = 50;
    private static boolean logEnabled = true;
    private static TPPlayerMgr.OnLogListener listener = null;

    /**
     * 输出Verbose级别的日志
     */
    public static void logVerbose(String tag, String msg) {
        // With the threshold at 50 this is filtered out in printLog and never reaches the listener
        // or logcat.
        printLog(60, tag, msg);
    }

    /**
     * 输出Debug级别的日志
     */
    public static void logDebug(String tag, String msg) {
        printLog(50, tag, msg);
    }

    /**
     * 输出Info级别的日志
     */
    public static void logInfo(String tag, String msg) {
        printLog(40, tag, msg);
    }

    /**
     * 输出Warn级别的日志
     */
    public static void logWarn(String tag, String msg) {
        // printLog rewrites 20 to 10, so warnings arrive as listener.e or Log.ERROR.
        printLog(20, tag, msg);
    }

    /**
     * 输出Error级别的日志
     */
    public static void logError(String tag, String msg) {
        printLog(10, tag, msg);
    }

    public static void logException(String tag, Throwable exception) {
        logExceptionWithMessage(tag, exception, "");
    }

    /**
     * Builds msg + "\n" + stack trace and logs it at error level; an empty msg skips the newline,
     * and a null exception leaves only msg.
     */
    public static void logExceptionWithMessage(String tag, Throwable exception, String msg) {
        String result = "";
        if (!TextUtils.isEmpty(msg)) {
            result += msg + "\n";
        }
        if (exception != null) {
            result += Log.getStackTraceString(exception);
        }
        printLog(10, tag, result);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Passing null sends output back to logcat, which then depends on the enabled flag again.
     */
    public static void setLogListener(TPPlayerMgr.OnLogListener l) {
        listener = l;
    }

    private static void printLog(int level, String tag, String msg, Object... args) {
        if (level == 20) {
            // warn级别按error级别输出
            level = 10;
        }
        try {
            // The public methods pass no arguments, so their messages are never run through
            // String.format and a '%' in them is printed as is.
            if ((args != null) && (args.length != 0)) {
                msg = String.format(msg, args);
            }
            if (listener != null) {
                if (level <= logLevel) {
                    dispatchToListener(level, tag, msg);
                }
            } else {
                if (logEnabled && (level <= logLevel)) {
                    Log.println(toAndroidLevel(level), tag, msg);
                }
            }
        } catch (MissingFormatArgumentException exp) {
            exp.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    private static void dispatchToListener(int level, String tag, String msg) {
        switch (level) {
            case 10:
                listener.e(tag, msg);
                break;
            case 20:
                listener.w(tag, msg);
                break;
            case 40:
                listener.i(tag, msg);
                break;
            case 50:
                listener.d(tag, msg);
                break;
            case 60:
                listener.v(tag, msg);
                break;
            default:
                break;
        }
    }

    private static int toAndroidLevel(int level) {
        switch (level) {
            case 10:
                return Log.ERROR;
            case 20:
                return Log.WARN;
            case 40:
                return Log.INFO;
            case 50:
                return Log.DEBUG;
            case 60:
                return Log.VERBOSE;
            default:
                // Unrecognised levels map to 0, which is not an Android priority constant.
                return 0;
        }
    }
}
