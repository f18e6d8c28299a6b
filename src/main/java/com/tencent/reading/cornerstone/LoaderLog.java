/*
 * Routes log messages, event reports and host queries through one static LoaderHost installed by
 * setHost. Every static helper reads the host field into a local once and calls it only if that
 * local is non-null. So before setHost runs, or after it is given null, logs and reports are
 * silently dropped, and queries return false, 0 or an empty string.
 */
package com.tencent.reading.cornerstone;

import java.util.List;
import java.util.Properties;

public class LoaderLog {

    /** You can provide some auxiliary functions via this delegate.
     */
    public interface LoaderHost {

        void uploadLog(int logLevel, String tag, String message, Throwable throwable);

        boolean isDebug();

        void report(String eventId, Properties properties);

        boolean isBackgroundProcess();

        void onLoadFinished(List<String> packageNames);

        int getAppVersion();

        void onUpgrade();

        String getConfigUrl(boolean isTest);

        boolean useTestNetwork();

        int getSignatureHashCode();
    }

    private static LoaderHost host;

    public static void setHost(LoaderHost h) {
        host = h;
    }

    /**
     * Levels handed to the host by these helpers: info 1, debug 3, warning and error 4.
     */
    public static void logInfo(String tag, String message) {
        dispatchLog(1, tag, message, null);
    }

    public static void logDebug(String tag, String message) {
        dispatchLog(3, tag, message, null);
    }

    /**
     * Warnings are forwarded at level 4 with a null throwable, the same level logError uses.
     */
    public static void logWarning(String tag, String message) {
        logError(tag, message, null);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        dispatchLog(4, tag, message, throwable);
    }

    private static void dispatchLog(int logLevel, String tag, String message, Throwable throwable) {
        // Copied to a local so the null check and the call use the same host even if setHost runs
        // in between.
        LoaderHost h = host;
        if (h != null) {
            // The tag is wrapped, e.g. tag "Net" reaches the host as "LoaderBridge[Net]".
            h.uploadLog(logLevel, "LoaderBridge[" + tag + "]", message, throwable);
        }
    }

    public static boolean isTestNetwork() {
        LoaderHost h = host;
        return h != null && h.useTestNetwork();
    }

    public static boolean isDebugMode() {
        LoaderHost h = host;
        return h != null && h.isDebug();
    }

    public static void reportEvent(String eventId) {
        LoaderHost h = host;
        if (h != null) {
            // Sends null properties; reportEventWithProperties lets callers supply them.
            h.report(eventId, null);
        }
    }

    public static void reportEventWithProperties(String eventId, Properties properties) {
        LoaderHost h = host;
        if (h != null) {
            h.report(eventId, properties);
        }
    }

    public static boolean isBackgroundProcess2() {
        LoaderHost h = host;
        return h != null && h.isBackgroundProcess();
    }

    public static void notifyLoadFinished(List<String> packageNames) {
        LoaderHost h = host;
        if (h != null) {
            h.onLoadFinished(packageNames);
        }
    }

    public static int getAppVersion2() {
        LoaderHost h = host;
        // 0 is returned when no host is set, so callers cannot tell it from a real version 0.
        return h != null ? h.getAppVersion() : 0;
    }

    public static void notifyUpgrade() {
        LoaderHost h = host;
        if (h != null) {
            h.onUpgrade();
        }
    }

    public static String getConfigUrl2(boolean isTest) {
        LoaderHost h = host;
        return h != null ? h.getConfigUrl(isTest) : "";
    }

    public static int getSignatureHashCode2() {
        LoaderHost h = host;
        return h != null ? h.getSignatureHashCode() : 0;
    }


}
