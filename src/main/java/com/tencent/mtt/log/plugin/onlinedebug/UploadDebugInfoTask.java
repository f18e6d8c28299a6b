/*
 * Saves a screenshot, logs the debug info as JSON, then uploads the saved image as a compressed
 * attachment carrying the given tags. It runs as a Runnable, so the caller picks the thread. The
 * three fields are set once in the constructor and read only in run. If saving yields no path, the
 * debug info is not logged and no upload is made.
 */
package com.tencent.mtt.log.plugin.onlinedebug;

import android.graphics.Bitmap;

import com.tencent.mtt.log.api.LogFacade;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.UploadConfig;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.StringValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理任务，记录debugInfo并上传截图
 */
final class UploadDebugInfoTask implements Runnable {

    final Bitmap bitmap;

    final DebugInfo info;

    final String[] tags;

    UploadDebugInfoTask(Bitmap bitmap, DebugInfo info, String[] tags) {
        this.bitmap = bitmap;
        this.info = info;
        this.tags = tags;
    }

    @Override
    public void run() {

        LogFacade.debug("LOGSDK_OnlineDebugPlugin", "onPluginResult, start upload");

        // 保存截图
        String path = ScreenshotSaver.save(bitmap, info);

        // 没图，不上
        if (StringValidator.isEmpty(path)) {
            // An empty path means no image was saved, so the JSON record is never logged without
            // its screenshot being uploaded.
            return;
        }

        LogFacade.debug("LOGSDK_OnlineDebugPlugin", "uploadDebugInfo, image path: " +
                path);

        // 记录调试信息，然后上传截图
        LogFacade.logDebug("OnlineDebug", "#ONLINEDBG", info.toJson());
        UploadConfig config = new UploadConfig();
        List<File> attachments = new ArrayList<File>();
        attachments.add(new File(path));
        config.attachmentPaths = attachments;
        config.logName = "online_debug";
        // The tags come unchanged from the constructor, and attachmentPaths holds just this one
        // image file.
        config.setTags(tags);
        config.setCompressEnabled(true);
        Logger.uploadLogs(config, null);
    }
}
