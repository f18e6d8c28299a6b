/*
 * Handles the action buttons of ad download notifications. handleIntent checks the action, both
 * extras and a non-empty task id, then maps operation 0 to pause, 1 to resume, 2 to install and 3
 * to removing the notification. Pause, resume and install each resolve the task's DownloadInfo
 * through getDownloadInfo, which emits nothing for an unknown id. They then call RadApkDownloader
 * or RadTaskHelper and report or log the outcome. The subscriptions are started from onReceive and
 * are not disposed, and their callbacks run on whatever thread the upstream emits on.
 */
package com.tencent.reading.module.rad.download.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.download.manager.RadTaskHelper;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.utils.AppGlobals;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

public class RadNotificationReceiver extends BroadcastReceiver {

    /**
     * An empty id returns an empty observable without querying the downloader. A null map, a
     * missing key or a null value also end in an empty stream, so later steps run only for a known
     * task.
     */
    private Observable<DownloadInfo> getDownloadInfo(final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return Observable.empty();
        }
        return RadApkDownloader.getInstance().getTaskMap()
                .flatMap(new Function<Map<String, DownloadInfo>, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(Map<String, DownloadInfo> taskMap) throws Exception {
                        DownloadInfo info = null;
                        if (taskMap != null && taskMap.containsKey(taskId)) {
                            info = taskMap.get(taskId);
                        }
                        if (info == null) {
                            return Observable.empty();
                        }
                        return Observable.just(info);
                    }
                });
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!"com.tencent.reading.action.rad.notification".equals(action)
                || !intent.hasExtra("rad_task_id") || !intent.hasExtra("operation")) {
            return;
        }
        int operation = intent.getIntExtra("operation", -1);
        String taskId = intent.getStringExtra("rad_task_id");
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        switch (operation) {
            case 0:// 暂停
                pauseDownload(taskId);
                break;
            case 1:// 重新下载(继续)
                resumeDownload(taskId);
                break;
            case 2:// 安装
                installDownload(taskId);
                break;
            case 3:// 删除（取消）
                try {
                    // Integer.valueOf parses taskId as a decimal number. A non-numeric id such as
                    // "abc" throws NumberFormatException, which is caught and logged so that
                    // onReceive does not throw.
                    DownloadNotificationManager.getInstance().removeNotification(Integer.valueOf(taskId));
                } catch (NumberFormatException e) {
                    LogUploader.logError("rad-intent-resolver", "error when notification cancelled", e);
                }
                break;
        }
    }

    private void installDownload(final String taskId) {

        getDownloadInfo(taskId)
                .flatMap(new Function<DownloadInfo, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(DownloadInfo downloadInfo) throws Exception {
                        // Installs from the download URL stored on the task.
                        return RadTaskHelper.installApk(downloadInfo, downloadInfo.getDownloadUrl(), false, true, false);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer ret) throws Exception {
                                   onInstallResult(ret);
                               }

                               void onInstallResult(Integer ret) {
                                   RadLog.logError("rad-intent-resolver", "auto install res = " + ret);
                                   // Only -1 cancels the notification; any other result is just
                                   // logged. The id used is taskId.hashCode(); for example, "123"
                                   // gives 49*961 + 50*31 + 51 = 48690.
                                   if (ret == -1) {
                                       if (!TextUtils.isEmpty(taskId)) {
                                           DownloadNotificationManager.getInstance()
                                                   .cancelNotification(AppGlobals.getApplication(), taskId.hashCode());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onInstallError(throwable);
                            }

                            // Any error in the lookup or install chain also cancels the
                            // notification, using the same hashCode id.
                            void onInstallError(Throwable throwable) {
                                RadLog.logError("rad-intent-resolver", "auto install failed.", throwable);
                                if (!TextUtils.isEmpty(taskId)) {
                                    DownloadNotificationManager.getInstance()
                                            .cancelNotification(AppGlobals.getApplication(), taskId.hashCode());
                                }
                            }
                        });
    }

    private void resumeDownload(final String taskId) {

        getDownloadInfo(taskId)
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final DownloadInfo info) throws Exception {
                        // Uses the one-argument createBundle. The downloader's integer result is
                        // dropped and replaced by the task, so the report below gets the
                        // DownloadInfo.
                        return RadApkDownloader.getInstance()
                                .startDownload(info, DownloadDialogUtils.createBundle(true))
                                .map(new Function<Integer, DownloadInfo>() {
                                    @Override
                                    public DownloadInfo apply(Integer result) throws Exception {
                                        return info;
                                    }
                                });
                    }
                })
                .subscribe(new Consumer<DownloadInfo>() {
                    @Override
                    public void accept(DownloadInfo info) throws Exception {
                        onResumed(info);
                    }

                    void onResumed(DownloadInfo info) {
                        // Event 30 marks a resume. Pause uses 20, and a start from the
                        // notification activity uses 10.
                        AppInstallReporter.reportDownloadEventAfterFetchSimple(info, 30,
                                200, true, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onResumeError(throwable);
                    }

                    void onResumeError(Throwable throwable) {
                        RadLog.logError("rad-intent-resolver", "resume download failed.", throwable);
                    }
                });
    }

    private void pauseDownload(final String taskId) {

        //暂停操作
        getDownloadInfo(taskId)
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final DownloadInfo info) throws Exception {
                        // Same bundle shape as the resume path; pauseTask's integer result is
                        // mapped back to the task for the report.
                        Bundle secretBundle = DownloadDialogUtils.createBundle(true);
                        return RadApkDownloader.getInstance()
                                .pauseTask(info, secretBundle)
                                .map(new Function<Integer, DownloadInfo>() {
                                    @Override
                                    public DownloadInfo apply(Integer result) throws Exception {
                                        return info;
                                    }
                                });
                    }
                })
                .subscribe(new Consumer<DownloadInfo>() {
                    @Override
                    public void accept(DownloadInfo info) throws Exception {
                        onPaused(info);
                    }

                    void onPaused(DownloadInfo info) {
                        AppInstallReporter.reportDownloadEventAfterFetchSimple(info, 20,
                                200, true, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPauseError(throwable);
                    }

                    void onPauseError(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All work is delegated; handleIntent returns at once on a null intent.
        handleIntent(intent);
    }
}
