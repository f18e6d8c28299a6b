/*
 * Implements LogBridge by delegating to the host app. Logs and stack-trace formatting go to
 * LogUploader, toasts go through MainThreadHandler, upload settings go into the remote config held
 * by NewsRemoteConfigHelper, and events go to BossReporter with the application context.
 */
package com.tencent.reading.push.bridge.impl;

import android.widget.Toast;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.push.bridge.api.LogBridgeHolder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;

import java.util.Properties;

public class LogBridgeImpl implements LogBridgeHolder.LogBridge {

    @Override
    public String formatThrowable(Throwable t) {
        return LogUploader.stackTraceToString(t);
    }

    @Override
    public void logByLevel(int priority, String tag, String msg, Throwable throwable) {
        // priority 0 to 4 selects verbose, debug, info, warn and error; for example 3 logs a
        // warning, while 5 or -1 fall to default and nothing is logged. throwable is forwarded
        // only at level 4 and is ignored at lower levels.
        switch (priority) {
            case 0:
                LogUploader.logVerbose(tag, msg);
                break;
            case 1:
                LogUploader.logDebug(tag, msg);
                break;
            case 2:
                LogUploader.logInfo(tag, msg);
                break;
            case 3:
                LogUploader.logWarn(tag, msg);
                break;
            case 4:
                if (throwable == null) {
                    LogUploader.logError(tag, msg);
                } else {
                    LogUploader.logError(tag, msg, throwable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(final String msg) {
        // Posted to the main thread because a Toast needs a Looper thread, so callers may invoke
        // this from any thread; it uses the application context and LENGTH_LONG.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void setUploadConfig(String key, String url) {
        AbstractAppConfig config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        config.setUploadKey(key);
        config.setUploadUrl(url);

        // Runs after both values are stored, so the check sees the new key and URL.
        NewsRemoteConfigHelper.getInstance().checkUploadKey();
    }

    @Override
    public void reportEvent(String eventName, Properties properties) {
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventName, properties);
    }
}
