package com.tencent.odk.player.client.utils;

import android.util.Log;

import com.tencent.odk.player.StatConfig;

/**
 * 播放器统计的日志：info只在debug模式输出
 */
public class StatLogger {
    private static final String TAG = "ODK.player";

    public static void info(String msg) {
        if (StatConfig.isDebugMode()) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
