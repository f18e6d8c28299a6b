/*
 * Routes the ad SDK's log calls at each level to the app's LogUploader, passing tag and message
 * through unchanged.
 */
package com.tencent.reading.module.rad.sdk.bridge;

import com.tencent.reading.log.LogUploader;
import com.tencent.vas.adsdk.component.log.LogPrinter;

public class AdLogBridge implements LogPrinter {
    @Override
    public void info(String tag, String msg) {
        LogUploader.logInfo(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        // Only the error level forwards a throwable.
        LogUploader.logError(tag, msg, throwable);
    }

    @Override
    public void debug(String tag, String msg) {
        LogUploader.logDebug(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        LogUploader.logWarn(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        LogUploader.logVerbose(tag, msg);
    }
}
