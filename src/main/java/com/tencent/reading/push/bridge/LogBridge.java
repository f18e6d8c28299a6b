/*
 * Static wrappers that forward logging, toast, upload-config and event calls to
 * LogBridgeHolder.bridge. Each does nothing when no bridge is set; in that case stackTraceToString
 * returns "" rather than null.
 */
package com.tencent.reading.push.bridge;

import com.tencent.reading.push.bridge.api.LogBridgeHolder;

import java.util.Properties;

public class LogBridge {

    public static String stackTraceToString(Throwable ex) {
        if (null == LogBridgeHolder.bridge)
            return "";

        return LogBridgeHolder.bridge.formatThrowable(ex);
    }

    public static void logWithThrowable(int priority, String tag, String msg, Throwable tr) {
        if (null == LogBridgeHolder.bridge)
            return;

        LogBridgeHolder.bridge.logByLevel(priority, tag, msg, tr);
    }

    public static void logTagged(String tag, String message) {
        if (null == LogBridgeHolder.bridge)
            return;

        // Forwards to the bridge's setUploadConfig, passing the tag and message through in the
        // same order.
        LogBridgeHolder.bridge.setUploadConfig(tag, message);
    }

    public static void logInfo(String msg) {
        if (null == LogBridgeHolder.bridge)
            return;

        // Forwards the message to the bridge's showToast.
        LogBridgeHolder.bridge.showToast(msg);
    }

    public static void reportEvent(String key, Properties properties) {
        if (null == LogBridgeHolder.bridge)
            return;

        LogBridgeHolder.bridge.reportEvent(key, properties);
    }

}
