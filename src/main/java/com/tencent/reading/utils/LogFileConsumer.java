/*
 * Main-thread success callback for the oversized-package path. It takes the info file made by
 * LogFileMapper and shares its absolute path through shareToWeixin, using the download's context
 * and item.
 */
package com.tencent.reading.utils;

import com.tencent.reading.utils.view.ToastHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

class LogFileConsumer implements Consumer<File> {
    final ExportOptionListener optionListener;

    LogFileConsumer(ExportOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void accept(File file) throws Exception {
        onLogFileReady(file);
    }

    public void onLogFileReady(File logFile) throws Exception {
        if (logFile == null) {
            ToastHelper.getInstance().showDefault("写入日志失败");
        } else {
            VideoShareUtils.shareToWeixin(this.optionListener.packObserver.downloadObserver.context, this.optionListener.packObserver.downloadObserver.item, logFile.getAbsolutePath());
        }
    }
}
