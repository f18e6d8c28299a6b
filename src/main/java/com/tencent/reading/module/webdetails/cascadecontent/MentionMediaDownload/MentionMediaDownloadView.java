/*
 * A TextView that serves as a media card's download button, driven by an integer state whose value
 * sets both its look and what a click does. bind stores the model and reporter, then
 * initViewStateAsync merges an installed-package check with a downloader task query and, on the
 * main thread, passes the model to bindDownloadState, which sets the state directly or through
 * handleDownloadInfo. While the view is attached, EventBus state and progress events and package
 * add/remove broadcasts keep the state current. handleClick dispatches on the state to start,
 * pause, continue, install or open. Downloader task codes reach the view only through
 * onDownloadStateChanged, which maps them to view states.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.MentionMediaInfoModel;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.state.DownloadState;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.module.webdetails.cascadecontent.MentionMediaCardAdapter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 回库卡片下载按钮View.
 */
public class MentionMediaDownloadView extends TextView {

    /**
     * Starts at -1, which means no state has been bound yet, and a click in that state reruns
     * initViewStateAsync. setState ignores repeated values.
     */
    private int state = -1;

    /**
     * Set by bind and read by the click, event and broadcast handlers.
     */
    public MentionMediaInfoModel mediaInfo;

    /**
     * Receives click-event reports; it may be null, and every report site checks it first.
     */
    public MentionMediaCardAdapter reporter;

    /**
     * The receiver is made on the first bind and kept for later binds. Attach and detach register
     * and unregister it.
     */
    private BroadcastReceiver packageReceiver;

    public MentionMediaDownloadView(Context context) {
        super(context);
    }

    public MentionMediaDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionMediaDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Queries the downloader for this model's task and maps it to the task's save path on the main
     * thread, emitting an empty string when there is no holder, no task info or an empty id.
     * bindView ends the chain when the view detaches.
     */
    private Observable<Optional<String>> getSavePath() {
        final String id = mediaInfo.getId();
        return MentionMediaCardDownloader.getInstance()
                .queryTaskInfo(mediaInfo)
                .compose(RxLifecycleAndroid.bindView(MentionMediaDownloadView.this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Optional<DownloadTaskHolder<MentionMediaInfoModel>>, Optional<String>>() {
                    @Override
                    public Optional<String> apply(Optional<DownloadTaskHolder<MentionMediaInfoModel>> holderOptional) throws Exception {
                        DownloadTaskHolder holder = holderOptional.orElse(null);
                        String en = "";
                        if (holder != null) {
                            if (holder.taskInfo != null) {
                                if (!TextUtils.isEmpty(id)) {
                                    // id was captured before the query, so if bind swaps the model
                                    // while the query is pending, the late result yields an empty
                                    // path instead of the other model's file.
                                    if (id.equals(mediaInfo.getId())) {
                                        en = holder.taskInfo.mSavePath;
                                    }
                                }
                            }
                        }
                        return Optional.of(en);
                    }
                });
    }

    /**
     * Requires getLayoutParams to be non-null, i.e. the view already has layout params from its
     * parent.
     */
    private void setStateBtnWidth(int resId) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = getResources().getDimensionPixelSize(resId);
        setLayoutParams(params);
    }

    // 初始化下载信息
    private void handleDownloadInfo(DownloadTaskHolder<MentionMediaInfoModel> holder) {
        // Without task info the current state is left unchanged.
        if (holder == null || holder.taskInfo == null) {
            return;
        }
        // For task code 2 the percentage is restored too, so a rebound card shows progress at
        // once; e.g. 30 of 120 received gives 30*100/120 = 25, and 100L keeps the multiply from
        // overflowing int.
        if (2 == holder.taskInfo.mState) {
            onDownloadStateChanged(holder.taskInfo.mState);
            // Any exception while computing the percentage is only logged, and the state set just
            // above stays.
            try {
                updateProgress(holder.taskInfo.mReceiveDataLen * 100L / holder.taskInfo.mTotalDataLen);
            } catch (Exception e) {
                LogUploader.logError("MentionMediaDownloadView", "updateProgress error.", e);
            }
        } else {
            onDownloadStateChanged(holder.taskInfo.mState);
        }
    }

    /**
     * Hands the task to DownloadDialogUtils' continue-download dialog instead of running it now;
     * the callers use this only on a mobile network.
     */
    private void runAfterMobileConfirm(Runnable task) {
        DownloadDialogUtils.showContinueDownloadDialog(getContext(), task);
    }

    // 订阅下载状态变化事件
    private void registerEventListener() {
        // Called on every attach; bindView ends the subscription on detach, so reattaching does
        // not stack listeners.
        EventBus.getInstance()
                .toObservable(MentionMediaEvent.class)
                .compose(RxLifecycleAndroid.bindView(MentionMediaDownloadView.this))
                .subscribe(new Consumer<MentionMediaEvent>() {
                    @Override
                    public void accept(MentionMediaEvent mentionMediaEvent) throws Exception {
                        onEvent(mentionMediaEvent);
                    }

                    public void onEvent(MentionMediaEvent event) {
                        // With no model or an empty id, id stays empty.
                        String id = "";
                        if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getId())) {
                            id = mediaInfo.getId();
                        }
                        if (event instanceof MentionMediaTaskStateEvent) {
                            MentionMediaTaskStateEvent stateChangeEvent = (MentionMediaTaskStateEvent) event;
                            // The model id is compared with the event's savePath field, so events
                            // for other cards' tasks are dropped.
                            if (!id.equals(stateChangeEvent.savePath)) {
                                return;
                            }
                            onDownloadStateChanged(stateChangeEvent.state);
                        } else if (event instanceof MentionMediaProgressEvent) {
                            MentionMediaProgressEvent stateChangeEvent = (MentionMediaProgressEvent) event;
                            if (!id.equals(stateChangeEvent.savePath)) {
                                return;
                            }
                            float progress = 0f;
                            // A zero total leaves progress at 0 instead of producing infinity or
                            // NaN; e.g. 512 of 2048 gives 25.0.
                            if (stateChangeEvent.totalLength != 0) {
                                progress = stateChangeEvent.receivedLength * 100f / stateChangeEvent.totalLength;
                            }
                            updateProgress(progress);
                        } else if (event instanceof MentionMediaServiceInvalidEvent) {
                            LogUploader.logError("MentionMediaDownloadView", "DownloadServiceInvalidEvent received.");
                            // This event is not filtered by id, so every attached card drops back
                            // to state 0.
                            setState(0);
                        }
                    }
                });
    }


    /**
     * Merges two sources: an install check on a worker scheduler that writes curState (3 if
     * installed, else 0), and the downloader query that writes downloadInfo. takeLast(1) emits one
     * item only after both complete, so bindDownloadState runs once on the main thread with both
     * fields written.
     */
    private void initViewStateAsync(final MentionMediaInfoModel model) {
        Observable.merge(
                Observable.defer(new Callable<ObservableSource<DownloadState>>() {
                    @Override
                    public ObservableSource<DownloadState> call() throws Exception {
                        return buildInitialStateObservable();
                    }

                    // With a null model this source just completes, so only the task query feeds
                    // takeLast.
                    public Observable<DownloadState> buildInitialStateObservable() {
                        if (model == null) {
                            return Observable.empty();
                        }

                        return Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                return isPackageInstalled();
                            }

                            public Boolean isPackageInstalled() throws Exception {
                                return com.tencent.reading.utils.DeviceUtils.isAppInstalled(model.getPackageName());
                            }
                        }).map(new Function<Boolean, DownloadState>() {
                            @Override
                            public DownloadState apply(Boolean aBoolean) throws Exception {
                                return toDownloadState(aBoolean);
                            }

                            public DownloadState toDownloadState(Boolean installed) {
                                if (installed) {
                                    return new DownloadState(model.getId(), 3);
                                }
                                return new DownloadState(model.getId(), 0);
                            }
                        });
                    }
                }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("getInitialViewState"))
                        .doOnNext(new Consumer<DownloadState>() {
                            @Override
                            public void accept(DownloadState state) throws Exception {
                                applyInitialState(state);
                            }

                            // Runs on the worker thread before takeLast sees the item, so curState
                            // is already set when bindDownloadState reads it.
                            public void applyInitialState(DownloadState downloadState) {
                                model.curState = downloadState.state;
                            }
                        }),
                MentionMediaCardDownloader.getInstance()
                        .queryTaskInfo(model)
                        .doOnNext(new Consumer<Optional<DownloadTaskHolder<MentionMediaInfoModel>>>() {
                            @Override
                            public void accept(Optional<DownloadTaskHolder<MentionMediaInfoModel>> holder) throws Exception {
                                applyDownloadInfo(holder);
                            }

                            // bindDownloadState later reads this through mediaInfo, which is the
                            // same object when the model came from bind or handleClick.
                            public void applyDownloadInfo(Optional<DownloadTaskHolder<MentionMediaInfoModel>> holder) {
                                model.downloadInfo = holder.orElse(null);
                            }
                        })
        ).takeLast(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The emitted value is ignored; only the fields written on the model
                        // matter.
                        bindDownloadState(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logInitError(throwable);
                    }

                    // On error nothing is bound, so a view still at -1 retries the init on its
                    // next click.
                    public void logInitError(Throwable throwable) {
                        LogUploader.logError("MentionMediaDownloadView", "error when initViewStateAsync", throwable);
                    }
                });
    }

    /**
     * Deletes the task's files on a named worker; failures are swallowed by onErrorComplete and
     * the empty subscriber, and the view learns nothing of the result.
     */
    private void deleteDownloadedFiles(final DownloadTaskHolder<MentionMediaInfoModel> holder) {
        if (holder == null || holder.taskInfo == null) {
            return;
        }
        io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                DownloadDialogUtils.deleteDownloadFiles(holder.taskInfo);
            }
        })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler("delete-downloaded-files"))
                .onErrorComplete()
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * 监听安装/卸载变化.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        /**
         * The intent data has the form package:<name>. Stripping the prefix and comparing it with
         * the model's package name stops other apps' installs from changing this card. An add sets
         * state 3, whose click opens the app, and reports install; a removal returns the card to
         * state 0.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageInfo = intent.getDataString();
            if (mediaInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(packageInfo) || TextUtils.isEmpty(mediaInfo.getPackageName())
                    || !packageInfo.replace("package:", "").equals(mediaInfo.getPackageName())) {
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                setState(3);
                if (reporter != null) {
                    reporter.reportEvent("boss_growth_card_click", "install");
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                setState(0);
            }
        }
    }

    /**
     * The package data scheme is needed because these broadcasts carry a package: URI, and a
     * filter with no scheme does not match intents that have data. packageReceiver must already
     * exist, which bind ensures.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        getContext().registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * The result is only logged; the state is not changed here and follows later task-state
     * events.
     */
    private void pauseDownload() {
        Bundle extras = DownloadDialogUtils.createBundle(true);
        MentionMediaCardDownloader.getInstance().pauseTask(mediaInfo, extras).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                onPauseSuccess(integer);
            }

            public void onPauseSuccess(Integer ret) {
                LogUploader.logError("MentionMediaDownloadView", "pause download success. ret = " + ret);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onPauseError(throwable);
            }

            public void onPauseError(Throwable throwable) {
                LogUploader.logError("MentionMediaDownloadView", "error when pause download.", throwable);
            }
        });
    }

    private void continueDownload() {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                MentionMediaCardDownloader.getInstance().startTask(mediaInfo, DownloadDialogUtils.createBundle(true)).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onContinueSuccess(integer);
                    }

                    public void onContinueSuccess(Integer ret) {
                        LogUploader.logError("MentionMediaDownloadView", "continue download success. ret = " + ret);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onContinueError(throwable);
                    }

                    public void onContinueError(Throwable throwable) {
                        LogUploader.logError("MentionMediaDownloadView", "error when continue download.", throwable);
                    }
                });
            }
        };
        // Offline shows a toast and does nothing, a mobile network goes through the confirm
        // dialog, and any other network runs the task at once.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(getResources().getString(2131756235));
        } else if (NetStatusReceiver.isMobileNetwork()) {
            runAfterMobileConfirm(task);
        } else {
            task.run();
        }
    }

    private void startDownload() {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                MentionMediaCardDownloader.getInstance().startTask(mediaInfo, DownloadDialogUtils.createBundle(true)).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onStartSuccess(integer);
                    }

                    public void onStartSuccess(Integer ret) {
                        LogUploader.logError("MentionMediaDownloadView", "start download success. ret = " + ret);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onStartError(throwable);
                    }

                    public void onStartError(Throwable throwable) {
                        LogUploader.logError("MentionMediaDownloadView", "error when start download.", throwable);
                    }
                });
                // The download report fires right after subscribing, not when the start succeeds.
                if (reporter != null) {
                    reporter.reportEvent("boss_growth_card_click", "download");
                }
            }
        };

        // Checked before the network so an empty URL never reaches the downloader or the dialog.
        if (TextUtils.isEmpty(mediaInfo.getDownloadUrl())) {
            ToastHelper.getInstance().showSuccess("下载链接无效，请重新进入此页面后重试.");
            return;
        }

        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(getResources().getString(2131756235));
        } else if (NetStatusReceiver.isMobileNetwork()) {
            runAfterMobileConfirm(task);
        } else {
            task.run();
        }
    }

    /**
     * Installs only if the saved file exists and is non-empty; otherwise it shows a toast and
     * drops to state 0, so the next click downloads again.
     */
    private void installApk() {
        getSavePath().subscribe(new Consumer<Optional<String>>() {
            @Override
            public void accept(Optional<String> stringOptional) throws Exception {
                onSavePathReady(stringOptional);
            }

            public void onSavePathReady(Optional<String> savePath) {
                String path = savePath.orElse("");
                if (!FileUtil2.fileExistsNonEmpty(path)) {
                    ToastHelper.getInstance().showSuccess("找不到安装包，请尝试重新下载.");
                    setState(0);
                } else {
                    PackageUtil.installApk(getContext(), path);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onSavePathError(throwable);
            }

            public void onSavePathError(Throwable throwable) {
                LogUploader.logError("MentionMediaDownloadView", "error when getSavePath", throwable);
            }
        });
    }

    /**
     * Tries appOpenUrl as a VIEW intent first, with NEW_TASK set because the view's context need
     * not be an Activity. An empty URL or a failed start falls back to launching by
     * appPackageName. The click is reported either way.
     */
    private void openApp() {
        if (mediaInfo == null) {
            return;
        }
        boolean openWithSchema = false;
        if (!StringUtils2.isEmpty(mediaInfo.appOpenUrl)) {
            Uri uri = Uri.parse(mediaInfo.appOpenUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
                openWithSchema = true;
            } catch (Exception e) {
            }
        }
        if (!openWithSchema) {
            FileDownloadUtil.launchApp(mediaInfo.appPackageName);
        }
        if (reporter != null) {
            reporter.reportEvent("boss_growth_card_click", "app");
        }
    }

    /**
     * Expects bind to have run first, since registerPackageReceiver uses the receiver created
     * there.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventListener();
        registerPackageReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the registration made on attach; the event subscription ends on its own through
        // bindView.
        getContext().unregisterReceiver(packageReceiver);
    }

    /**
     * 'Button' click handler.
     */
    public void handleClick() {
        // 2 and 7 both pause. 8 is never kept, because setState turns it into 4. Values with no
        // case do nothing.
        switch (state) {
            case -1:
                initViewStateAsync(mediaInfo);
                break;
            case 0:
                startDownload();
                break;
            case 1:
                installApk();
                break;
            case 2:
            case 7:
                pauseDownload();
                break;
            case 3:
                openApp();
                break;
            case 4:
                continueDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Locale.CHINA gives a dot decimal separator; e.g. 25.0 shows as 25.00%.
     */
    public void updateProgress(float progress) {
        setText(String.format(Locale.CHINA, "%.2f%%", progress));
    }

    /**
     * Repeats return early, so toasts and layout changes happen only on a change. 0, 1 and 3 share
     * a label chosen by appName. 2 sets no text because progress updates write it. Other values
     * only store the number.
     */
    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        int oldState = this.state;
        this.state = state;
        switch (state) {
            case 0:
            case 1:
            case 3:
                setText("weread".equals(mediaInfo.appName) ? "阅读" : "观看");
                setTextColor(Color.parseColor("#ffffff"));
                setStateBtnWidth(2131165914);
                setBackgroundResource(2131231169);
                break;
            case 2:
                setTextColor(Color.parseColor("#888896"));
                setStateBtnWidth(2131165914);
                setBackgroundResource(2131231170);
                break;
            case 4:
                setText("继续下载");
                setTextColor(Color.parseColor("#888896"));
                setStateBtnWidth(2131165927);
                setBackgroundResource(2131231170);
                break;
            case 7:
                setText("等待");
                setTextColor(Color.parseColor("#888896"));
                setStateBtnWidth(2131165914);
                setBackgroundResource(2131231170);
                break;
            case 8:
                // The toast shows only when leaving 2 or 7; the recursive call then lands on 4,
                // which differs from the stored 8 and so is applied.
                if (oldState == 2 || oldState == 7) {
                    ToastHelper.getInstance().showDefault("下载出错，请稍后重试");
                }
                setState(4);
                break;
            default:
                break;
        }
    }

    /**
     * -1 becomes 0 so an unresolved model still gets a clickable state. For example, an install
     * check of false gives curState 0; a task holder with mState 4 then goes through
     * handleDownloadInfo and onDownloadStateChanged to setState(1), the install click. An
     * installed model discards leftover files and shows 3.
     */
    public void bindDownloadState(MentionMediaInfoModel model) {
        if (model == null) {
            return;
        }

        if (model.curState == -1) {
            model.curState = 0;
        }

        // 初始化下载状态
        if (model.curState != 3) {
            if (mediaInfo != null && mediaInfo.downloadInfo != null && mediaInfo.downloadInfo.taskInfo != null) {
                handleDownloadInfo(mediaInfo.downloadInfo);
                return;
            }
        } else {
            deleteDownloadedFiles(mediaInfo.downloadInfo);
        }
        setState(model.curState);
    }

    /**
     * The state is not reset here, so if the new model resolves to the state already held,
     * setState returns early and this label and colour remain.
     */
    public void bind(MentionMediaInfoModel model, MentionMediaCardAdapter reporter) {
        if (packageReceiver == null) {
            packageReceiver = new PackageChangeReceiver();
        }
        mediaInfo = model;
        this.reporter = reporter;
        initViewStateAsync(model);
        setText("weread".equals(mediaInfo.appName) ? "阅读" : "观看");
        setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Maps task codes to view states: 1 to 7, 2 to 2, 3 to 4, 4 to 1 with a downloadfinish report,
     * and 5 and 6 to 8, which ends in 4. Other codes are ignored.
     */
    public void onDownloadStateChanged(int newState) {
        switch (newState) {
            case 1:
                setState(7);
                break;
            case 2:
                setState(2);
                break;
            case 3:
                setState(4);
                break;
            case 4:
                setState(1);
                if (reporter != null) {
                    reporter.reportEvent("boss_growth_card_click", "downloadfinish");
                }
                break;
            case 5:
            case 6:
                setState(8);
                break;
            default:
                break;
        }
    }

}
