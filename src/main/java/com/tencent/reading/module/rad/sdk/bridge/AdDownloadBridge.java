/*
 * Carries ad app downloads between the ad SDK and the app's public downloader. The SDK calls
 * startDownload, pauseDownload and queryDownloadInfo, which turn requests into GameInfo tasks or
 * database lookups on PublicDownloader; the start and pause results are only logged. Progress,
 * pause, completion and failure arrive separately as DownloadEvents on the app event bus. The
 * constructor subscribes to that bus, and handleEvent forwards each event to the listener given by
 * setListener. Events and pause identify a download by URL, while queries use the app id.
 */
package com.tencent.reading.module.rad.sdk.bridge;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.download.PublicDownloadDBItem;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.vas.adsdk.download.DownloadCallback;
import com.tencent.vas.adsdk.download.DownloadDelegate;
import com.tencent.vas.adsdk.download.DownloadEventListener;
import com.tencent.vas.adsdk.download.DownloadInfo2;
import com.tencent.vas.adsdk.download.DownloadRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class AdDownloadBridge implements DownloadDelegate, Consumer {
    /**
     * Set only through setListener. handleEvent calls it without a null check, so it must be set
     * before any download event arrives.
     */
    private DownloadEventListener callback;

    public AdDownloadBridge(Context context){
        // Registers this object as the consumer of every DownloadEvent on the shared bus, so each
        // event reaches accept for as long as the subscription lives.
        EventBus.getInstance().toObservable(DownloadEvent.class).subscribe(this);
        init();
    }

    private void init(){
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast holds because the only stream this consumer is subscribed to carries
        // DownloadEvent.
        handleEvent((DownloadEvent) o);
    }

    public void handleEvent(DownloadEvent downloadEvent) {
        if (downloadEvent instanceof GameDownloadStateEvent) {
            GameDownloadStateEvent event = (GameDownloadStateEvent) downloadEvent;
            // State 3 maps to paused, 4 to complete, and 5 or 6 to failed with the error code and
            // save path. Any other state is dropped without a callback.
            switch (event.state) {
                case 3:
                    callback.onDownloadPaused(event.url);
                    break;
                case 4:
                    callback.onDownloadComplete(event.url);
                    break;
                case 5:
                case 6:
                    callback.onDownloadFailed(event.url, event.errorCode, event.savePath);
                    break;
            }
        }
        else if (downloadEvent instanceof GameDownloadProgressEvent) {
            GameDownloadProgressEvent event = (GameDownloadProgressEvent) downloadEvent;
            // The percentage is computed in float and truncated, so 250 of 1000 bytes gives 25. A
            // zero total yields 0 instead of dividing by zero.
            int progress = (int) ((event.totalLength != 0) ? ((float) event.receivedLength * 100 / (float) event.totalLength) : 0);
            callback.onDownloadProgress(event.url, event.receivedLength, event.totalLength, progress);
        }
        else if (downloadEvent instanceof GameServiceInvalidEvent) {
        }
    }

    @Override
    public void startDownload(DownloadRequest request) {

        // The request's appId fills both gameId and appid. Pause later finds this task by its
        // download URL.
        GameInfo gameInfo = new GameInfo();
        gameInfo.myAppConfig = 0;
        gameInfo.dowloadUrl = request.url;
        gameInfo.gameId = request.appId;
        gameInfo.appid = request.appId;
        gameInfo.gameName = request.name;
        gameInfo.packageName = request.packageName;
        gameInfo.gameIcon = request.icon;
        // Subscribing triggers the start, and both outcomes are only logged. The SDK hears about
        // progress through the bus events handled above.
        PublicDownloader.getInstance().startDownload(gameInfo, DownloadDialogUtils.createBundle(true, true, true))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onStartSuccess(integer);
                    }

                    public void onStartSuccess(Integer result) {
                        LogUploader.logError("KbDownLoadInterfaceImp", "start download success. ret = " + result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onStartError(throwable);
                    }

                    public void onStartError(Throwable e) {
                        LogUploader.logError("KbDownLoadInterfaceImp",
                                "error when start download.",
                                e);
                    }
                });
    }

    @Override
    public void setListener(DownloadEventListener callback) {

        this.callback = callback;
    }

    @Override
    public void pauseDownload(String url) {

        // Looks the task up by its URL; when nothing is found, null is passed on to pauseTask.
        GameInfo gameInfo = (GameInfo) PublicDownloader.getInstance().findTaskById(url).orElse(null);
        Bundle bundl = DownloadDialogUtils.createBundle(true);
        PublicDownloader.getInstance().pauseTask(gameInfo, bundl)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onPauseSuccess(integer);
                    }

                    public void onPauseSuccess(Integer result) {
                        LogUploader.logError("KbDownLoadInterfaceImp", "pause download success. ret = " + result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPauseError(throwable);
                    }

                    public void onPauseError(Throwable throwable) {
                        LogUploader.logError("KbDownLoadInterfaceImp",
                                "error when pause download.",
                                throwable);
                    }
                });
    }

    @Override
    public void queryDownloadInfo(String appid, DownloadCallback callback) {
        // The database lookup runs on the io scheduler and the result is delivered on the main
        // thread. The callback used here is this method's parameter, not the listener field.
        Observable.fromCallable(new Callable<Optional<TMAssistantDownloadTaskInfo>>() {
            @Override
            public Optional<TMAssistantDownloadTaskInfo> call() throws Exception {
                return loadDbItem();
            }

            public Optional<TMAssistantDownloadTaskInfo> loadDbItem() throws Exception {
                PublicDownloadDBItem dbItem = PublicDownloader.getInstance().getDownloadItem(appid);
                // No stored item gives an empty Optional, so onQueried still runs and reports
                // null.
                return dbItem != null ? PublicDownloader.getInstance().queryTaskState(dbItem.dowloadUrl) : Optional.<TMAssistantDownloadTaskInfo>empty();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Optional<TMAssistantDownloadTaskInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup reports null info rather than propagating the error.
                        callback.onDownloadInfo(null);
                    }

                    @Override
                    public void onNext(Optional<TMAssistantDownloadTaskInfo> optional) {
                        onQueried(optional);
                    }

                    public void onQueried(Optional<TMAssistantDownloadTaskInfo> option) {
                        TMAssistantDownloadTaskInfo state = option.orElse(null);
                        // The item is read again on the main thread, and if it is now missing the
                        // caller gets null.
                        PublicDownloadDBItem dbItem = PublicDownloader.getInstance().getDownloadItem(appid);
                        if (dbItem == null) {
                            if (callback != null) callback.onDownloadInfo(null);
                            return;
                        }

                        DownloadInfo2 info = new DownloadInfo2();
                        // Name is left empty. URL, lengths and status come from the database item,
                        // while the save path comes only from the live task state when there is
                        // one.
                        info.name = "";
                        info.url = dbItem.dowloadUrl;
                        info.totalLength = dbItem.mTotalLength;
                        info.downloadedLength = dbItem.mDownloadLength;
                        if (state != null) info.savePath = state.mSavePath;
                        // Same truncated percentage as the progress events: 300 of 1200 gives 25,
                        // and a zero total gives 0.
                        info.progress = (int) ((info.totalLength != 0)
                                ? (info.downloadedLength * 100.0F / (float) info.totalLength) : 0);
                        info.status = dbItem.mDownstatus;

                        if (callback != null) callback.onDownloadInfo(info);
                    }
                });
    }
}
