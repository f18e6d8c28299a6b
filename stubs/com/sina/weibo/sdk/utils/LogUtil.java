package com.sina.weibo.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 * The SDK's log switch and error log.
 */
public final class LogUtil {
    public static boolean sIsLogEnable;

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        if (sIsLogEnable) {
            Log.e(tag, msg);
        }
    }
}
