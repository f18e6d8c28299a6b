/*
 * Receives a File and passes its absolute path, with the context and item held by the
 * DownloadObserver, to VideoExport.shareToWeChat.
 */
package com.tencent.reading.utils;

import io.reactivex.functions.Consumer;

import java.io.File;

class FileSuccessConsumer implements Consumer<File> {
    final ExportOptionListener exportOptionListener;

    FileSuccessConsumer(ExportOptionListener exportOptionListener) {
        this.exportOptionListener = exportOptionListener;
    }

    @Override
    public void accept(File file) throws Exception {
        onFileReady(file);
    }

    public void onFileReady(File file) throws Exception {
        // A null file is reported as a failed log write instead of being shared.
        if (file == null) {
            ToastManager.ToastHelper.getInstance().showDislike("写入日志失败");
        } else {
            VideoExport.shareToWeChat(exportOptionListener.packObserver.downloadObserver.context, exportOptionListener.packObserver.downloadObserver.item, file.getAbsolutePath());
        }
    }
}
