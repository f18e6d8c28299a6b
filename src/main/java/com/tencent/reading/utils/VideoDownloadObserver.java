/*
 * Drives the download progress dialog on the main thread. When a progress of 100 arrives, it packs
 * the file into a zip on an io thread and hands the result to PackResultObserver. It holds the
 * context, item, title, url and video info that the later share steps read, plus the two
 * subscriptions that the cancel buttons dispose.
 */
package com.tencent.reading.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.view.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

final class VideoDownloadObserver implements Observer<VideoShareUtils.DownloadProgress> {
    final String title;
    final String videoInfo;
    final Item item;
    final String url;
    final Context context;
    final VideoShareUtils.DownloadTask task;
    final ProgressDialog dialog;
    /**
     * This is null until onSubscribe runs, which is why the cancel handler checks it.
     */
    Disposable downloadDisposable;
    /**
     * Set by PackResultObserver.onSubscribe and read by PackCancelListener.
     */
    Disposable packDisposable;

    VideoDownloadObserver(ProgressDialog progressDialog, VideoShareUtils.DownloadTask downloadTask, Context context, String title, String videoInfo, Item item, String url) {
        this.dialog = progressDialog;
        this.task = downloadTask;
        this.context = context;
        this.title = title;
        this.videoInfo = videoInfo;
        this.item = item;
        this.url = url;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.downloadDisposable = d;
        this.dialog.setButton(-2, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // The io-thread loop polls this flag between reads; disposing only stops delivery,
                // because the loop never checks whether it was disposed.
                task.cancelled = true;
                if (downloadDisposable != null) {
                    downloadDisposable.dispose();
                }
                di.cancel();
            }
        });
        this.dialog.show();
    }

    @Override
    public void onNext(VideoShareUtils.DownloadProgress downloadProgress) {
        onProgressUpdate(downloadProgress);
    }

    public void onProgressUpdate(VideoShareUtils.DownloadProgress downloadProgress) {
        long progress = downloadProgress.progress;
        File videoFile = downloadProgress.file;
        this.dialog.setProgress((int) progress);
        // A null file is what the download loop emits after it sees task.cancelled.
        if (videoFile == null) {
            ToastHelper.getInstance().showPlain("下载停止！");
        } else if (progress == 100) {
            startPacking(downloadProgress);
        }
    }

    public void startPacking(VideoShareUtils.DownloadProgress downloadProgress) {
        final Context context = this.context;
        final ProgressDialog dialog2 = new ReportProgressDialog(context);
        dialog2.setTitle("提示");
        dialog2.setMessage("文件打包中...");
        dialog2.setCancelable(false);
        final File file = downloadProgress.file;
        // Packing runs on an io thread, and the result is observed on the main thread, where the
        // dialog and the export list are shown.
        Observable.just(file).subscribeOn(Schedulers.io()).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                return packFile(file);
            }

            public File packFile(File file) throws Exception {
                return VideoShareUtils.zipDumpFile(file, VideoDownloadObserver.this.title, VideoDownloadObserver.this.videoInfo);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new PackResultObserver(this, dialog2));
    }

    @Override
    public void onError(Throwable e) {
        this.dialog.cancel();
        ToastHelper.getInstance().showPlain("视频失败 :" + e.getMessage());
    }

    @Override
    public void onComplete() {
        this.dialog.cancel();
    }
}
