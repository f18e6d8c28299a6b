/*
 * Holds a log helper that NetStatusReceiver calls with a tag and a message.
 */
package com.tencent.news.dlplugin.report.network;

public class Utils {

    public static void log(String TAG, String message) {
    }
}
