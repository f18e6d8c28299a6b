/*
 * Observes, on the main thread, the zip packing started by VideoDownloadObserver.startPacking. On
 * subscription it shows the non-cancelable packing dialog with a cancel button. A packed file
 * opens an export list handled by ExportOptionListener, an error toasts its message, and
 * completion or error closes the dialog.
 */
package com.tencent.reading.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.tencent.reading.utils.view.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

class PackResultObserver implements Observer<File> {
    final VideoDownloadObserver downloadObserver;
    final ProgressDialog dialog;

    PackResultObserver(VideoDownloadObserver downloadObserver, ProgressDialog progressDialog) {
        this.downloadObserver = downloadObserver;
        this.dialog = progressDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // This is stored on the download observer so PackCancelListener can dispose it.
        this.downloadObserver.packDisposable = d;
        // -2 is DialogInterface.BUTTON_NEGATIVE.
        this.dialog.setButton(-2, "取消", new PackCancelListener(this));
        this.dialog.show();
    }

    @Override
    public void onNext(File zipFile) {
        showExportOptions(zipFile);
    }

    public void showExportOptions(final File zipFile) {
        if (zipFile != null) {
            String[] weixinItems = new String[]{"发送视频视频给微信好友", "发送视频视频给QQ好友", "导出视频链接", "Export to Super"};
            // Files of 10485760 bytes or more get a first label saying only the log is sent,
            // matching ExportOptionListener's branch for index 0.
            if (zipFile.length() >= 10485760) {
                weixinItems = new String[]{"发送视频视频给微信好友(当前文件大于10M，仅发送日志)", "发送视频视频给QQ好友", "导出视频链接", "Export to Super"};
            }
            new AlertDialog.Builder(this.downloadObserver.context, 2131820729).setTitle("导出视频").setItems(weixinItems, new ExportOptionListener(this, zipFile)).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.getInstance().showPlain("onError:" + e.getMessage());
        this.dialog.cancel();
    }

    @Override
    public void onComplete() {
        this.dialog.cancel();
    }
}
