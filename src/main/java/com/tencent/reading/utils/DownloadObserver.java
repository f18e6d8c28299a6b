/*
 * Receives download progress events on the main thread and shows the percentage in a progress
 * dialog. The dialog's cancel button stops the download loop and the subscription. When the last
 * event arrives with the finished file at 100, it zips that file on the io scheduler. It hands the
 * result to a PackObserver, which shares this object's context, item, fileName and debugInfo with
 * the share helpers. Errors and completion close the download dialog.
 */
package com.tencent.reading.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.reading.model.pojo.Item;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

final class DownloadObserver implements Observer<VideoExport.DownloadProgress> {
    final ProgressDialog dialog;
    final Context context;
    final VideoExport.DownloadTask task;
    final String fileName;
    final String url;
    final String debugInfo;
    final Item item;
    Disposable subscription;
    /**
     * Written by PackObserver.onSubscribe and disposed by CancelPackListener; stays null until
     * packing starts.
     */
    Disposable packSubscription;

    DownloadObserver(ProgressDialog dialog, VideoExport.DownloadTask task, Context context, String fileName, String debugInfo, Item item, String url) {
        this.dialog = dialog;
        this.task = task;
        this.context = context;
        this.fileName = fileName;
        this.debugInfo = debugInfo;
        this.item = item;
        this.url = url;

        this.subscription = null;
        this.packSubscription = null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
        // The button sets the flag, which the io-thread loop checks between chunks, and disposes
        // the subscription so no further events reach this observer.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                task.cancelled = true;
                if (subscription != null) {
                    subscription.dispose();
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onNext(VideoExport.DownloadProgress value) {
        onProgress(value);
    }

    public void onProgress(VideoExport.DownloadProgress value) {
        long progress = value.progress;
        File file = value.file;

        dialog.setProgress((int) progress);

        // A null file comes only from a cancelled task. Intermediate events carry the temp file at
        // 99 or less, so packing starts only on the final 100 event with the finished file.
        if (file == null) {
            ToastManager.ToastHelper.getInstance().showPlain("下载停止！");
        } else {
            if (progress == 100) {
                packAndShare(value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dialog.cancel();
        ToastManager.ToastHelper.getInstance().showPlain("视频失败 :" + e.getMessage());
    }

    @Override
    public void onComplete() {
        dialog.cancel();
    }

    public void packAndShare(VideoExport.DownloadProgress value) {
        // Packing gets its own non-cancelable dialog. The file is zipped on the io scheduler, and
        // PackObserver observes the result on the main thread.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("文件打包中...");
        progressDialog.setCancelable(false);
        File file = value.file;
        Observable.just(file).subscribeOn(Schedulers.io()).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                return VideoExport.packFiles(file, fileName, debugInfo);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new PackObserver(this, progressDialog));

    }
}
