package com.tencent.reading.log;

/**
 * The app's short log calls (d/i/w and debug/info/error/log/logError) under the names its callers
 * use; each goes to LogUploader at the same level.
 */
public class AppLog {

    public static void d(String tag, String message) {
        LogUploader.d(tag, message);
    }

    public static void debug(String tag, String message) {
        LogUploader.d(tag, message);
    }

    public static void i(String tag, String message) {
        LogUploader.i(tag, message);
    }

    public static void info(String tag, String message) {
        LogUploader.i(tag, message);
    }

    public static void log(String tag, String message) {
        LogUploader.log(tag, message);
    }

    public static void w(String tag, String message) {
        LogUploader.w(tag, message);
    }

    public static void error(String tag, String message) {
        LogUploader.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        LogUploader.e(tag, message, throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        LogUploader.logError(tag, message, throwable);
    }
}
