/*
 * Error callback for the oversized-package path: any failure while writing the info file ends in
 * one default toast, with the same text LogFileConsumer shows for a null file.
 */
package com.tencent.reading.utils;

import com.tencent.reading.utils.view.ToastHelper;

import io.reactivex.functions.Consumer;

class LogErrorConsumer implements Consumer<Throwable> {
    final ExportOptionListener optionListener;

    LogErrorConsumer(ExportOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLogError(throwable);
    }

    public void onLogError(Throwable throwable) throws Exception {
        ToastHelper.getInstance().showDefault("写入日志失败");
    }
}
