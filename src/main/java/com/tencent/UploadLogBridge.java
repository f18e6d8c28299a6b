/*
 * Routes log text to a single pluggable static logger under a fixed tag, and formats an array of
 * back URLs into numbered lines.
 */
package com.tencent;

public class UploadLogBridge {
    /**
     * Stays null until setLogger is called.
     */
    private static Logger logger;

    public interface Logger {
        void log(String tag, String content);
    }

    public static void setLogger(Logger logger) {
        UploadLogBridge.logger = logger;
    }

    /**
     * Messages sent before a logger is set are silently dropped.
     */
    public static void log(String content) {
        if (logger != null) {
            logger.log("TvkUploadLogBridge", content);
        }
    }

    /**
     * For example, ["a","b"] gives "\nbackurl0:a\nbackurl1:b", and a null array gives "".
     */
    public static String formatBackUrls(String[] backUrls) {
        if (backUrls != null) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < backUrls.length; i++) {
                    sb.append("\n").append("backurl").append(i).append(":").append(backUrls[i]);
                }
                return sb.toString();
            } catch (Exception ignore) {
            }
        }
        return "";
    }

}
