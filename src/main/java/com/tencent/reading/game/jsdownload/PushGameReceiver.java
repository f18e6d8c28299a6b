/*
 * Handles a game-download push. It takes the download info and the jump intent from the incoming
 * Intent and starts the download through PublicDownloader. It then queries the resulting task and
 * hands its percent and state to the per-task PushGameNotifier, so a progress notification
 * appears. One shared instance is used, holding the downloader obtained at construction, and the
 * outcome of the chain is only logged.
 */
package com.tencent.reading.game.jsdownload;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.reading.download.PublicDownloader;
import com.tencent.reading.download.PushGameDownloadCache;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.PushGameDownloadInfo;
import com.tencent.reading.minetab.download.GameDownloadReporter;
import com.tencent.reading.module.download.apk.ApkDownloadTask;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.download.helper.DownloadDialogUtils;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.type.PushGameStats;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils.DeviceDiagnostics;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PushGameReceiver {

    private static final PushGameReceiver instance = new PushGameReceiver();
    private PublicDownloader downloadManager;

    public static PushGameReceiver getInstance() {
        return instance;
    }

    private PushGameReceiver() {
        this.downloadManager = PublicDownloader.getInstance();
    }

    /**
     * Both extras are required: a missing download info or jump intent is logged and the push is
     * dropped. The jump intent is stored on the info so the notification tap can open it.
     */
    public void onReceivePushGameMsg(Intent intent) {
        if (intent == null) {
            return;
        }

        PushGameDownloadInfo gameInfo = (PushGameDownloadInfo) intent.getSerializableExtra("key_push_game_download_info");
        if (gameInfo == null) {
            PushLogger.warn("PushDebug", "onReceivePushGameMsg: gameinfo is null");
            return;
        }
        Intent intent2 = intent.getParcelableExtra("key_push_jump_intent");
        if (intent2 == null) {
            PushLogger.warn("PushDebug", "onReceivePushGameMsg: jumpIntent is null");
            return;
        }
        gameInfo.jumpIntent = intent2;
        PushLogger.debug("PushDebug", getClass().getSimpleName() + " onReceive: " + gameInfo.toString());
        Bundle bundle = DownloadDialogUtils.buildDownloadBundle(false);
        startDownload(gameInfo, bundle);
    }

    private void startDownload(final PushGameDownloadInfo gameInfo, Bundle bundle) {
        PushLogger.debug("PushDebug", getClass().getSimpleName() + " start: " + gameInfo.gameName);
        // A task already paused for this package is left alone. Debuggable builds show a toast
        // with the game name.
        if (DownloadDialogUtils.isTaskPaused(gameInfo.packageName)) {
            if (MobileUtil.isDebuggable()) {
                Toast.makeText(PushAppFacade.getApplication(), gameInfo.gameName, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        PushLogger.debug("PushDebug", getClass().getSimpleName() + " start2: " + gameInfo.gameName);
        // Statistics and the download cache are updated before startGame is called.
        PushGameStats.reportGameStart(gameInfo.pushGameInfo);
        PushGameDownloadCache.getInstance().add(gameInfo);
        // startGame's integer result is carried through the chain unchanged. flatMap runs a task
        // query after it, and the subscriber only logs that value.
        downloadManager.startGame(gameInfo, bundle)
                .flatMap(new Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Integer integer) throws Exception {
                        return continueDownload(integer);
                    }

                    public Observable<Integer> continueDownload(final Integer ret) {
                        return downloadManager.queryTask(gameInfo)
                                .map(new Function<Optional<ApkTaskHolder<GameInfo>>, Integer>() {
                                    @Override
                                    public Integer apply(Optional<ApkTaskHolder<GameInfo>> holderOptional) throws Exception {
                                        return handleTask(holderOptional);
                                    }

                                    public Integer handleTask(Optional<ApkTaskHolder<GameInfo>> holderOptional) {
                                        // With no holder or no task info there is no notification
                                        // and no reporting, but the start result still passes on.
                                        ApkTaskHolder<GameInfo> holder = holderOptional.orElse(null);
                                        if (holder != null && holder.getTaskInfo() != null) {
                                            TMAssistantDownloadTaskInfo taskInfo = holder.getTaskInfo();

                                            int state = 0;
                                            // Percent is computed the same way as for progress
                                            // events: 0 when the total is 0, otherwise received *
                                            // 100 / total truncated, so 512 of 2048 bytes gives
                                            // 25.
                                            int percent = taskInfo.mTotalDataLen == 0 ? 0 :
                                                    (int) ((float) taskInfo.mReceiveDataLen * 100 / taskInfo.mTotalDataLen);
                                            // Maps the downloader state to the notifier state. 4
                                            // installs the downloaded APK and shows state 2
                                            // (finished text), 3 shows state 1 (paused text), and
                                            // any other value stays 0 (downloading text).
                                            switch (taskInfo.mState) {
                                                case 4: {
                                                    downloadManager.installDownloadedApp(gameInfo.dowloadUrl);
                                                    state = 2;
                                                    break;
                                                }
                                                case 3: {
                                                    state = 1;
                                                    break;
                                                }
                                            }

                                            PushLogger.debug("PushDebug", PushGameReceiver.class.getSimpleName() + " showDownloadNotification notificationState: " + state + " percent: " + percent + " state: " + taskInfo.mState);
                                            // getNotifier creates the notifier on first use.
                                            // startShowDownloadNotification then makes it track
                                            // this download, so later bus events update the same
                                            // notification.
                                            PushGameNotifierManager.getInstance().getNotifier(gameInfo.getId()).startShowDownloadNotification(gameInfo, percent, state);

                                            // The cast requires the info to be an ApkDownloadTask
                                            // at runtime. Any exception thrown inside this map
                                            // ends the chain in the error consumer below.
                                            GameDownloadReporter.getInstance().reportDownloading((ApkDownloadTask) gameInfo);
                                        }
                                        return ret;
                                    }
                                });
                    }

                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        handleNext(ret);
                    }

                    public void handleNext(Integer ret) {
                        PushLogger.debug("PushDebug", gameInfo.gameName + " onNext. ret = " + ret);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Errors are only logged with their stack trace. No retry, notification or
                    // user message follows.
                    public void handleError(Throwable e) {
                        String stackTraceString = DeviceDiagnostics.getStackTraceString(e);
                        PushLogger.debug("PushDebug", gameInfo.gameName + " error when continue download.: " + stackTraceString);
                    }
                });
    }

}
