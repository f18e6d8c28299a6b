/*
 * Receives the packing result on the main thread. On subscribe it shows the packing dialog with a
 * cancel button. For a non-null zip it opens an options dialog whose choice, together with the
 * file, goes to ExportOptionListener. An error or completion closes the packing dialog.
 */
package com.tencent.reading.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.tencent.reading.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

class PackObserver implements Observer<File> {
    final DownloadObserver downloadObserver;
    final ProgressDialog dialog;

    PackObserver(DownloadObserver downloadObserver, ProgressDialog dialog) {
        this.downloadObserver = downloadObserver;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored on the DownloadObserver so CancelPackListener can dispose packing from the dialog
        // button.
        downloadObserver.packSubscription = d;
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelPackListener(this));
        dialog.show();
    }

    @Override
    public void onNext(File value) {
        showExportOptions(value);
    }

    public void showExportOptions(final File file) {
        // packFiles yields null for a null input or a rejected name; then no options appear and
        // onComplete just closes the dialog.
        if (file == null) {
            return;
        }
        final String[] itemsFile = {"发送视频视频给微信好友", "发送视频视频给QQ好友", "导出视频链接", "Export to Super"};
        final String[] itemsFileBigger10M = {"发送视频视频给微信好友(当前文件大于10M，仅发送日志)", "发送视频视频给QQ好友", "导出视频链接", "Export to Super"};

        // At 10*1024*1024 = 10,485,760 bytes or more, the first label warns that only the log is
        // sent. Both arrays keep the same order, so each index names the same action.
        new AlertDialog.Builder(downloadObserver.context, R.style.ExportDialogTheme).setTitle("导出视频").setItems(file.length() >= 10*1024*1024?itemsFileBigger10M:itemsFile, new ExportOptionListener(this, file)).show();
    }

    @Override
    public void onError(Throwable e) {
        ToastManager.ToastHelper.getInstance().showPlain("onError:" + e.getMessage());
        dialog.cancel();
    }

    @Override
    public void onComplete() {
        dialog.cancel();
    }
}
