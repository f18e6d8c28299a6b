/*
 * Bridges the ad SDK's download proxy to the app's PublicDownloader. Start and pause requests
 * become PublicDownloader calls whose outcome is only logged. Queries read the stored download
 * record on an io thread and hand a DownloadInfo2 to the caller on the main thread. The
 * constructor subscribes the adapter to every DownloadEvent on the app EventBus, and
 * onDownloadEvent forwards state and progress events to the listener set through setListener.
 * Because that listener starts as null and is used without a check, setListener must run before
 * the first such event arrives.
 */
package com.tencent.reading.module.rad.sdk.adapter;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.KbGameProgressEvent;
import com.tencent.reading.download.KbGameServiceInvalidEvent;
import com.tencent.reading.download.KbGameStateChangedEvent;
import com.tencent.reading.download.PublicDownloadDBItem;
import com.tencent.reading.download.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.download.helper.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.vas.adsdk.download.DownloadCallback;
import com.tencent.vas.adsdk.download.DownloadInfo2;
import com.tencent.vas.adsdk.download.DownloadListener2;
import com.tencent.vas.adsdk.download.DownloadProxy;
import com.tencent.vas.adsdk.download.DownloadRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class DownloadAdapter implements DownloadProxy, Consumer<DownloadEvent> {

    /**
     * Receives forwarded download events; null until setListener is called, and replaced by each
     * later call.
     */
    private DownloadListener2 callback = null;

    @Override
    public void accept(DownloadEvent event) throws Exception {
        onDownloadEvent(event);
    }

    /**
     * The Context is not used, and the Disposable returned by subscribe is discarded, so nothing
     * in this class ends the subscription.
     */
    public DownloadAdapter(Context ctx) {
        EventBus.getInstance().toObservable(DownloadEvent.class).subscribe(this);
        initialize();
    }



    @Override
    public void startDownload(DownloadRequest request) {
        // gameId fills both gameId and appid, and myAppConfig is set to 0.
        GameInfo gameInfo = new GameInfo();
        gameInfo.myAppConfig = 0;
        gameInfo.dowloadUrl = request.url;
        gameInfo.gameId = request.gameId;
        gameInfo.appid = request.gameId;
        gameInfo.gameName = request.gameName;
        gameInfo.packageName = request.packageName;
        gameInfo.gameIcon = request.gameIcon;

        // Success and failure are both written at error level under the same tag; neither is
        // reported back to the SDK listener from here.
        PublicDownloader.getInstance().startGame(gameInfo,
                DownloadDialogUtils.buildDownloadBundle(true, true, true)
        ).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        onStartSuccess(ret);
                    }

                    public void onStartSuccess(Integer ret) {
                        UploadLogManager.error("KbDownLoadInterfaceImp", "start download success. ret = " + ret);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onStartError(throwable);
                    }

                    public void onStartError(Throwable throwable) {
                        // The throwable itself is logged.
                        UploadLogManager.error("KbDownLoadInterfaceImp", "error when start download.", throwable);
                    }
                }
        );
    }

    @Override
    public void pauseDownload(String packageName) {
        // When no GameInfo is stored for the package, null is passed on to pauseGame.
        GameInfo gameInfo = PublicDownloader.getInstance().getGameInfo(packageName).orElse(null);
        Bundle bundle = DownloadDialogUtils.buildDownloadBundle(true);
        PublicDownloader.getInstance().pauseGame(gameInfo, bundle).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        onPauseSuccess(ret);
                    }

                    public void onPauseSuccess(Integer ret) {
                        UploadLogManager.error("KbDownLoadInterfaceImp", "pause download success. ret = " + ret);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPauseError(throwable);
                    }

                    public void onPauseError(Throwable throwable) {
                        UploadLogManager.error("KbDownLoadInterfaceImp", "error when pause download.", throwable);
                    }
                }
        );
    }

    @Override
    public void queryDownload(String packageName, final DownloadCallback resultCallback) {
        // The record lookup and the task info lookup both run on the io scheduler; the result is
        // handled on the main thread.
        Observable.fromCallable(new Callable<Optional<TMAssistantDownloadTaskInfo>>() {
            @Override
            public Optional<TMAssistantDownloadTaskInfo> call() throws Exception {
                return queryTaskInfo();
            }
            public Optional<TMAssistantDownloadTaskInfo> queryTaskInfo() throws Exception {
                PublicDownloadDBItem item = PublicDownloader.getInstance().getDbItem(packageName);
                // No stored record yields an empty Optional rather than null, because RxJava 2
                // turns a null from fromCallable into an error.
                if (item == null) {
                    return Optional.empty();
                }
                return PublicDownloader.getInstance().getTaskInfo(item.dowloadUrl);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Optional<TMAssistantDownloadTaskInfo>>() {
                    @Override
                    public void onNext(Optional<TMAssistantDownloadTaskInfo> taskInfoOptional) {
                        handleResult(taskInfoOptional);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the background lookup is reported to the caller as a null
                        // result.
                        resultCallback.onResult(null);
                    }

                    public void handleResult(Optional<TMAssistantDownloadTaskInfo> taskInfoOptional) {
                        TMAssistantDownloadTaskInfo taskInfo = taskInfoOptional.orElse(null);
                        // The record is read again on the main thread, so if it is gone by then
                        // the result is null even when task info was found.
                        PublicDownloadDBItem item = PublicDownloader.getInstance().getDbItem(packageName);
                        if (item == null) {
                            if (resultCallback != null) {
                                resultCallback.onResult(null);
                            }
                            return;
                        }
                        DownloadInfo2 downloadInfo2 = new DownloadInfo2();
                        downloadInfo2.packageName = packageName;
                        downloadInfo2.url = item.dowloadUrl;
                        downloadInfo2.totalLength = item.mTotalLength;
                        downloadInfo2.receivedLength = item.mDownloadLength;
                        // savePath stays unset when the downloader has no task info for the URL.
                        if (taskInfo != null) {
                            downloadInfo2.savePath = taskInfo.mSavePath;
                        }
                        // Percentage from the stored lengths, truncated toward zero: 2,500
                        // received of 10,000 total gives 25.0 and then 25; a zero total gives 0
                        // instead of dividing by zero.
                        downloadInfo2.progress = (int) (downloadInfo2.totalLength != 0 ? (downloadInfo2.receivedLength * 100.0f / downloadInfo2.totalLength) : 0);
                        downloadInfo2.state = item.mDownstatus;
                        if (resultCallback != null) {
                            resultCallback.onResult(downloadInfo2);
                        }
                    }
                });
    }

    @Override
    public void setListener(DownloadListener2 listener) {
        this.callback = listener;
    }

    /**
     * Dispatches on event type. KbGameServiceInvalidEvent and any other event type produce no
     * listener call.
     */
    public void onDownloadEvent(DownloadEvent event) {
        // States are matched as numbers: 4 reports completion, 3 a pause, 5 and 6 a failure, and 2
        // and any unlisted code do nothing.
        if (event instanceof KbGameStateChangedEvent) {
            KbGameStateChangedEvent kbGameStateChangedEvent = (KbGameStateChangedEvent) event;
            switch (kbGameStateChangedEvent.state) {
                case 2: {

                } break;
                case 4: {
                    callback.onCompleted(kbGameStateChangedEvent.url);
                } break;
                // This block has no break, so state 5 falls through to the state 6 failure report
                // with the same url, code and message.
                case 5: {

                }
                case 6: {
                    callback.onFailed(kbGameStateChangedEvent.url, kbGameStateChangedEvent.errorCode, kbGameStateChangedEvent.errorMsg);
                } break;
                case 3: {
                    callback.onPaused(kbGameStateChangedEvent.url);
                } break;
            }
        } else if (event instanceof KbGameProgressEvent) {
            KbGameProgressEvent kbGameProgressEvent = (KbGameProgressEvent) event;
            // Same truncated percentage rule as queryDownload: 512 of 2048 gives 25, and a zero
            // total gives 0.
            int progress = (int) (kbGameProgressEvent.totalLength != 0 ? (kbGameProgressEvent.receivedLength * 100.0f / kbGameProgressEvent.totalLength) : 0.0f);
            callback.onProgress(kbGameProgressEvent.url, kbGameProgressEvent.totalLength, kbGameProgressEvent.receivedLength, progress);
        } else if (event instanceof KbGameServiceInvalidEvent) {

        }
    }

    /**
     * Empty body; it is called once, from the constructor, after the EventBus subscription is
     * made.
     */
    private void initialize() {

    }
}
