/*
 * Writes the error and its stack trace to logcat through Log.e, under the caller's tag.
 */
package com.tencent.thinker.bootloader.init;

import android.content.Context;
import android.util.Log;

/**
 * 初始化进程里的错误日志（此时应用的日志服务还没起来）
 */
public class InitLogger {
    public static void logError(Context context, String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
