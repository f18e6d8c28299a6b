/*
 * Bridges a page's game-download commands to PublicDownloader and feeds progress back through a
 * DownloadCallback. The constructor subscribes the wrapper to DownloadEvent on the EventBus and
 * registers a package add/remove receiver; both turn events into downloadStateChanged calls with
 * isQueryResult false. The MainFacadeCallback methods parse the page's reportInfo JSON into a
 * GameInfo, then start, pause, delete, query, install or open, and query answers come back with
 * isQueryResult true. Rx chains tied to the activity are cut at DESTROY, and onStop undoes the
 * receiver registration and closes any traffic dialog.
 */
package com.tencent.reading.game.jsdownload;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.devicecore.DownloadManager2;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.DownloadUrlFiller;
import com.tencent.reading.download.KbGameProgressEvent;
import com.tencent.reading.download.KbGameServiceInvalidEvent;
import com.tencent.reading.download.KbGameStateChangedEvent;
import com.tencent.reading.download.PublicDownloadDBItem;
import com.tencent.reading.download.PublicDownloader;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.report.BossReportUtil;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainfacade.MainFacadeCallback;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.download.helper.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.download.filedownload.util.DownloadUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.Callable;

public class JsDownloadWrapper implements MainFacadeCallback, Consumer<DownloadEvent> {
    private static final String LOG_TAG = "js-download-wrapper";
    /**
     * Owning activity: it supplies lifecycleProvider for all DESTROY-bound chains and the context
     * that the package receiver is registered on.
     */
    private LifeCycleBaseFragmentActivity activity;
    /**
     * May be null; every use checks it first.
     */
    private DownloadCallback callback;
    /**
     * Traffic-warning dialog while it is open; its buttons clear it, and onStop closes it if it is
     * still showing.
     */
    private Dialog dialog;
    /**
     * Set in the constructor and cleared by onStop, so it is null once unregistered.
     */
    private BroadcastReceiver packageReceiver;

    @Override // io.reactivex.functions.Consumer
    public void accept(DownloadEvent event) throws Exception {
        onDownloadEvent(event);
    }

    public JsDownloadWrapper(LifeCycleBaseFragmentActivity activity2, DownloadCallback callback2) {
        this.activity = activity2;
        this.callback = callback2;
        // bindUntilEvent ends the subscription when the activity is destroyed, so after that the
        // bus stops delivering to this wrapper and its activity.
        EventBus.getInstance().toObservable(DownloadEvent.class).compose(this.activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(this);
        registerPackageReceiver();
    }

    private void registerPackageReceiver() {
        this.packageReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                // the data string has the form "package:<packageName>"
                String[] parts = intent.getDataString().split(":");
                // A package URI such as package:com.example.game splits into two parts, which
                // gives com.example.game as parts[1].
                if (parts != null && parts.length > 1) {
                    String packageName = parts[1];
                    // An installed package is reported as state 7 and a removed one as state 6,
                    // both with zero lengths.
                    if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                        if (JsDownloadWrapper.this.callback != null) {
                            JsDownloadWrapper.this.callback.downloadStateChanged(packageName, 7, 0L, 0L, false);
                        }
                    } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") && JsDownloadWrapper.this.callback != null) {
                        JsDownloadWrapper.this.callback.downloadStateChanged(packageName, 6, 0L, 0L, false);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        this.activity.registerReceiver(this.packageReceiver, intentFilter);
    }

    /**
     * Maps bus events to the callback, looking up the package name for the event URL in the
     * downloader's database.
     */
    public void onDownloadEvent(DownloadEvent event) {
        if (event instanceof KbGameStateChangedEvent) {
            KbGameStateChangedEvent stateChangedEvent = (KbGameStateChangedEvent) event;
            // State 2 is sent only by the progress events below, with real byte counts. A
            // state-change event carrying 2 is not forwarded, and other states go out with zero
            // lengths.
            if (!(stateChangedEvent.state == 2 || this.callback == null)) {
                PublicDownloadDBItem dbItem = PublicDownloader.getInstance().getDbItemByUrl(stateChangedEvent.url);
                this.callback.downloadStateChanged(dbItem.packageName, stateChangedEvent.state, 0, 0, false);
            }
            // On state 4, a GameInfo holding the save path as gameId and the URL is passed to
            // requestDownloadInfo, and subscribe() only drives that query. onErrorResumeNext turns
            // a failure, already logged by requestDownloadInfo, into completion, because
            // subscribe() without an error handler would raise it to RxJava's global error
            // handler.
            if (stateChangedEvent.state == 4) {
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameId = stateChangedEvent.savePath;
                gameInfo.dowloadUrl = stateChangedEvent.url;
                requestDownloadInfo(gameInfo).onErrorResumeNext(Observable.empty()).subscribe();
            }
        } else if (event instanceof KbGameProgressEvent) {
            KbGameProgressEvent progressEvent = (KbGameProgressEvent) event;
            if (this.callback != null) {
                // Progress is always forwarded as state 2 with the event's received and total
                // lengths.
                PublicDownloadDBItem dbItem2 = PublicDownloader.getInstance().getDbItemByUrl(progressEvent.url);
                this.callback.downloadStateChanged(dbItem2.packageName, 2, progressEvent.receivedLength, progressEvent.totalLength, false);
            }
        } else if (event instanceof KbGameServiceInvalidEvent) {
        }
    }

    /**
     * Queries the downloader for the task of gameInfo, bound to DESTROY and delivered on the main
     * thread. Errors are logged here but still reach the subscriber.
     */
    private Observable<Optional<ApkTaskHolder<GameInfo>>> requestDownloadInfo(GameInfo gameInfo) {
        return PublicDownloader.getInstance().checkDownloadState(gameInfo).compose(this.activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Optional<ApkTaskHolder<GameInfo>>>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Optional<ApkTaskHolder<GameInfo>> apkTaskHolderOptional) throws Exception {
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                UploadLogManager.error(LOG_TAG, "error when getDownloadPath", throwable);
            }
        });
    }

    /**
     * A parsed object gets ExtraInfo(3) as localInfo and falls back to the packageName argument
     * only when its own is empty. For example, {"packageName":""} with com.a yields com.a, while
     * {"packageName":"com.b"} keeps com.b. Malformed JSON makes fastjson throw, and no caller here
     * catches it.
     */
    public static GameInfo parseGameInfo(String gameInfoStr, String packageName) {
        GameInfo gameInfo = JSON.parseObject(gameInfoStr, GameInfo.class);
        if (gameInfo != null) {
            gameInfo.localInfo = new ExtraInfo(3);
            if (TextUtils.isEmpty(gameInfo.packageName)) {
                gameInfo.packageName = packageName;
            }
        }
        return gameInfo;
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onStart() {
        PublicDownloader.getInstance().getAllTasks().compose(this.activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, GameInfo>>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Map<String, GameInfo> gameInfoMap) throws Exception {
                String infoListString;
                if (gameInfoMap == null || gameInfoMap.isEmpty()) {
                    infoListString = "[]";
                } else {
                    infoListString = JSON.toJSONString(gameInfoMap.values());
                }
                if (JsDownloadWrapper.this.callback != null) {
                    JsDownloadWrapper.this.callback.downloadListReceived(infoListString);
                }
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                UploadLogManager.error(LOG_TAG, "getGameDownloadInfo error.", throwable);
                if (JsDownloadWrapper.this.callback != null) {
                    JsDownloadWrapper.this.callback.downloadListReceived("[]");
                }
            }
        });
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onReport(final String packageName, String sourceId, String downloadPath, String reportInfo) {
        GameInfo gameInfo = parseGameInfo(reportInfo, packageName);
        if (gameInfo != null) {
            prepareDownloadTask(packageName, sourceId, downloadPath, gameInfo).compose(this.activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<ApkTaskHolder<GameInfo>>>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Optional<ApkTaskHolder<GameInfo>> apkTaskHolderOptional) throws Exception {
                    ApkTaskHolder<GameInfo> apkTaskHolder = apkTaskHolderOptional.orElse(null);
                    if (apkTaskHolder != null && apkTaskHolder.getTaskInfo() != null) {
                        if (JsDownloadWrapper.this.callback != null) {
                            JsDownloadWrapper.this.callback.downloadStateChanged(packageName, apkTaskHolder.getTaskInfo().mState, apkTaskHolder.getTaskInfo().mReceiveDataLen, apkTaskHolder.getTaskInfo().mTotalDataLen, true);
                        }
                        int state = apkTaskHolder.getTaskInfo().mState;
                    } else if (JsDownloadWrapper.this.callback != null) {
                        JsDownloadWrapper.this.callback.downloadStateChanged(packageName, 6, 0, 0, true);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Throwable throwable) throws Exception {
                    UploadLogManager.error(LOG_TAG, "error when checkDownloadState", throwable);
                }
            });
        }
    }

    public Observable<Optional<ApkTaskHolder<GameInfo>>> prepareDownloadTask(String packageName, final String sourceId, final String downloadPath, final GameInfo gameInfo) {
        // States 771 and 773 from DownloadUtils.checkApkState skip the downloader query and yield
        // a synthesized task info with state 7 and zero lengths, which fromCallable builds only on
        // subscription. Any other state defers to PublicDownloader.checkDownloadState.
        int state = DownloadUtils.checkApkState("", packageName, downloadPath);
        if (state == 771 || state == 773) {
            return Observable.fromCallable(new Callable<Optional<ApkTaskHolder<GameInfo>>>() {
                @Override // java.util.concurrent.Callable
                public Optional<ApkTaskHolder<GameInfo>> call() throws Exception {
                    return Optional.of(ApkTaskHolder.of(new TMAssistantDownloadTaskInfo(gameInfo.packageName, "", 7, 0, 0, ""), gameInfo));
                }
            });
        }
        return PublicDownloader.getInstance().checkDownloadState(gameInfo);
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onReportWithFlag(String sourceId, String packageName, String downloadPath, String reportInfo, boolean isLocalResouce) {
        GameInfo gameInfo = parseGameInfo(reportInfo, packageName);
        if (!NetStatusReceiver.isMobileNetwork()) {
            startDownload(gameInfo, isLocalResouce);
        } else {
            showTrafficWarningDialog(gameInfo, isLocalResouce);
        }
    }

    private void startDownload(GameInfo gameInfo, boolean isLocalResouce) {
        // A null gameInfo is ignored. The download URL is filled before both the report and
        // startGame. Local resources are reported with action 6 and others with action 2, and
        // myAppConfig is set to 0 before starting.
        if (gameInfo != null) {
            DownloadUrlFiller.fillDownloadUrl(gameInfo);
            if (isLocalResouce) {
                BossReportUtil.reportGameAction(6, gameInfo);
            } else {
                BossReportUtil.reportGameAction(2, gameInfo);
            }
            gameInfo.myAppConfig = 0;
            PublicDownloader.getInstance().startGame(gameInfo, DownloadDialogUtils.buildDownloadBundle(true, true, true)).subscribe(new BaseObserver());
        }
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onShow(String sourceId, String packageName, String downloadPath, String reportInfo) {
        // Pauses the download through pauseGame after reporting action 5. The outcome is only
        // logged, and no callback to the page is made here.
        GameInfo gameInfo = parseGameInfo(reportInfo, packageName);
        if (gameInfo != null) {
            DownloadUrlFiller.fillDownloadUrl(gameInfo);
            BossReportUtil.reportGameAction(5, gameInfo);
            PublicDownloader.getInstance().pauseGame(gameInfo, DownloadDialogUtils.buildDownloadBundle(true, true, false)).subscribe(new Consumer<Integer>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Integer integer) throws Exception {
                    UploadLogManager.error(LOG_TAG, "pause download success. ret = " + integer);
                }
            }, new Consumer<Throwable>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Throwable throwable) throws Exception {
                    UploadLogManager.error(LOG_TAG, "error when pause download.", throwable);
                }
            });
        }
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onClick2(String sourceId, String packageName, String downloadPath, String reportInfo) {
        GameInfo gameInfo = parseGameInfo(reportInfo, packageName);
        if (gameInfo != null) {
            DownloadUrlFiller.fillDownloadUrl(gameInfo);
            BossReportUtil.reportGameAction(11, gameInfo);
            PublicDownloader.getInstance().deleteGame(gameInfo).subscribe(new Consumer<Integer>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Integer integer) throws Exception {
                    UploadLogManager.error(LOG_TAG, "cancel download success. ret = " + integer);
                }
            }, new Consumer<Throwable>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Throwable throwable) throws Exception {
                    UploadLogManager.error(LOG_TAG, "error when cancel download.", throwable);
                }
            });
        }
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public GameInfo queryGameInfo(String reportInfo, String packageName) {
        return parseGameInfo(reportInfo, packageName);
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onOpenGame(final String packageName, final String sourceId, String downloadPath, final GameInfo gameInfo) {
        requestDownloadInfo(gameInfo).subscribe(new Consumer<Optional<ApkTaskHolder<GameInfo>>>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Optional<ApkTaskHolder<GameInfo>> apkTaskHolderOptional) throws Exception {
                ApkTaskHolder<GameInfo> apkTaskHolder = apkTaskHolderOptional.orElse(null);
                if (apkTaskHolder == null || apkTaskHolder.getTaskInfo() == null) {
                    JsDownloadWrapper.this.showApkNotFoundToast();
                } else {
                    JsDownloadWrapper.this.installOrOpenApk(packageName, sourceId, gameInfo, apkTaskHolder.getTaskInfo().mSavePath);
                }
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                JsDownloadWrapper.this.showApkNotFoundToast();
            }
        });
    }

    private void installOrOpenApk(String packageName, String sourceId, GameInfo gameInfo, String apkPath) {
        // An empty save path shows the toast and, if a callback exists, reports state 5 with zero
        // lengths; no install is attempted.
        if (TextUtils.isEmpty(apkPath)) {
            showApkNotFoundToast();
            if (this.callback != null) {
                this.callback.downloadStateChanged(packageName, 5, 0, 0, false);
                return;
            }
            return;
        }
        // Action 10 is reported before installing. For the one packageName compared here, the APK
        // path goes to DownloadManager2.setOption with this app's file provider authority, so app
        // package a.b gives a.b.fileprovider. Every other package installs through
        // PackageUtil.installApk.
        BossReportUtil.reportGameAction(10, gameInfo);
        if ("com.tencent.android.qqdownloader".equals(packageName)) {
            DownloadManager2.getInstance().setOption(apkPath, AppGlobals.getApplication().getPackageName() + ".fileprovider");
        } else {
            PackageUtil.installApk(this.activity, apkPath);
        }
    }

    private void showApkNotFoundToast() {
        ToastHelper.getInstance().showWarning("找不到安装包，请尝试重新下载.");
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onOpen(String packageName, String downloadPath, String reportInfo) {
        DownloadUtils.openFile(packageName);
    }

    private void showTrafficWarningDialog(final GameInfo gameInfo, final boolean isLocalResouce) {
        // The dialog is kept in the field so the cancel button and onStop can close it; the
        // confirm button starts the download and clears the field.
        this.dialog = new CustomCommonDialog(this.activity).setTitle("使用流量提醒").setSubTitle("流量多的话，就继续下载吧").setConfirmButton("继续下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsDownloadWrapper.this.startDownload(gameInfo, isLocalResouce);
                JsDownloadWrapper.this.dialog = null;
            }
        }).setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsDownloadWrapper.this.dialog != null) {
                    JsDownloadWrapper.this.dialog.cancel();
                    JsDownloadWrapper.this.dialog = null;
                }
            }
        });
        this.dialog.show();
    }

    @Override // com.tencent.reading.mainfacade.MainFacadeCallback
    public void onStop() {
        try {
            if (this.packageReceiver != null) {
                this.activity.unregisterReceiver(this.packageReceiver);
                this.packageReceiver = null;
            }
        } catch (Exception e) {
        }
        // Dismisses the traffic dialog only if it is still on screen; the field is left as it is.
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
