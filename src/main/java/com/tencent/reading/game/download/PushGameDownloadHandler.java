/*
 * Turns a push intent carrying a game download request into a running download with a progress
 * notification. handlePushGameIntent takes the download info and jump intent out of the intent,
 * attaches the jump intent to the info and passes both to startDownload. startDownload skips games
 * already in a finished status, reports the exposure, caches the info and asks the shared
 * PublicDownloader to start. When the downloader answers, the task's state is read back and turned
 * into a percent and a notification state, which the game's notifier from PushNotifierRegistry
 * shows; a finished task is also handed to the installer. The singleton keeps no per-download
 * fields, since each call's info is captured by its own anonymous callbacks.
 */
package com.tencent.reading.game.download;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.download.filedownload.PushDownloadCache;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.PushGameDownloadInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.download.DownloadReporter;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.push.type.PushGameReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 推送下载逻辑
 */
public class PushGameDownloadHandler {
    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final PushGameDownloadHandler INSTANCE = new PushGameDownloadHandler();
    /**
     * Shared downloader used both to start the task and to read its state back.
     */
    public PublicDownloader downloadManager;

    private PushGameDownloadHandler() {
        downloadManager = PublicDownloader.getInstance();
    }

    public static PushGameDownloadHandler getInstance() {
        return INSTANCE;
    }

    private void startDownload(final PushGameDownloadInfo info, Bundle bundle) {
        LogUploader.logInfo("PushDebug",
                getClass().getSimpleName() + " start: " + info.gameName);
        // A package already in a finished status returns here, with only a toast on debuggable
        // builds, so no exposure is reported and nothing is cached or started.
        if (DownloadDialogUtils.isFinishedStatus(info.packageName)) {
            if (DeviceUtils2.isDebuggable()) {
                Toast.makeText(AppGlobals.getApplication(), info.gameName, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        LogUploader.logInfo("PushDebug",
                getClass().getSimpleName() + " start2: " + info.gameName);

        // Exposure is reported synchronously before the download stream starts, so a later stream
        // error does not undo it.
        PushGameReporter.reportExpose(info.pushGameInfo);


        // 缓存当前推送下载的游戏信息
        PushDownloadCache.getInstance().addPushInfo(info);

        // Once the downloader emits, the task state is read and each task snapshot refreshes the
        // notification. The value passed on is always startDownload's result, which is only
        // logged.
        downloadManager.startDownload(info, bundle)
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer) throws Exception {
                        return continueDownload(integer);
                    }

                    public Observable<Integer> continueDownload(final Integer integer) {
                        return downloadManager.checkDownloadState(info).map(new Function<Optional<DownloadTaskHolder<GameInfo>>, Integer>() {
                            @Override
                            public Integer apply(Optional<DownloadTaskHolder<GameInfo>> holder) throws Exception {
                                return updateNotificationFromTask(holder);
                            }

                            public Integer updateNotificationFromTask(Optional<DownloadTaskHolder<GameInfo>> holder) {
                                // An empty Optional or a holder without taskInfo skips the
                                // notification, but the start result is still passed on to be
                                // logged.
                                DownloadTaskHolder taskHolder = holder.orElse(null);
                                if (taskHolder != null && taskHolder.taskInfo != null) {
                                    TMAssistantDownloadTaskInfo taskInfo = taskHolder.taskInfo;
                                    int percent = 0;

                                    // A zero total length leaves percent at 0 instead of dividing
                                    // by zero; for example 25 of 200 bytes gives 2500 / 200 =
                                    // 12.5, cut to 12.
                                    if (taskInfo.mTotalDataLen != 0) {
                                        percent = (int) (taskInfo.mReceiveDataLen * 100f / taskInfo.mTotalDataLen);
                                    }

                                    // 下载状态 3 对应“已暂停”，4 对应“下载完成”
                                    int notificationState = 0;
                                    // Any other task state keeps notification state 0, the
                                    // downloading form with the computed percent.
                                    switch (taskInfo.mState) {
                                        case 3:
                                            notificationState = 1;
                                            break;
                                        case 4:
                                            // A finished task is handed to the installer on each
                                            // such snapshot, before the notification switches to
                                            // its finished form.
                                            downloadManager.installDownloadedApp(info.dowloadUrl);
                                            notificationState = 2;
                                            break;
                                    }

                                    LogUploader.logInfo("PushDebug",
                                            PushGameDownloadHandler.class.getSimpleName()
                                                    + " showDownloadNotification notificationState: "
                                                    + notificationState + " percent: " + percent + " state: " + taskInfo.mState);

                                    // Gets or creates the notifier for this game id;
                                    // startShowDownloadNotification makes this info its current
                                    // game, so later bus events for the game update the same
                                    // notification.
                                    PushNotifierRegistry.getInstance().getOrCreate(info.getId())
                                            .startShowDownloadNotification(info, percent, notificationState);

                                    // Reported on every snapshot that carries task info, whatever
                                    // its state.
                                    DownloadReporter.getInstance().reportPushDownloading((DownloadableTask) info);
                                }

                                return integer;
                            }
                        });
                    }

                }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                logResult(integer);
            }

            public void logResult(Integer integer) {
                LogUploader.logInfo("PushDebug", info.gameName + " onNext. ret = " + integer);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logError(throwable);
            }

            // Errors from the start call or the state check end the stream here and are only
            // logged with their stack trace; nothing is retried.
            public void logError(Throwable e) {
                String stackTrace = AppUtils2.MemoryUtils.getStackTraceString(e);
                LogUploader.logInfo("PushDebug", info.gameName + " error when continue download.: " + stackTrace);
            }
        });
    }

    /**
     * A null intent, missing download info or missing jump intent stops here with nothing started;
     * the last two are logged as errors.
     */
    public void handlePushGameIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final PushGameDownloadInfo pushGameDownloadInfo =
                (PushGameDownloadInfo) intent.getSerializableExtra("key_push_game_download_info");
        if (pushGameDownloadInfo == null) {
            LogUploader.logError("PushDebug", "onReceivePushGameMsg: gameinfo is null");
            return;
        }
        Intent jumpIntent = intent.getParcelableExtra("key_push_jump_intent");
        if (jumpIntent == null) {
            LogUploader.logError("PushDebug", "onReceivePushGameMsg: jumpIntent is null");
            return;
        }

        // The jump intent travels on the info object so the notifier can later build its tap
        // action from it.
        pushGameDownloadInfo.jumpIntent = jumpIntent;

        LogUploader.logInfo("PushDebug",
                getClass().getSimpleName() + " onReceive: " + pushGameDownloadInfo.toString());
        startDownload(pushGameDownloadInfo, DownloadDialogUtils.createBundle(false));
    }
}
