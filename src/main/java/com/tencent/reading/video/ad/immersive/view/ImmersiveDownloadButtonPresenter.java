/*
 * Drives an ad's download button. Taps become start, pause, resume, install or open calls on the
 * APK downloader. Downloader bus events, APK-deleted events and package install or remove
 * broadcasts flow back to the view as button states and progress. initState reads the stored
 * record or the live task once to seed the button. subscribeEvents must run to receive bus events
 * and register the package receiver, and release dismisses the dialog, disposes both subscriptions
 * and unregisters that receiver. State kept across calls is the confirm dialog, the paused flag
 * that picks the resume report code, and reportSource, used when an open is reported.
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

import com.tencent.reading.callback.BiCallback;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.download.event.StringPair;
import com.tencent.reading.module.download.store.DownloadRecord;
import com.tencent.reading.module.download.helper.DownloadDialogUtils;
import com.tencent.reading.module.rad.AdSourceFilter;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.download.task.ApkDownloader;
import com.tencent.reading.module.rad.download.task.RadDownloadHelper;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.download.task2.DownloadStateEvent;
import com.tencent.reading.module.rad.download.task2.RadDownloadEvent;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.ClickReporter;
import com.tencent.reading.module.rad.report.events.ExposureInfo;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.video.ad.AdConfigStore;
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdClickHandler;
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdReporter;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Implementing Consumer<RadDownloadEvent> lets subscribeEvents pass this object itself as the bus
 * subscriber.
 */
public class ImmersiveDownloadButtonPresenter implements AdDownloadContract.Presenter, Consumer<RadDownloadEvent> {
    /**
     * Network confirm dialog from showMobileDialog; release dismisses it only while it is still
     * showing.
     */
    private Dialog dialog;
    /**
     * Created afresh by subscribeEvents and disposed by release; holds the download-event and
     * APK-deleted bus subscriptions.
     */
    private CompositeDisposable disposables;
    /**
     * Set true once a pause call succeeds and cleared after a resume call returns a result; it
     * makes continueDownload report code 30 instead of 31.
     */
    private boolean paused;
    private final PackageChangeReceiver packageReceiver;
    /**
     * Passed to ReportManager when a deeplink or the installed app is opened.
     */
    public String reportSource;
    /**
     * One-shot subscription from initState, kept so release can cancel a query still in flight.
     */
    private Disposable stateDisposable;
    private final String tag = "ImmersiveDownloadButtonPresenter";
    private final AdDownloadContract.View2 view;

    /**
     * Every bus event is handed to onDownloadEvent, which filters by type and task id.
     */
    @Override
    public void accept(RadDownloadEvent radDownloadEvent) throws Exception {
        onDownloadEvent(radDownloadEvent);
    }

    /**
     * The receiver is only created here; subscribeEvents registers it.
     */
    public ImmersiveDownloadButtonPresenter(AdDownloadContract.View2 view) {
        this.paused = false;
        this.view = view;
        this.packageReceiver = new PackageChangeReceiver();
    }

    @Override
    public void handleAction(int action) {
        // Runs before dispatch, so the click area is written to the task's localInfo even for
        // codes that map to no action.
        fillClickPosition();
        // Codes 0 and 8 start, 1 and 3 pause, 2 resumes, 4 installs, 5 opens; any other code, such
        // as 6 or 7, does nothing further. The codes line up with button states: task state 1, the
        // only one initState shows progress for, maps to state 3, so a tap in that state pauses.
        switch (action) {
            case 0:
            case 8:
                startDownload();
                break;
            case 1:
            case 3:
                pauseDownload();
                break;
            case 2:
                continueDownload();
                break;
            case 4:
                autoInstall();
                break;
            case 5:
                openAfterInstall();
                break;
            default:
                break;
        }
    }

    private void checkCanOperate() {
        // the result is currently not acted upon
        if (!this.view.canOperate()) {
        }
    }

    @Override
    public void initState() {
        // Captured once so both stages below compare against the same task.
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        // Two stages: the stored record is read first, and only if it does not settle the state is
        // the live downloader task queried; switching to the main thread before flatMap lets
        // updateState run there.
        this.stateDisposable = RadDownloadHelper.queryRecord(taskInfo).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<Optional<DownloadRecord>, Observable<Optional<ApkTaskHolder<DownloadInfo>>>>() {
            @Override
            public Observable<Optional<ApkTaskHolder<DownloadInfo>>> apply(Optional<DownloadRecord> optional) throws Exception {
                DownloadRecord record = optional.orElse(null);
                if (record != null) {
                    int state = record.state;
                    // states 5 and 8 are shown straight from the stored record
                    if (state == 5 || state == 8) {
                        ImmersiveDownloadButtonPresenter.this.view.updateState(state);
                        return Observable.empty();
                    }
                }
                // Reached both with no record and with a record in any state other than 5 or 8.
                return ApkDownloader.getInstance().queryTask(taskInfo);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<ApkTaskHolder<DownloadInfo>>>() {
            @Override
            public void accept(Optional<ApkTaskHolder<DownloadInfo>> optional) throws Exception {
                ApkTaskHolder<DownloadInfo> holder = optional.orElse(null);
                if (holder != null) {
                    DownloadInfo info = holder.getData();
                    TMAssistantDownloadTaskInfo assistantTaskInfo = holder.getTaskInfo();
                    // The holder must belong to this view's task id; a holder for another task, or
                    // with missing parts, resets the button to state 0.
                    if (info != null && taskInfo != null && assistantTaskInfo != null && info.getId().equals(taskInfo.getId())) {
                        ImmersiveDownloadButtonPresenter.this.mapDownloadState(assistantTaskInfo.mState);
                        // Progress is shown only for task state 1 with both lengths positive,
                        // which also keeps the division away from zero; for example 25 of 200
                        // bytes gives 12.5.
                        if (assistantTaskInfo.mState == 1 && assistantTaskInfo.mTotalDataLen > 0L && assistantTaskInfo.mReceiveDataLen > 0L) {
                            float progress = assistantTaskInfo.mReceiveDataLen * 100.0f / assistantTaskInfo.mTotalDataLen;
                            ImmersiveDownloadButtonPresenter.this.view.updateProgress(progress);
                        }
                    } else {
                        ImmersiveDownloadButtonPresenter.this.view.updateState(0);
                    }
                } else {
                    ImmersiveDownloadButtonPresenter.this.view.updateState(0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On any query failure the button falls back to state 0 and the error is logged.
                ImmersiveDownloadButtonPresenter.this.view.updateState(0);
                UploadLogManager.error("ImmersiveDownloadButtonPresenter", "error when initStateAsync.", throwable);
            }
        });
    }

    @Override
    public void release() {
        // A dialog that is no longer showing is left in the field; only a showing one is dismissed
        // and cleared.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        Disposable disposable = this.stateDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.stateDisposable.dispose();
        }
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            this.disposables.dispose();
        }
        // Unregisters the receiver that subscribeEvents registered, so subscribeEvents must have
        // run before release.
        this.view.getContext().unregisterReceiver(this.packageReceiver);
    }

    @Override
    public void subscribeEvents() {
        // Each call builds a new container; release disposes it.
        this.disposables = new CompositeDisposable();
        this.disposables.add(RxBus.getInstance().toObservable(RadDownloadEvent.class).subscribe(this, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                UploadLogManager.error("ImmersiveDownloadButtonPresenter", "error when process RadDownloadEvent.", throwable);
            }
        }));
        // The APK-deleted subscription shares the same container, so release stops both together.
        this.disposables.add(subscribeApkDeleted());
        registerPackageReceiver();
    }

    private Disposable subscribeApkDeleted() {
        // StringPair events carry in name the id of the task whose APK was deleted.
        return RxBus.getInstance().toObservable(StringPair.class).subscribe(new Consumer<StringPair>() {
            @Override
            public void accept(StringPair stringPair) throws Exception {
                ImmersiveDownloadButtonPresenter.this.onApkDeleted(stringPair);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                UploadLogManager.error("ImmersiveDownloadButtonPresenter", "error when process ApkDeletedEvent.", throwable);
            }
        });
    }

    private void onApkDeleted(StringPair stringPair) {
        // Matches only a non-empty name equal to this task's id and then shows state 7, the same
        // state mapDownloadState gives for task state 6.
        if (!TextUtils.isEmpty(stringPair.name) && stringPair.name.equals(this.view.getTaskInfo().getId())) {
            this.view.updateState(7);
        }
    }

    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, and a filter with no data scheme only
        // matches intents without data, so this scheme is needed for the receiver to fire.
        intentFilter.addDataScheme("package");
        this.view.getContext().registerReceiver(this.packageReceiver, intentFilter);
    }

    /**
     * Handles three event types; events of any other type, and state or progress events for other
     * task ids, are ignored.
     */
    public void onDownloadEvent(RadDownloadEvent radDownloadEvent) {
        float progress;
        if (radDownloadEvent instanceof DownloadStateEvent) {
            DownloadStateEvent downloadStateEvent = (DownloadStateEvent) radDownloadEvent;
            // With no task info getTaskId returns an empty string, so only events whose task id is
            // empty would pass.
            if (!getTaskId().equals(downloadStateEvent.taskId)) {
                return;
            }
            mapDownloadState(downloadStateEvent.state);
            return;
        }
        if (radDownloadEvent instanceof DownloadProgressEvent) {
            DownloadProgressEvent downloadProgressEvent = (DownloadProgressEvent) radDownloadEvent;
            if (!getTaskId().equals(downloadProgressEvent.taskId)) {
                return;
            }
            // A zero total gives 0 instead of dividing; otherwise, for example, 50 of 400 bytes
            // gives 12.5.
            if (downloadProgressEvent.totalBytes != 0L) {
                progress = downloadProgressEvent.receivedBytes * 100.0f / downloadProgressEvent.totalBytes;
            } else {
                progress = 0.0f;
            }
            this.view.updateProgress(progress);
            return;
        }
        if (radDownloadEvent instanceof DownloadServiceInvalidEvent) {
            // This event carries no task id here, so every presenter resets its button to state 0.
            UploadLogManager.error("ImmersiveDownloadButtonPresenter", "DownloadServiceInvalidEvent received.");
            this.view.updateState(0);
        }
    }

    private String getTaskId() {
        RadTaskInfo taskInfo = this.view.getTaskInfo();
        // Returning an empty string rather than null keeps the equals calls in onDownloadEvent
        // from failing on a missing task.
        return taskInfo != null ? taskInfo.getId() : "";
    }

    // Maps a downloader task state to the button state.
    private void mapDownloadState(int state) {
        // Task state 1 becomes 3, 2 becomes 1, 3 becomes 2, 4 stays 4, 5 becomes 6 and 6 becomes
        // 7; any other task state leaves the button unchanged.
        switch (state) {
            case 1:
                this.view.updateState(3);
                break;
            case 2:
                this.view.updateState(1);
                break;
            case 3:
                this.view.updateState(2);
                break;
            case 4:
                this.view.updateState(4);
                break;
            case 5:
                this.view.updateState(6);
                break;
            case 6:
                this.view.updateState(7);
                break;
            default:
                break;
        }
    }

    private void autoInstall() {
        DownloadInfo taskInfo = this.view.getTaskInfo();
        // With no task info the URL passed to autoInstall is empty.
        String downloadUrl = taskInfo != null ? taskInfo.getDownloadUrl() : "";
        String id = taskInfo != null ? taskInfo.getId() : null;
        checkCanOperate();
        // The click is reported before the install result is known.
        if (this.view.getItemInfo() != null) {
            ClickReporter.reportClick(this.view.getItemInfo());
        }
        // Only a result of -1 or an error resets the button to 0; other results leave the state to
        // later downloader events.
        RadDownloadHelper.autoInstall(taskInfo, downloadUrl, false, false, this.view.getExtraParams()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                RadLogger.debug("ImmersiveDownloadButtonPresenter", "auto install res = " + result);
                if (result.intValue() == -1) {
                    ImmersiveDownloadButtonPresenter.this.view.updateState(0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RadLogger.debug("ImmersiveDownloadButtonPresenter", "auto install failed.", throwable);
                ImmersiveDownloadButtonPresenter.this.view.updateState(0);
            }
        });
    }

    private void startDownload() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        // Shared by the direct path and both dialog buttons; allowMobile is stored for the task
        // and also placed in the download bundle.
        final BiCallback<Boolean, Boolean> biCallback = new BiCallback<Boolean, Boolean>() {
            @Override
            public void onComplete(Boolean direct, final Boolean allowMobile) {
                RadDownloadHelper.setAllowMobile(taskInfo, allowMobile.booleanValue());
                RadLogger.debug("ImmersiveDownloadButtonPresenter", "start download : " + taskInfo);
                ApkDownloader.getInstance().download(taskInfo, DownloadDialogUtils.buildDownloadBundle(true, allowMobile.booleanValue(), ImmersiveDownloadButtonPresenter.this.view.getExtraParams())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        // When mobile data was declined the download still starts but the button
                        // shows 8, which handleAction treats like 0, so another tap starts again.
                        if (!allowMobile.booleanValue()) {
                            ImmersiveDownloadButtonPresenter.this.view.updateState(8);
                        }
                        ImmersiveDownloadButtonPresenter.this.checkCanOperate();
                        // A -2 result skips all follow-up; 0 saves the package unless the ad
                        // source is excluded and reports 10 and click result 200; 4 or 5 is shown
                        // directly as the button state.
                        if (result.intValue() != -2) {
                            if (result.intValue() == 0) {
                                if (!AdSourceFilter.isExcluded(ImmersiveDownloadButtonPresenter.this.view.getItemInfo())) {
                                    AdConfigStore.savePackage(taskInfo.getPackageName(), taskInfo.url);
                                }
                                ImmersiveAdReporter.reportDownloadEvent(ImmersiveDownloadButtonPresenter.this.view.getItemInfo(), 10, 200);
                                ClickReporter.reportClickResult(ImmersiveDownloadButtonPresenter.this.view.getItemInfo(), 200);
                            } else if (result.intValue() == 4 || result.intValue() == 5) {
                                ImmersiveDownloadButtonPresenter.this.view.updateState(result.intValue());
                            }
                        }
                        RadLogger.error("ImmersiveDownloadButtonPresenter", "start download success. ret = " + result + " " + taskInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RadLogger.error("ImmersiveDownloadButtonPresenter", "start download failed. " + taskInfo, throwable);
                    }
                });
            }
        };
        // Checks run in order: an empty URL shows a toast, no network shows a warning, mobile data
        // asks for confirmation when the helper requires it, and otherwise the download starts
        // with mobile allowed.
        boolean netAvailable = NetStatusReceiver.isNetworkAvailable();
        boolean mobileNetwork = NetStatusReceiver.isMobileNetwork();
        RadLogger.debug("ImmersiveDownloadButtonPresenter", "download clicked: " + taskInfo + ", net: " + netAvailable + ", mobile = " + mobileNetwork);
        if (TextUtils.isEmpty(taskInfo.getDownloadUrl())) {
            ToastHelper.getInstance().showInfoToast("下载链接无效，请重新进入此页面后重试.");
        } else if (!netAvailable) {
            Context context = this.view.getContext();
            // Falls back to a fixed message when the view has no context.
            ToastHelper.getInstance().showWarnToast(context == null ? "无法连接到网络，请稍后再试" : context.getString(R.string.string_http_data_nonet));
        } else if (mobileNetwork && RadDownloadHelper.needMobileConfirm(taskInfo)) {
            // Whichever button is pressed, the download starts; only allowMobile differs.
            showMobileDialog(false, biCallback);
        } else {
            biCallback.onComplete(true, true);
        }
    }

    /**
     * The first listener passes allowMobile true, the second false; direct is forwarded unchanged.
     * The dialog is kept so release can dismiss it.
     */
    private void showMobileDialog(final boolean direct, final BiCallback<Boolean, Boolean> biCallback) {
        this.dialog = DownloadDialogUtils.showNetworkConfirmDialog(this.view.getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BiCallback biCallback2 = biCallback;
                if (biCallback2 != null) {
                    biCallback2.onComplete(Boolean.valueOf(direct), true);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BiCallback biCallback2 = biCallback;
                if (biCallback2 != null) {
                    biCallback2.onComplete(Boolean.valueOf(direct), false);
                }
            }
        }, null);
    }

    private void pauseDownload() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        RadLogger.debug("ImmersiveDownloadButtonPresenter", "pause download : " + taskInfo);
        // The pause bundle always allows mobile data.
        Bundle bundle = DownloadDialogUtils.buildDownloadBundle(true, true, this.view.getExtraParams());
        checkCanOperate();
        // Report code 20 is sent before the pause result is known.
        ImmersiveAdReporter.reportDownloadEvent(this.view.getItemInfo(), 20, 200);
        ApkDownloader.getInstance().pause(taskInfo, bundle).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // Only a successful pause sets the flag that continueDownload reads.
                ImmersiveDownloadButtonPresenter.this.paused = true;
                RadLogger.error("ImmersiveDownloadButtonPresenter", "pause download success. ret = " + result + " " + taskInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RadLogger.error("ImmersiveDownloadButtonPresenter", "error when pause download." + taskInfo, throwable);
            }
        });
    }

    private void continueDownload() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        // Same shape as the start callback but without package saving or click-result reports; the
        // report code depends on whether this presenter paused the task.
        final BiCallback<Boolean, Boolean> biCallback = new BiCallback<Boolean, Boolean>() {
            @Override
            public void onComplete(final Boolean direct, final Boolean allowMobile) {
                RadDownloadHelper.setAllowMobile(taskInfo, allowMobile.booleanValue());
                RadLogger.debug("ImmersiveDownloadButtonPresenter", "continue download : " + taskInfo);
                ImmersiveDownloadButtonPresenter.this.checkCanOperate();
                ImmersiveAdReporter.reportDownloadEvent(ImmersiveDownloadButtonPresenter.this.view.getItemInfo(), ImmersiveDownloadButtonPresenter.this.paused ? 30 : 31, 200);
                ApkDownloader.getInstance().download(taskInfo, DownloadDialogUtils.buildDownloadBundle(true, allowMobile.booleanValue(), ImmersiveDownloadButtonPresenter.this.view.getExtraParams())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        if (!allowMobile.booleanValue()) {
                            ImmersiveDownloadButtonPresenter.this.view.updateState(8);
                        }
                        if (result.intValue() != -2) {
                            direct.booleanValue();
                        }
                        // Cleared after any result, including -2, so the next resume reports 31
                        // unless another pause succeeds first.
                        ImmersiveDownloadButtonPresenter.this.paused = false;
                        RadLogger.error("ImmersiveDownloadButtonPresenter", "continue download success. ret = " + result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RadLogger.error("ImmersiveDownloadButtonPresenter", "error when continue download.", throwable);
                    }
                });
            }
        };
        boolean netAvailable = NetStatusReceiver.isNetworkAvailable();
        boolean mobileNetwork = NetStatusReceiver.isMobileNetwork();
        RadLogger.debug("ImmersiveDownloadButtonPresenter", "download clicked: " + taskInfo + ", net: " + netAvailable + ", mobile = " + mobileNetwork);
        // Resuming checks only the network: no URL check and no mobile dialog, and the callback
        // always gets allowMobile true.
        if (!netAvailable) {
            Context context = this.view.getContext();
            ToastHelper.getInstance().showWarnToast(context == null ? "无法连接到网络，请稍后再试" : context.getString(R.string.string_http_data_nonet));
            return;
        }
        biCallback.onComplete(true, true);
    }

    private void openAfterInstall() {
        final DownloadInfo taskInfo = this.view.getTaskInfo();
        // With no task info nothing is reported and nothing opens.
        if (taskInfo == null) {
            return;
        }
        fillClickPosition();
        checkCanOperate();
        if (this.view.getItemInfo() != null) {
            ClickReporter.reportClick(this.view.getItemInfo());
        }
        // A non-empty applink takes the deeplink path with report 150; otherwise the installed
        // package is launched.
        if (!TextUtils.isEmpty(taskInfo.applink)) {
            ImmersiveAdClickHandler.handleClick(this.view.getItemInfo());
            ImmersiveAdReporter.reportEvent(this.view.getItemInfo(), 150);
            openDeeplink(taskInfo);
            return;
        }
        openApp(taskInfo);
    }

    private void openDeeplink(DownloadInfo downloadInfo) {
        boolean opened = true;
        try {
            // Opens the applink with a VIEW intent; when startActivity returns, report 2 with
            // reportSource and click result 245 follow.
            this.view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadInfo.applink)));
            ReportManager.getInstance().report(this.view.getItemInfo(), 2, this.reportSource);
            ClickReporter.reportClickResult(this.view.getItemInfo(), 245);
        } catch (Exception e) {
            UploadLogManager.error("ImmersiveDownloadButtonPresenter", "error when open deeplink.", e);
            opened = false;
            openApp(downloadInfo);
        } finally {
            AdDownloadContract.View2 view2 = this.view;
            if (view2 != null && opened) {
                ImmersiveAdReporter.reportEvent(view2.getItemInfo(), 151);
                ClickReporter.reportClickResult(this.view.getItemInfo(), 246);
            }
        }
    }

    private void openApp(DownloadInfo downloadInfo) {
        // If the package cannot be launched the failure is logged and no open is reported.
        if (!PackageUtil.launchPackage(this.view.getContext(), downloadInfo.getPackageName())) {
            UploadLogManager.error("ImmersiveDownloadButtonPresenter", "error when open app. " + downloadInfo.getPackageName());
            return;
        }
        ReportManager.getInstance().report(this.view.getItemInfo(), 2, this.reportSource);
    }

    @Override
    public void setReportSource(String str) {
        this.reportSource = str;
    }

    /**
     * Does nothing without task info or localInfo. A missing click area writes empty strings for
     * both positions.
     */
    private void fillClickPosition() {
        if (this.view.getTaskInfo() != null && this.view.getTaskInfo().localInfo != null) {
            ExposureInfo clickArea = this.view.getClickArea();
            this.view.getTaskInfo().localInfo.absolutePosition = clickArea != null ? clickArea.sourceType : "";
            this.view.getTaskInfo().localInfo.relativePosition = clickArea != null ? clickArea.sourceId : "";
        }
    }

    /**
     * Follows installs and removals of this ad's package so the button reflects them even when the
     * change happens outside the app.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        private PackageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string has the form package:<name>; the prefix is stripped before comparing
            // it with the task's package name.
            String dataString = intent.getDataString();
            RadTaskInfo taskInfo = ImmersiveDownloadButtonPresenter.this.view.getTaskInfo();
            // Nothing happens without task info or data, or when the task has no package name.
            if (taskInfo == null || TextUtils.isEmpty(dataString)) {
                return;
            }
            if (TextUtils.isEmpty(taskInfo.getPackageName()) || !dataString.replace("package:", "").equals(taskInfo.getPackageName())) {
                return;
            }
            // An install shows state 5, which handleAction opens; a removal resets to 0 and,
            // unless the ad source is excluded, drops the package saved by startDownload. During
            // an update Android sends removed then added, so the button ends at 5.
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                ImmersiveDownloadButtonPresenter.this.view.updateState(5);
            } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                ImmersiveDownloadButtonPresenter.this.view.updateState(0);
                if (!AdSourceFilter.isExcluded(ImmersiveDownloadButtonPresenter.this.view.getItemInfo())) {
                    AdConfigStore.removePackage(taskInfo.getPackageName());
                }
            }
        }
    }
}
