/*
 * Backs the push layer's logging: leveled log lines go to UploadLogManager, events go to
 * BossReporter, debug messages appear as a toast, and the upload key and URL are written into the
 * remote config.
 */
package com.tencent.reading.push.bridge.adapter;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.push.bridge.host.LogBridge;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;

import java.util.Properties;

public class PushLoggerAdapter implements LogBridge.LogHost {
    // 打印日志
    @Override // com.tencent.reading.push.bridge.host.LogBridge.LogHost
    public void log(int i, String str, String str2, Throwable th) {
        // Level codes map 0 to verbose, 1 to debug, 2 to info, 3 to warn and 4 to error; any other
        // value logs nothing, and the throwable is used only at level 4.
        if (i == 0) {
            UploadLogManager.verbose(str, str2);
        } else if (i == 1) {
            UploadLogManager.debug(str, str2);
        } else if (i == 2) {
            UploadLogManager.info(str, str2);
        } else if (i == 3) {
            UploadLogManager.warn(str, str2);
        } else if (i == 4) {
            if (th == null) {
                UploadLogManager.error(str, str2);
            } else {
                UploadLogManager.error(str, str2, th);
            }
        }
    }

    // 弹出一个toast
    @Override
    public void debug(final String message) {
        // Posting to the main looper lets this be called from any thread, since a Toast has to be
        // shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Toast.makeText(AppGlobals.getApplication(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 打点上报
    @Override // com.tencent.reading.push.bridge.host.LogBridge.LogHost
    public void reportEvent(String str, Properties properties) {
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), str, properties);
    }

    // 格式化异常
    @Override // com.tencent.reading.push.bridge.host.LogBridge.LogHost
    public String formatThrowable(Throwable th) {
        // Returns the stack trace as text, for callers that need it as a string.
        return UploadLogManager.getStackTraceText(th);
    }

    // 更新日志上传配置
    @Override // com.tencent.reading.push.bridge.host.LogBridge.LogHost
    public void logMessage(String str, String str2) {
        // Key and URL are both set before checkUploadKey runs, so the check sees the new pair.
        NewsRemoteConfigHelper.getInstance().getRemoteConfig().setUploadKey(str);
        NewsRemoteConfigHelper.getInstance().getRemoteConfig().setUploadUrl(str2);
        NewsRemoteConfigHelper.getInstance().checkUploadKey();
    }
}
