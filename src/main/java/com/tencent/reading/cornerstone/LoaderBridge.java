/*
 * Routes logging, event reports and host queries from the loader to a single static Host set
 * through setBridge. Until a Host is set, or after setBridge(null), each call does nothing or
 * returns a default: an empty string, 0 or false. The log helpers share uploadLog2, which passes
 * the numeric level through and wraps the category into the tag.
 */
package com.tencent.reading.cornerstone;

import java.util.List;
import java.util.Properties;

public class LoaderBridge {

    /**
     * The only state here; every method except setBridge checks it for null before use.
     */
    private static Host bridge;




    /**
     * Builds the tag as "LoaderBridge[" + category + "]", so the category "Loader" becomes
     * "LoaderBridge[Loader]"; the message is dropped when no Host is set.
     */
    private static void uploadLog2(int level, String category, String message, Throwable e) {
        if (bridge != null) {
            bridge.uploadLog(level, "LoaderBridge[" + category + "]", message, e);
        }
    }

    public static void setBridge(Host bridge) {
        LoaderBridge.bridge = bridge;
    }

    /**
     * Sends the event with null attributes; reportEvent is the variant that carries attributes.
     */
    public static void report2(String event) {
        if (bridge != null) {
            bridge.report(event, null);
        }
    }

    public static String getConfigUrl2(boolean isTest) {
        if (bridge != null) {
            return bridge.getConfigUrl(isTest);
        }
        // With no Host, callers get an empty string instead of a config URL.
        return "";
    }

    public static int getAppVersion2() {
        if (bridge != null) {
            return bridge.getAppVersion();
        }
        return 0;
    }

    public static void logInfo(String category, String message) {
        uploadLog2(1, category, message, null);
    }

    public static void logDebug(String category, String message) {
        uploadLog2(3, category, message, null);
    }

    public static void logError(String category, String message, Throwable throwable) {
        uploadLog2(4, category, message, throwable);
    }

    /**
     * Same level and path as logError, only without a throwable.
     */
    public static void logFailure(String category, String message) {
        logError(category, message, null);
    }

    public static boolean isDebug2() {
        return bridge != null && bridge.isDebug();
    }

    public static void reportEvent(String eventId, Properties attributes) {
        if (bridge != null) {
            bridge.report(eventId, attributes);
        }
    }

    public static void notifyLoadFinished(List<String> packageNames) {
        if (bridge != null) {
            bridge.onLoadFinished(packageNames);
        }
    }

    public static boolean isTestNetwork() {
        return bridge != null && bridge.useTestNetwork();
    }

    public static void onUpgrade2() {
        if (bridge != null) {
            bridge.onUpgrade();
        }
    }

    public static boolean isBackgroundProcess2() {
        return bridge != null && bridge.isBackgroundProcess();
    }

    public static int getSignatureHashCode2() {
        if (bridge != null) {
            return bridge.getSignatureHashCode();
        }
        return 0;
    }

    public interface Host {

        void uploadLog(int level, String tag, String message, Throwable throwable);

        void report(String eventId, Properties attributes);

        String getConfigUrl(boolean isTest);

        boolean isDebug();

        boolean useTestNetwork();

        int getAppVersion();

        int getSignatureHashCode();

        void onLoadFinished(List<String> packageNames);

        void onUpgrade();

        boolean isBackgroundProcess();
    }
}
