/*
 * Handles an error from the log-export stream by showing a fixed failed-log-write toast; the
 * throwable's message is not shown and nothing is rethrown.
 */
package com.tencent.reading.utils;

import io.reactivex.functions.Consumer;

class FileErrorConsumer implements Consumer<Throwable> {
    final ExportOptionListener exportOptionListener;

    FileErrorConsumer(ExportOptionListener exportOptionListener) {
        this.exportOptionListener = exportOptionListener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLogWriteError(throwable);
    }

    public void onLogWriteError(Throwable throwable) throws Exception {
        ToastManager.ToastHelper.getInstance().showDislike("写入日志失败");
    }
}
