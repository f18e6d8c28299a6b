/*
 * Drives a download button in an immersive video ad by turning clicks into download, pause,
 * continue, install or open calls on RadApkDownloader and RadTaskHelper, then pushing integer
 * states and progress back through the DownloadButtonCallback view. The button's state comes from
 * three sources: a one-time query in initState, event-bus subscriptions opened by subscribeEvents,
 * and a package broadcast receiver that subscribeEvents also registers. All task data, item data
 * and the Context are read through the view at the moment they are needed. The paused flag is
 * shared between pauseDownload and continueDownload, and the cellular dialog field is shared
 * between showNetworkDialog and release. The lifecycle order is initState and subscribeEvents
 * first, then performAction on clicks, and release last to dismiss the dialog, dispose the streams
 * and unregister the receiver.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.callback.ResultCallback;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.c.DownloadStateEvent;
import com.tencent.reading.module.download.state.DownloadState;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.download.task2.RadDownloadEvent;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.download.manager.RadTaskHelper;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.RadClickReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.AdDownloadPrefs;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdUtil;
import com.tencent.reading.video.ad.immersive.view.DownloadContract.DownloadButtonCallback;
import com.tencent.reading.video.ad.immersive.view.DownloadContract.DownloadPresenterContract;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The presenter is itself the onNext consumer for RadDownloadEvent in subscribeEvents, so each bus
 * event reaches onDownloadEvent through accept.
 */
public class DownloadButtonPresenter implements DownloadPresenterContract, Consumer<RadDownloadEvent> {
    private final String tag = "ImmersiveDownloadButtonPresenter";
    /**
     * Every action reads the task info, item info and Context from this view at call time, and
     * every state change goes through its setState.
     */
    public final DownloadButtonCallback view;
    /**
     * Holds the dialog created by showNetworkDialog so that release can dismiss it if it is still
     * showing.
     */
    private Dialog dialog;
    /**
     * Created anew by each subscribeEvents call and disposed in release, covering both the
     * RadDownloadEvent stream and the DownloadStateEvent stream.
     */
    private CompositeDisposable disposables;
    /**
     * Set to true once a pause request emits a result and cleared once a continue request emits
     * one; continueDownload uses it to pick report code 30 rather than 31.
     */
    public boolean paused;
    /**
     * One receiver instance is registered in subscribeEvents and unregistered in release, so both
     * calls must refer to this same object.
     */
    private final PackageReceiver packageReceiver = new PackageReceiver();
    /**
     * Passed as the source argument to ReportManager.reportItem whenever the app or a deeplink is
     * opened.
     */
    public String source;
    /**
     * Keeps the initState query so release can cancel it if the view goes away before it finishes.
     */
    private Disposable stateDisposable;

    public DownloadButtonPresenter(DownloadButtonCallback view) {
        this.view = view;
    }

    /**
     * Returns an empty string rather than null when there is no task info, so the equals calls in
     * onDownloadEvent always have a non-null receiver.
     */
    public String getTaskId() {
        RadTaskInfo taskInfo = this.view.getTaskInfo();
        return taskInfo != null ? taskInfo.getId() : "";
    }

    @Override
    public void accept(RadDownloadEvent event) throws Exception {
        onDownloadEvent(event);
    }

    @Override
    public void initState() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        // The first observeOn moves the flatMap onto the main thread, because it may call
        // view.setState directly; the second observeOn does the same for the result of
        // queryTaskInfo.
        this.stateDisposable = RadTaskHelper.getInitialRadTaskState(taskInfo).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<Optional<DownloadState>, Observable<Optional<DownloadTaskHolder<DownloadInfo>>>>() {
            @Override
            public Observable<Optional<DownloadTaskHolder<DownloadInfo>>> apply(Optional<DownloadState> optional) throws Exception {
                int i;
                DownloadState downloadState = optional.orElse(null);
                // A stored state of 5 or 8 goes to the view unchanged, without setButtonState's
                // mapping, and Observable.empty means the subscriber below never runs, so the view
                // keeps that state.
                if (downloadState != null && ((i = downloadState.state) == 5 || i == 8)) {
                    DownloadButtonPresenter.this.view.setState(i);
                    return Observable.empty();
                }
                // In every other case, including no stored state, the downloader is asked for its
                // live task record.
                return RadApkDownloader.getInstance().queryTaskInfo(taskInfo);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<DownloadTaskHolder<DownloadInfo>>>() {
            @Override
            public void accept(Optional<DownloadTaskHolder<DownloadInfo>> optional) throws Exception {
                DownloadInfo downloadInfo;
                DownloadTaskHolder<DownloadInfo> holder = optional.orElse(null);
                // The downloader's record is accepted only if it carries both an item and a task
                // record and the item's id equals the view's task id; an absent or mismatched
                // record resets the button to 0.
                if (holder != null && (downloadInfo = holder.item) != null && taskInfo != null && holder.taskInfo != null && downloadInfo.getId().equals(taskInfo.getId())) {
                    DownloadButtonPresenter.this.setButtonState(holder.taskInfo.mState);
                    TMAssistantDownloadTaskInfo downloadTaskInfo = holder.taskInfo;
                    // Progress is shown only when mState is 1 and both lengths are positive, which
                    // also avoids a division by zero; for example, 50 of 200 bytes received gives
                    // 50 * 100 / 200 = 25.0.
                    if (downloadTaskInfo.mState == 1 && downloadTaskInfo.mTotalDataLen > 0 && downloadTaskInfo.mReceiveDataLen > 0) {
                        DownloadButtonPresenter.this.view.onProgressUpdate((((float) downloadTaskInfo.mReceiveDataLen) * 100.0f) / ((float) downloadTaskInfo.mTotalDataLen));
                    }
                } else {
                    DownloadButtonPresenter.this.view.setState(0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                // A failed query also resets the button to 0, so the view is never left without a
                // state.
                DownloadButtonPresenter.this.view.setState(0);
                LogUploader.logError("ImmersiveDownloadButtonPresenter", "error when initStateAsync.", th);
            }
        });
    }

    /**
     * Maps a downloader task state to a button state: 1 to 3, 2 to 1, 3 to 2, 4 to 4, 5 to 6 and 6
     * to 7. For example, task state 5 sets button state 6. Any other task state returns early and
     * leaves the view unchanged.
     */
    public void setButtonState(int taskState) {
        DownloadButtonCallback downloadButtonCallback;
        int buttonState;
        switch (taskState) {
            case 1:
                downloadButtonCallback = this.view;
                buttonState = 3;
                break;
            case 2:
                downloadButtonCallback = this.view;
                buttonState = 1;
                break;
            case 3:
                downloadButtonCallback = this.view;
                buttonState = 2;
                break;
            case 4:
                downloadButtonCallback = this.view;
                buttonState = 4;
                break;
            case 5:
                downloadButtonCallback = this.view;
                buttonState = 6;
                break;
            case 6:
                downloadButtonCallback = this.view;
                buttonState = 7;
                break;
            default:
                return;
        }
        downloadButtonCallback.setState(buttonState);
    }

    @Override
    public void subscribeEvents() {
        this.disposables = new CompositeDisposable();
        // Bus events arrive on whatever thread posts them, because no observeOn is applied here;
        // an exception thrown from onDownloadEvent is routed to this error consumer and logged.
        this.disposables.add(EventBus.getInstance().toObservable(RadDownloadEvent.class).subscribe(this, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                LogUploader.logError("ImmersiveDownloadButtonPresenter", "error when process RadDownloadEvent.", th);
            }
        }));
        // This DownloadStateEvent is the one imported from module.download.c, which is a different
        // class from the task2 DownloadStateEvent handled in onDownloadEvent.
        this.disposables.add(subscribeApkDeleted());
        // Registering here is what makes the unregisterReceiver call in release valid.
        registerPackageReceiver();
    }

    /**
     * Codes 0 and 8 start a download, 1 and 3 pause, 2 continues, 4 installs and 5 opens. Any
     * other code only records the click position. The position is written first so that reports
     * sent by the actions carry it. Without task info no position is written.
     */
    @Override
    public void performAction(int action) {
        updateClickPosition();
        if (action == 0) {
            startDownload();
        } else if (action != 1) {
            if (action == 2) {
                continueDownload();
            } else if (action == 3) {
                pauseDownload();
            } else if (action == 4) {
                autoInstall();
            } else if (action != 5) {
                if (action == 8) {
                    startDownload();
                }
            } else {
                onOpenClick();
            }
        } else {
            pauseDownload();
        }
    }

    @Override
    public void release() {
        // The dialog is dismissed only while it is showing. A dialog that the user has already
        // closed keeps its reference until a later dialog replaces it.
        Dialog currentDialog = this.dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        Disposable disposable = this.stateDisposable;
        if (!(disposable == null || disposable.isDisposed())) {
            this.stateDisposable.dispose();
        }
        CompositeDisposable compositeDisposable = this.disposables;
        if (!(compositeDisposable == null || compositeDisposable.isDisposed())) {
            this.disposables.dispose();
        }
        // subscribeEvents must have run before this call, because Context.unregisterReceiver
        // throws IllegalArgumentException for a receiver that was never registered.
        this.view.getContext().unregisterReceiver(this.packageReceiver);
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The same callback serves both the immediate path and the cellular dialog, so downloading
     * always starts through onResult, whichever way the user gets there.
     */
    private void startDownload() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        final ResultCallback<Boolean, Boolean> callback = new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(Boolean direct, final Boolean downloadNow) {
                // When downloadNow is false (the dialog's second button), the task is marked as
                // waiting for Wi-Fi and the view is later moved to state 8 once the request emits.
                RadTaskHelper.setWaitingForWifi(taskInfo, downloadNow.booleanValue());
                RadLog.logError("ImmersiveDownloadButtonPresenter", "start download : " + taskInfo);
                // The start request carries a bundle built from downloadNow and the view's silent
                // mode; its result is observed on the main thread because the handler updates the
                // view.
                RadApkDownloader.getInstance().startDownload(taskInfo, DownloadDialogUtils.createBundle(true, downloadNow.booleanValue(), DownloadButtonPresenter.this.view.isSilentMode())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) throws Exception {
                        handleResult(num);
                    }

                    public void handleResult(Integer num) {
                        // For result handling: -2 skips every report and state change. Result 0
                        // stores the package-to-url pair in AdDownloadPrefs for items that
                        // RadUtils.isAdItem does not recognise as ads, and then sends click code
                        // 10 and effect code 200. Results 4 and 5 are copied straight into the
                        // view, so for example a result of 4 calls setState(4).
                        if (!downloadNow.booleanValue()) {
                            DownloadButtonPresenter.this.view.setState(8);
                        }
                        DownloadButtonPresenter.this.refreshView();
                        if (num.intValue() != -2) {
                            if (num.intValue() == 0) {
                                if (!RadUtils.isAdItem(DownloadButtonPresenter.this.view.getItemInfo())) {
                                    // PackageReceiver removes this entry again when the same
                                    // package is uninstalled.
                                    AdDownloadPrefs.putString(taskInfo.getPackageName(), taskInfo.url);
                                }
                                ImmersiveAdReporter.reportClick(DownloadButtonPresenter.this.view.getItemInfo(), 10, 200);
                                RadClickReporter.reportEffect(DownloadButtonPresenter.this.view.getItemInfo(), 200);
                            } else if (num.intValue() == 4 || num.intValue() == 5) {
                                DownloadButtonPresenter.this.view.setState(num.intValue());
                            }
                        }
                        RadLog.logInfo("ImmersiveDownloadButtonPresenter", "start download success. ret = " + num + " " + taskInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) throws Exception {
                        RadLog.logInfo("ImmersiveDownloadButtonPresenter", "start download failed. " + taskInfo, th);
                    }
                });
            }
        };
        // Both network flags are read once, before the checks below, so the logged values and the
        // branch taken always agree.
        boolean isNetworkConnected = NetStatusReceiver.isNetworkConnected();
        boolean isMobileConnected = NetStatusReceiver.isMobileConnected();
        RadLog.logError("ImmersiveDownloadButtonPresenter", "download clicked: " + taskInfo + ", net: " + isNetworkConnected + ", mobile = " + isMobileConnected);
        // Checks run in this order: empty url, then no network, then the cellular case. Task info
        // must be non-null here. Outside mobile data, or when RadTaskHelper.isBookingDownload is false, the
        // download starts at once with downloadNow true. Only a booked task on mobile data shows
        // the cellular dialog.
        if (TextUtils.isEmpty(taskInfo.getDownloadUrl())) {
            ToastHelper.getInstance().showSuccess("下载链接无效，请重新进入此页面后重试.");
        } else if (!isNetworkConnected) {
            Context context = this.view.getContext();
            ToastHelper.getInstance().showDefault(context == null ? "无法连接到网络，请稍后再试" : context.getString(R.string.download_net_fail));
        } else if (!isMobileConnected || !RadTaskHelper.isBookingDownload(taskInfo)) {
            callback.onResult(true, true);
        } else {
            showNetworkDialog(false, callback);
        }
    }

    /**
     * The view is refreshed and click code 20 is reported before the pause request is sent, so the
     * report goes out even if the request later fails.
     */
    private void pauseDownload() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        RadLog.logError("ImmersiveDownloadButtonPresenter", "pause download : " + taskInfo);
        Bundle createBundle = DownloadDialogUtils.createBundle(true, true, this.view.isSilentMode());
        refreshView();
        ImmersiveAdReporter.reportClick(this.view.getItemInfo(), 20, 200);
        // There is no observeOn here, so the result handler runs on whatever thread pauseTask
        // emits on; it only touches the paused field and the log, never the view.
        RadApkDownloader.getInstance().pauseTask(taskInfo, createBundle).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer num) throws Exception {
                handleResult(num);
            }

            public void handleResult(Integer num) {
                // paused is set for any emitted result code, not only for a successful one.
                DownloadButtonPresenter.this.paused = true;
                RadLog.logInfo("ImmersiveDownloadButtonPresenter", "pause download success. ret = " + num + " " + taskInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                RadLog.logInfo("ImmersiveDownloadButtonPresenter", "error when pause download." + taskInfo, th);
            }
        });
    }

    /**
     * Unlike startDownload, there is no empty-url check and no cellular dialog: once the network
     * is up, onResult is always called with true and true, so the setState(8) branch below never
     * fires on this path.
     */
    private void continueDownload() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        final ResultCallback<Boolean, Boolean> callback = new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(final Boolean direct, final Boolean downloadNow) {
                RadTaskHelper.setWaitingForWifi(taskInfo, downloadNow.booleanValue());
                RadLog.logError("ImmersiveDownloadButtonPresenter", "continue download : " + taskInfo);
                DownloadButtonPresenter.this.refreshView();
                DownloadButtonPresenter downloadButtonPresenter = DownloadButtonPresenter.this;
                // Report code 30 means this presenter paused the task itself; 31 covers a task
                // paused elsewhere or restored as paused by initState.
                int i = 31;
                if (downloadButtonPresenter.paused) {
                    i = 30;
                }
                ImmersiveAdReporter.reportClick(downloadButtonPresenter.view.getItemInfo(), i, 200);
                RadApkDownloader.getInstance().startDownload(taskInfo, DownloadDialogUtils.createBundle(true, downloadNow.booleanValue(), DownloadButtonPresenter.this.view.isSilentMode())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) throws Exception {
                        handleResult(num);
                    }

                    public void handleResult(Integer num) {
                        if (!downloadNow.booleanValue()) {
                            DownloadButtonPresenter.this.view.setState(8);
                        }
                        if (num.intValue() != -2) {
                            direct.booleanValue();
                        }
                        // paused is cleared for every emitted result, including -2.
                        DownloadButtonPresenter.this.paused = false;
                        RadLog.logInfo("ImmersiveDownloadButtonPresenter", "continue download success. ret = " + num);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) throws Exception {
                        RadLog.logInfo("ImmersiveDownloadButtonPresenter", "error when continue download.", th);
                    }
                });
            }
        };
        boolean isNetworkConnected = NetStatusReceiver.isNetworkConnected();
        boolean isMobileConnected = NetStatusReceiver.isMobileConnected();
        RadLog.logError("ImmersiveDownloadButtonPresenter", "download clicked: " + taskInfo + ", net: " + isNetworkConnected + ", mobile = " + isMobileConnected);
        if (!isNetworkConnected) {
            Context context = this.view.getContext();
            ToastHelper.getInstance().showDefault(context == null ? "无法连接到网络，请稍后再试" : context.getString(R.string.download_net_fail));
            return;
        }
        callback.onResult(true, true);
    }

    /**
     * Task info may be null here; the url then falls back to an empty string and installApk
     * receives the null task.
     */
    private void autoInstall() {
        DownloadInfo taskInfo = this.view.getTaskInfo();
        String downloadUrl = taskInfo != null ? taskInfo.getDownloadUrl() : "";
        if (taskInfo != null) {
            taskInfo.getId();
        }
        refreshView();
        if (this.view.getItemInfo() != null) {
            RadClickReporter.reportClick(this.view.getItemInfo());
        }
        // A result of -1, or an error, resets the button to 0. Any other result leaves the state
        // to later updates, such as PackageReceiver setting 5 on PACKAGE_ADDED.
        RadTaskHelper.installApk(taskInfo, downloadUrl, false, false, this.view.isSilentMode()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer num) throws Exception {
                handleResult(num);
            }

            public void handleResult(Integer num) {
                RadLog.logError("ImmersiveDownloadButtonPresenter", "auto install res = " + num);
                if (num.intValue() == -1) {
                    DownloadButtonPresenter.this.view.setState(0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                RadLog.logError("ImmersiveDownloadButtonPresenter", "auto install failed.", th);
                DownloadButtonPresenter.this.view.setState(0);
            }
        });
    }

    /**
     * Does nothing without task info. A non-empty applink takes the deeplink path after a
     * package-state report and exposure code 150; otherwise the app is launched by package name.
     */
    private void onOpenClick() {
        DownloadInfo taskInfo = this.view.getTaskInfo();
        if (taskInfo != null) {
            // performAction has already written the click position, so this second call writes the
            // same values again from the current click area.
            updateClickPosition();
            refreshView();
            if (this.view.getItemInfo() != null) {
                RadClickReporter.reportClick(this.view.getItemInfo());
            }
            if (!TextUtils.isEmpty(taskInfo.applink)) {
                ImmersiveAdUtil.reportPackageState(this.view.getItemInfo());
                ImmersiveAdReporter.reportExposure(this.view.getItemInfo(), 150);
                openDeepLink(taskInfo);
                return;
            }
            openApp(taskInfo);
        }
    }

    /**
     * When there is no click area, both positions are overwritten with empty strings, which clears
     * any position left from an earlier click.
     */
    private void updateClickPosition() {
        if (this.view.getTaskInfo() != null && this.view.getTaskInfo().localInfo != null) {
            ClickArea clickArea = this.view.getClickArea();
            this.view.getTaskInfo().localInfo.absolutePosition = clickArea != null ? clickArea.absolutePosition : "";
            this.view.getTaskInfo().localInfo.relativePosition = clickArea != null ? clickArea.relativePosition : "";
        }
    }

    /**
     * The item is reported with code 2 and the source only when the launch succeeds; a failed
     * launch is just logged. This method is also the fallback for a failed deeplink and the
     * reaction to a matching task2 DownloadStateEvent.
     */
    private void openApp(DownloadInfo downloadInfo) {
        if (PackageUtil.launchPackage(this.view.getContext(), downloadInfo.getPackageName())) {
            ReportManager.getInstance().reportItem(this.view.getItemInfo(), 2, this.source);
            return;
        }
        LogUploader.logError("ImmersiveDownloadButtonPresenter", "error when open app. " + downloadInfo.getPackageName());
    }

    private void openDeepLink(DownloadInfo downloadInfo) {
        // Reports the deeplink result only when the deeplink itself was opened.
        boolean opened = true;
        try {
            // The applink string is parsed as a Uri and sent as an ACTION_VIEW intent; if any of
            // the three calls in this block throws, control goes to the catch and falls back to
            // launching the package.
            this.view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadInfo.applink)));
            ReportManager.getInstance().reportItem(this.view.getItemInfo(), 2, this.source);
            RadClickReporter.reportEffect(this.view.getItemInfo(), 245);
        } catch (Exception e) {
            LogUploader.logError("ImmersiveDownloadButtonPresenter", "error when open deeplink.", e);
            opened = false;
            openApp(downloadInfo);
        } finally {
            if (this.view != null && opened) {
                ImmersiveAdReporter.reportExposure(this.view.getItemInfo(), 151);
                RadClickReporter.reportEffect(this.view.getItemInfo(), 246);
            }
        }
    }

    private Disposable subscribeApkDeleted() {
        return EventBus.getInstance().toObservable(DownloadStateEvent.class).subscribe(new Consumer<DownloadStateEvent>() {
            @Override
            public void accept(DownloadStateEvent downloadStateEvent) throws Exception {
                handleEvent(downloadStateEvent);
            }

            public void handleEvent(DownloadStateEvent downloadStateEvent) {
                // An empty taskId is rejected before the comparison; a non-empty one expects the
                // view to hold task info, because getTaskInfo() is dereferenced without a null
                // check. A match sets state 7.
                if (!TextUtils.isEmpty(downloadStateEvent.taskId) && downloadStateEvent.taskId.equals(DownloadButtonPresenter.this.view.getTaskInfo().getId())) {
                    DownloadButtonPresenter.this.view.setState(7);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) {
                LogUploader.logError("ImmersiveDownloadButtonPresenter", "error when process ApkDeletedEvent.", th);
            }
        });
    }

    /**
     * Shared by every action, so the view is redrawn before each request goes out.
     */
    public void refreshView() {
        this.view.refresh();
    }

    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry package: URIs, and an IntentFilter only matches intents with
        // data when it declares that scheme, so this line is what lets the receiver get those
        // broadcasts.
        intentFilter.addDataScheme("package");
        this.view.getContext().registerReceiver(this.packageReceiver, intentFilter);
    }

    private class PackageReceiver extends BroadcastReceiver {
        private PackageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String dataString = intent.getDataString();
            RadTaskInfo taskInfo = DownloadButtonPresenter.this.view.getTaskInfo();
            // The data string has the form package:com.example.app; stripping the prefix leaves
            // the bare name, which must equal the task's package name. Empty values on either side
            // are ignored.
            if (taskInfo != null && !TextUtils.isEmpty(dataString) && !TextUtils.isEmpty(taskInfo.getPackageName()) && dataString.replace("package:", "").equals(taskInfo.getPackageName())) {
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    // An install of the task's package sets state 5, whichever way the install
                    // happened.
                    DownloadButtonPresenter.this.view.setState(5);
                } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                    // An uninstall resets the button to 0 and, for items that are not ads, removes
                    // the AdDownloadPrefs entry that startDownload stored.
                    DownloadButtonPresenter.this.view.setState(0);
                    if (!RadUtils.isAdItem(DownloadButtonPresenter.this.view.getItemInfo())) {
                        AdDownloadPrefs.remove(taskInfo.getPackageName());
                    }
                }
            }
        }
    }

    /**
     * The dialog is shown only while ActivityStackManager holds a live current activity; otherwise
     * nothing appears, the callback never runs and the click has no effect beyond its earlier
     * reports.
     */
    private void showNetworkDialog(final boolean direct, final ResultCallback<Boolean, Boolean> resultCallback) {
        if (!(ActivityStackManager.getCurrentActivityRef() == null || ActivityStackManager.getCurrentActivityRef().get() == null)) {
            // The first listener continues with downloadNow TRUE and the second with FALSE; direct
            // is passed through unchanged, and startDownload always sends false.
            this.dialog = DownloadDialogUtils.showCellularDownloadDialog((Context) ActivityStackManager.getCurrentActivityRef().get(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ResultCallback<Boolean, Boolean> callback = resultCallback;
                    if (callback != null) {
                        callback.onResult(Boolean.valueOf(direct), Boolean.TRUE);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ResultCallback<Boolean, Boolean> callback = resultCallback;
                    if (callback != null) {
                        callback.onResult(Boolean.valueOf(direct), Boolean.FALSE);
                    }
                }
            }, null);
        }
    }

    /**
     * DownloadStateEvent and DownloadProgressEvent are applied only for this task's id.
     */
    public void onDownloadEvent(RadDownloadEvent downloadEvent) {
        // The fully qualified name is needed because the simple name DownloadStateEvent already
        // refers to the imported module.download.c class. A match compares the task id with the
        // event's url field, and on a match the app is launched.
        if (downloadEvent instanceof com.tencent.reading.module.rad.download.task2.DownloadStateEvent) {
            com.tencent.reading.module.rad.download.task2.DownloadStateEvent downloadInfoTextProvider = (com.tencent.reading.module.rad.download.task2.DownloadStateEvent) downloadEvent;
            if (getTaskId().equals(downloadInfoTextProvider.url)) {
                openApp(this.view.getTaskInfo());
            }
        } else if (downloadEvent instanceof DownloadProgressEvent) {
            DownloadProgressEvent downloadProgressEvent = (DownloadProgressEvent) downloadEvent;
            if (getTaskId().equals(downloadProgressEvent.url)) {
                // A totalLength of 0 reports 0.0 instead of dividing by zero; otherwise, for
                // example, 512 of 2048 gives 512 * 100 / 2048 = 25.0.
                this.view.onProgressUpdate(downloadProgressEvent.totalLength != 0 ? (((float) downloadProgressEvent.receivedLength) * 100.0f) / ((float) downloadProgressEvent.totalLength) : 0.0f);
            }
        } else if (downloadEvent instanceof DownloadServiceInvalidEvent) {
            // DownloadServiceInvalidEvent carries no task check, so it resets every subscribed presenter
            // to 0.
            LogUploader.logError("ImmersiveDownloadButtonPresenter", "DownloadServiceInvalidEvent received.");
            this.view.setState(0);
        }
    }
}
