/*
 * Bridges a web page's game card to the app's downloader. The page calls the GameActionHandler
 * methods with a package name and a JSON game description, and parseGameInfo turns that JSON into
 * a GameInfo. Each method then queries, starts, pauses, deletes or installs the download through
 * PublicDownloader. Results reach the page through stateListener, either as downloadStateChanged
 * calls with a state code and byte counts or as a JSON list from downloadListReceived. The
 * constructor also subscribes to DownloadEvent on the EventBus and registers a package add/remove
 * receiver, so state changes reach the listener without a page call. Rx streams end at the
 * activity's DESTROY event, but the receiver and any data-usage dialog stay until clearGameState.
 */
package com.tencent.reading.game.download;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.download.filedownload.DownloadUrlFiller;
import com.tencent.reading.download.PublicDownloadDBItem;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.report.BossReportUtil;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mainfacade.GameActionHandler;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.Callable;

public class JsDownloadWrapper implements GameActionHandler, Consumer<DownloadEvent> {

    /**
     * Supplies lifecycleProvider, which ends every Rx chain here at DESTROY, and is the Context
     * used for the receiver, the dialog and APK installation.
     */
    private LifeCycleBaseFragmentActivity activity;
    /**
     * 应用的状态监听器
     */
    public DownloadStateListener stateListener;

    /**
     * Holds the data-usage dialog while it is open. Both buttons reset it to null, and
     * clearGameState dismisses it if it is still showing.
     */
    public Dialog dialog;
    /**
     * Set by registerPackageReceiver in the constructor. clearGameState unregisters it and nulls
     * it, so a second clearGameState does not unregister it again.
     */
    private BroadcastReceiver packageReceiver;

    /**
     * 获取游戏的下载任务信息
     *
     * @param gameInfo 数据对象
     * @return 观察者
     */
    private Observable<Optional<DownloadTaskHolder<GameInfo>>> getDownloadPath(GameInfo gameInfo) {
        // Shared lookup used by showGameDialogWithInfo and onDownloadEvent. Results arrive on the
        // main thread. doOnError only logs the error and then passes it on, so each subscriber
        // still needs its own error path.
        return PublicDownloader.getInstance().checkDownloadState(gameInfo)
                .compose(activity.lifecycleProvider.<Optional<DownloadTaskHolder<GameInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
                    @Override
                    public void accept(Optional<DownloadTaskHolder<GameInfo>> optional) throws Exception {
                        handleResult(optional);
                    }

                    public void handleResult(Optional<DownloadTaskHolder<GameInfo>> optional) {

                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        LogUploader.logError("js-download-wrapper", "error when getDownloadPath", throwable);
                    }
                });
    }


    /**
     * Reached from reportGameClickWithFlag on a mobile network. Confirming passes the update flag
     * to startDownload as isOpenFakeView, and cancelling just closes the dialog.
     */
    private void showDataUsageDialog(final GameInfo gameInfo, final boolean update) {
        dialog = new CustomCommonDialog(activity)
                .setTitle("使用流量提醒")
                .setMessage("流量多的话，就继续下载吧")
                .setConfirmButton("继续下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(gameInfo, update);
                        // Clearing the field after confirm stops clearGameState from dismissing a
                        // dialog the user has already answered.
                        dialog = null;
                        EventCollector.getInstance().onViewClicked(v);
                    }
                })
                .setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field may already have been cleared, so the null check keeps the
                        // cancel path from throwing.
                        if (dialog != null) {
                            dialog.cancel();
                            dialog = null;
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
        dialog.show();
    }

    /**
     * 监听Application Installed/UnInstalled事件
     */
    private void registerPackageReceiver() {
        // Turns package install and remove broadcasts into listener calls keyed by package name.
        // The name is read into the variable gameId.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A package broadcast's data string has the form "package:<name>". For example,
                // "package:a.b.c" splits into ["package", "a.b.c"], and index 1 is the package
                // name.
                String[] split = intent.getDataString().split(":");
                if (split == null || split.length <= 1) {
                    return;
                }

                String gameId = split[1];
                // An install is reported as code 7, the same code queryDownloadTask builds for
                // states 771/773. A removal is reported as code 6, the code reportGameClick sends
                // when no task exists. Both pass zero byte counts and a false last flag.
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    if (stateListener == null) return;
                    stateListener.downloadStateChanged(gameId, 7, 0L, 0L, false);
                } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    if (stateListener == null) return;
                    stateListener.downloadStateChanged(gameId, 6, 0L, 0L, false);
                }
            }
        };

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");

        activity.registerReceiver(packageReceiver, packageFilter);
    }

    /**
     * The event bus subscription ends on its own at DESTROY. The package receiver stays registered
     * until clearGameState, so that call pairs with this constructor.
     */
    public JsDownloadWrapper(LifeCycleBaseFragmentActivity activity,
                             DownloadStateListener stateChangeListener) {
        this.activity = activity;
        this.stateListener = stateChangeListener;
        EventBus.getInstance().toObservable(DownloadEvent.class)
                .compose(activity.lifecycleProvider.<DownloadEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this);

        registerPackageReceiver();
    }

    /**
     * Callback for the EventBus subscription made in the constructor. It forwards every
     * DownloadEvent to onDownloadEvent.
     */
    @Override
    public void accept(DownloadEvent downloadEvent) throws Exception {
        onDownloadEvent(downloadEvent);
    }

    /**
     * 根据包名和版本号检查本地状态，已下载完成或已安装时直接返回，否则查询该应用的下载信息
     *
     * @param pkg        游戏包名
     * @param version_id 游戏版本id
     * @param gameInfo   游戏对象，由webview回传的字符串转换
     * @return 游戏的下载信息
     */
    public Observable<Optional<DownloadTaskHolder<GameInfo>>> queryDownloadTask(String pkg, String gameName, String version_id, final GameInfo gameInfo) {
        // The status is read from the local package with an empty first argument. States 771 and
        // 773 skip the downloader entirely: the stream emits a synthetic task with state 7, zero
        // lengths and an empty save path, built only when a subscriber arrives.
        int state = FileDownloadUtil.getPackageStatus("", pkg, version_id);
        if (state == 771 || state == 773) {
            Observable<Optional<DownloadTaskHolder<GameInfo>>> observable =
                    Observable.fromCallable(new Callable<Optional<DownloadTaskHolder<GameInfo>>>() {
                        @Override
                        public Optional<DownloadTaskHolder<GameInfo>> call() throws Exception {
                            Optional<DownloadTaskHolder<GameInfo>> result = Optional.of(DownloadTaskHolder.of(new TMAssistantDownloadTaskInfo(gameInfo.packageName, "", 7, 0L, 0L, ""), gameInfo));
                            return result;
                        }
                    });
            return observable;
        } else {
            // Unlike getDownloadPath, this stream is not bound to the lifecycle and not moved to
            // the main thread. reportGameClick adds both.
            return PublicDownloader.getInstance().checkDownloadState(gameInfo);
        }
    }


    /**
     * A null GameInfo is ignored. Otherwise the download URL is filled in first, then the report
     * is sent with action 6 when isOpenFakeView is true and 2 when it is false. myAppConfig is set
     * to 0 before the start call, and the returned stream is subscribed with a BaseObserver
     * without looking at its result.
     */
    public void startDownload(GameInfo gameInfo, boolean isOpenFakeView) {
        if (null == gameInfo) {
            return;
        }

        DownloadUrlFiller.fillDownloadUrl(gameInfo);
        int action = isOpenFakeView ? 6 : 2;
        BossReportUtil.reportCardAction(action, gameInfo);

        gameInfo.myAppConfig = 0;
        PublicDownloader.getInstance().startDownload(gameInfo, DownloadDialogUtils.createBundle(true, true, true))
                .subscribe(new BaseObserver<>());
    }

    /**
     * An empty path shows the not-found toast and sends the listener code 5 with zero lengths,
     * without installing. Otherwise action 10 is reported and PackageUtil installs the file at
     * path. version_id is not read.
     */
    public void installApk(final String pkgName, final String version_id, GameInfo gameInfo, final String path) {
        if (TextUtils.isEmpty(path)) {
            showNotFoundToast();
            if (null != stateListener) {
                stateListener.downloadStateChanged(pkgName, 5, 0L, 0L, false);
            }
            return;
        }

        BossReportUtil.reportCardAction(10, gameInfo);
        PackageUtil.installApk(activity, path);
    }

    /**
     * Despite its name, this method sends the page the whole download list. The values of the map
     * of all GameInfo are serialized as a JSON array. A null or empty map sends "[]", and so does
     * an error, so the page gets a list on both paths while stateListener is set.
     */
    @Override
    public void dismissGameDialog() {
        PublicDownloader.getInstance().getAllGameInfos()
                .compose(activity.lifecycleProvider.<Map<String, GameInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, GameInfo>>() {
                    @Override
                    public void accept(Map<String, GameInfo> map) throws Exception {
                        handleMap(map);
                    }

                    public void handleMap(Map<String, GameInfo> map) {
                        String list;
                        if (null == map || map.isEmpty()) {
                            list = "[]";
                        } else {
                            list = JSON.toJSONString(map.values());
                        }
                        if (null != stateListener) {
                            stateListener.downloadListReceived(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        LogUploader.logError("js-download-wrapper", "getGameDownloadInfo error.", throwable);
                        if (null != stateListener) {
                            stateListener.downloadListReceived("[]");
                        }
                    }
                });
    }

    /**
     * Only s is used, as the identifier passed to FileDownloadUtil.launchApp.
     */
    @Override
    public void showGameDialog(String s, String s1, String s2) {
        FileDownloadUtil.launchApp(s);
    }

    /**
     * Shared message for every way a package path can be missing: no task holder, no task info, an
     * empty save path, or a lookup error.
     */
    public void showNotFoundToast() {
        ToastHelper.getInstance().showSuccess("找不到安装包，请尝试重新下载.");
    }

    /**
     * Looks up the stored task for gameInfo and hands its mSavePath to installApk, which checks
     * the path itself. A missing holder or task info, or any error, ends in the not-found toast
     * instead.
     */
    @Override
    public void showGameDialogWithInfo(final String pkg, final String version_id, final String gameName, final GameInfo gameInfo) {
        getDownloadPath(gameInfo).subscribe(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
            @Override
            public void accept(Optional<DownloadTaskHolder<GameInfo>> optional) throws Exception {
                handleResult(optional);
            }

            public void handleResult(Optional<DownloadTaskHolder<GameInfo>> optional) {
                DownloadTaskHolder<GameInfo> holder = optional.orElse(null);
                if (holder != null && holder.taskInfo != null) {
                    installApk(pkg, version_id, gameInfo, holder.taskInfo.mSavePath);
                } else {
                    showNotFoundToast();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                showNotFoundToast();
            }
        });
    }

    /**
     * Reports the current download state for one game card. A task found by queryDownloadTask
     * sends its own state and byte counts with the last flag true. No task sends code 6 with zero
     * lengths. Errors are only logged, and the listener is not called.
     */
    @Override
    public void reportGameClick(final String pkg, final String gameName, final String version_id, final String jsonStr) {
        final GameInfo gameInfo = parseGameInfo(jsonStr, pkg);
        if (gameInfo == null) {
            return;
        }

        queryDownloadTask(pkg, gameName, version_id, gameInfo)
                .compose(activity.lifecycleProvider.<Optional<DownloadTaskHolder<GameInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
                    @Override
                    public void accept(Optional<DownloadTaskHolder<GameInfo>> optional) throws Exception {
                        handleResult(optional);
                    }

                    public void handleResult(Optional<DownloadTaskHolder<GameInfo>> optional) {
                        DownloadTaskHolder<GameInfo> holder = optional.orElse(null);
                        if (holder != null && holder.taskInfo != null) {
                            if (null != stateListener) {
                                stateListener.downloadStateChanged(pkg, holder.taskInfo.mState,
                                        holder.taskInfo.mReceiveDataLen, holder.taskInfo.mTotalDataLen, true);
                            }

                            int state = holder.taskInfo.mState;
                        } else {
                            if (null != stateListener) {
                                stateListener.downloadStateChanged(pkg, 6, 0L, 0L, true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        LogUploader.logError("js-download-wrapper", "error when checkDownloadState", throwable);
                    }
                });
    }

    /**
     * On a mobile network the data-usage dialog is shown first, otherwise the download starts at
     * once. The parse result is not checked here. A null GameInfo still shows the dialog, and
     * confirming it then does nothing because startDownload returns on null.
     */
    @Override
    public void reportGameClickWithFlag(String gameName, String pkg, String version_id, String jsonStr, boolean isUpdate) {
        final GameInfo gameInfo = parseGameInfo(jsonStr, pkg);

        if (NetStatusReceiver.isMobileNetwork()) {
            showDataUsageDialog(gameInfo, isUpdate);
        } else {
            startDownload(gameInfo, isUpdate);
        }
    }

    @Override
    public GameInfo getGameInfo(String jsonStr, String pkg) {
        return parseGameInfo(jsonStr, pkg);
    }

    /**
     * Every GameInfo built from page JSON gets a fresh ExtraInfo(3) as localInfo. When the JSON
     * has no packageName, pkg fills it in. A null parse result is returned as is, and most callers
     * return early on it.
     */
    public static GameInfo parseGameInfo(String jsonStr, String pkg) {
        GameInfo gameInfo = JSON.parseObject(jsonStr, GameInfo.class);
        if (gameInfo != null) {
            gameInfo.localInfo = new ExtraInfo(3);
            if (TextUtils.isEmpty(gameInfo.packageName)) {
                gameInfo.packageName = pkg;
            }
        }
        return gameInfo;
    }

    /**
     * The unregister runs only while packageReceiver is set, and the field is nulled afterwards.
     * Any exception from unregisterReceiver is swallowed so the dialog is still dismissed. The
     * EventBus subscription is not touched here, because it ends at DESTROY.
     */
    @Override
    public void clearGameState() {
        try {
            if (packageReceiver != null) {
                activity.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {

        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fills the URL first, reports action 11 and asks PublicDownloader to delete the task. The
     * return code is logged through logError on both success and failure.
     */
    @Override
    public void reportGameCancel(String gameName, String pkg, String version_id, final String jsonStr) {
        GameInfo gameInfo = parseGameInfo(jsonStr, pkg);
        if (gameInfo == null) {
            return;
        }

        DownloadUrlFiller.fillDownloadUrl(gameInfo);
        BossReportUtil.reportCardAction(11, gameInfo);
        PublicDownloader.getInstance().deleteTask(gameInfo).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                handleResult(integer);
            }

            public void handleResult(Integer integer) {
                LogUploader.logError("js-download-wrapper", "cancel download success. ret = " + integer);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                LogUploader.logError("js-download-wrapper", "error when cancel download.", throwable);
            }
        });
    }

    /**
     * Reports action 5 and pauses the task. The bundle differs from startDownload's only in its
     * third flag, which is false here.
     */
    @Override
    public void reportGameExposure(String gameName, String pkg, String version_id, final String jsonStr) {
        GameInfo gameInfo = parseGameInfo(jsonStr, pkg);
        if (gameInfo == null) {
            return;
        }

        DownloadUrlFiller.fillDownloadUrl(gameInfo);
        BossReportUtil.reportCardAction(5, gameInfo);
        Bundle params = DownloadDialogUtils.createBundle(true, true, false);
        PublicDownloader.getInstance().pauseTask(gameInfo, params).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                handleResult(integer);
            }

            public void handleResult(Integer integer) {
                LogUploader.logError("js-download-wrapper", "pause download success. ret = " + integer);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                LogUploader.logError("js-download-wrapper", "error when pause download.", throwable);
            }
        });
    }

    /**
     * 当检测到下载信息变化的时候，需要通知JS端，更新展示状态
     *
     * @param event 下载状态改变事件
     */
    public void onDownloadEvent(DownloadEvent event) {
        // Codes other than 2 are forwarded with zero lengths. Code 2 is left to progress events,
        // which send it with real byte counts. The package name comes from the stored download
        // item found by URL.
        if (event instanceof GameDownloadStateEvent) {
            GameDownloadStateEvent stateEvent = (GameDownloadStateEvent) event;
            if (stateEvent.state != 2 && null != stateListener) {
                PublicDownloadDBItem downloadItem = PublicDownloader.getInstance().findDownloadItem(stateEvent.url);
                stateListener.downloadStateChanged(downloadItem.packageName, stateEvent.state, 0L, 0L, false);
            }

            // For code 4, a lookup is started for a GameInfo whose gameId is the event's savePath
            // and whose URL is the event's URL. getDownloadPath logs any error, and
            // onErrorResumeNext then turns it into an empty stream, so the bare subscribe never
            // receives an error.
            if (stateEvent.state == 4) {
                // 查询该游戏的下载任务信息，忽略错误
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameId = stateEvent.savePath;
                gameInfo.dowloadUrl = stateEvent.url;
                getDownloadPath(gameInfo)
                        .onErrorResumeNext(Observable.<Optional<DownloadTaskHolder<GameInfo>>>empty())
                        .subscribe();
            }
        } else if (event instanceof GameDownloadProgressEvent) {
            // Progress is sent as code 2 with the event's lengths. For example, 512 of 2048 bytes
            // becomes downloadStateChanged(pkg, 2, 512, 2048, false).
            GameDownloadProgressEvent progressEvent = (GameDownloadProgressEvent) event;
            if (null != stateListener) {
                PublicDownloadDBItem downloadItem = PublicDownloader.getInstance().findDownloadItem(progressEvent.url);
                stateListener.downloadStateChanged(downloadItem.packageName, 2,
                        progressEvent.receivedLength, progressEvent.totalLength, false);
            }
        } else if (event instanceof GameServiceInvalidEvent) {
            // 无需处理
        }
    }
}
