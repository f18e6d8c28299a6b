/*
 * Short log calls for the network library: e and w go to the error and warning logs of LogUtils2,
 * and i goes to its plain log.
 */
package com.tencent.renews.network.utils;

/**
 * The network library's log, over {@link LogUtils2}.
 */
public class NetLog extends LogUtils2 {

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String msg, Throwable err) {
        logError(tag, msg, err);
    }

    public static void w(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }
}
