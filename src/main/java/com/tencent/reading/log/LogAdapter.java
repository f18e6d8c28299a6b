/*
 * Implements ILogProxy by forwarding each call to a static LogUploader method; logDebug is sent
 * through LogUploader's two-argument logError.
 */
package com.tencent.reading.log;

import com.tencent.reading.proxy.log.ILogProxy;

/**
 * 打印日志
 */
public class LogAdapter implements ILogProxy {
    @Override
    public void logInfo(String tag, String msg) {
        LogUploader.logInfo(tag, msg);
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
        LogUploader.logError(tag, msg, tr);
    }

    @Override
    public void logWarning(String tag, String msg) {
        LogUploader.logWarn(tag, msg);
    }

    @Override
    public void logDebug(String tag, String msg) {
        LogUploader.logError(tag, msg);
    }
}
