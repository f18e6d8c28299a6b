/*
 * Connects one download button view to the APK downloader. Button states picked by the user go
 * through setState to start, pause, continue, install or open the task. Downloader, event-bus and
 * system package events come back as view.setState and view.setProgress calls. start must run
 * before events arrive: it subscribes to RadDownloadEvent and DownloadStateEvent on the event bus
 * and registers a package add/remove receiver on the view's context. destroy disposes those
 * subscriptions and the initState one, then unregisters the receiver. initState reads the stored
 * task state and the downloader's task record to choose the first button state.
 */
package com.tencent.reading.module.rad.download.presenter;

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
import com.tencent.reading.module.rad.download.task2.RadDownloadEvent;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.download.manager.RadTaskHelper;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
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
 * Presenter that drives one download button. It receives RadDownloadEvent from the event bus between
 * start and destroy, plus package install and remove broadcasts for the task's package.
 */
public class DownloadButtonPresenter implements DownloadButtonContract.Presenter,
        Consumer<RadDownloadEvent> {

    /**
     * Log tag passed to every LogUploader and RadLog call in this presenter.
     */
    private final String tag = "DownloadButtonPresenter";

    /**
     * Source of the task info, context, click area and detail-page flag for every action, and
     * target of every state and progress update.
     */
    public final DownloadButtonContract.View2 view;

    /**
     * Created once so that the instance registered in start is the same one unregistered in
     * destroy.
     */
    private final PackageChangeReceiver packageReceiver;

    /**
     * Set through setPageId and passed to ReportManager.reportItem after an app or deeplink opens
     * successfully.
     */
    public String pageId;

    // 表示暂停状态
    public boolean paused;

    /**
     * Holds only the initState chain, which is not part of the composite, so destroy disposes it
     * separately.
     */
    private Disposable stateDisposable;

    /**
     * Replaced by a new composite on each start call and holds both event-bus subscriptions.
     */
    private CompositeDisposable disposables;

    /**
     * Registers nothing by itself; no events arrive until start is called.
     */
    public DownloadButtonPresenter(DownloadButtonContract.View2 view) {
        this.view = view;
        packageReceiver = new PackageChangeReceiver();
    }

    /**
     * Lets the presenter itself be passed as the event-bus Consumer in start; each event is handed
     * to onDownloadEvent.
     */
    @Override
    public void accept(RadDownloadEvent event) throws Exception {
        onDownloadEvent(event);
    }

    /**
     * Returns an empty string instead of null when the view has no task, so callers can call
     * equals on the result without a null check.
     */
    public String getTaskId() {
        RadTaskInfo task = view.getTaskInfo();
        return task != null ? task.getId() : "";
    }

    @Override
    public void start() {
        // Each start gets a fresh composite, so a composite disposed by destroy is never reused.
        disposables = new CompositeDisposable();
        // An exception thrown inside onDownloadEvent ends this subscription through the error
        // consumer, which logs it; later RadDownloadEvents are then no longer received.
        disposables.add(EventBus.getInstance().toObservable(RadDownloadEvent.class)
                .subscribe(this, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUploader.logError(tag, "error when process RadDownloadEvent.", throwable);
                    }
                }));

        // Second bus subscription, for apk-deleted state events; see observeApkDeleted.
        disposables.add(observeApkDeleted());

        // Uses view.getContext(), so the view needs a context by the time start runs.
        registerPackageReceiver();
    }

    /**
     * Maps a requested button state to a downloader action. States 0 and 8 both start, 1 and 3
     * both pause, and any other value (6 or 7, for example) only updates the click area.
     */
    @Override
    public void setState(int newState) {
        // Runs before the switch so the task's local info carries the current click positions
        // before any action uses that task.
        updateClickArea();

        switch (newState) {
            case 0:
                startDownload();
                break;
            case 1:
                pauseDownload();
                break;
            case 2:
                continueDownload();
                break;
            case 3:
                pauseDownload();
                break;
            case 4:
                autoInstall();
                break;
            case 5:
                openTask();
                break;
            case 8:
                startDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Handles three event kinds. State and progress events are ignored unless their url equals
     * this button's task id.
     */
    public void onDownloadEvent(RadDownloadEvent event) {
        // Fully qualified because the imported DownloadStateEvent is a different class from
        // another package with the same simple name.
        if (event instanceof com.tencent.reading.module.rad.download.task2.DownloadStateEvent) {
            com.tencent.reading.module.rad.download.task2.DownloadStateEvent providerEvent = (com.tencent.reading.module.rad.download.task2.DownloadStateEvent) event;
            if (!getTaskId().equals(providerEvent.url)) return;
            // A matching state event from the task2 package launches the installed app through
            // openApp.
            openApp(view.getTaskInfo());
        } else if (event instanceof DownloadProgressEvent) {
            DownloadProgressEvent progressEvent = (DownloadProgressEvent) event;
            if (!getTaskId().equals(progressEvent.url)) return;

            // Progress is a percentage. For example, 512 received of 2048 total gives 25.0. A
            // totalLength of 0 leaves it at 0 and avoids dividing by zero.
            float progress = 0;
            if (progressEvent.totalLength != 0) {
                progress = progressEvent.receivedLength * 100.0F / progressEvent.totalLength;
            }
            view.setProgress(progress);
        } else if (event instanceof DownloadServiceInvalidEvent) {
            LogUploader.logError(tag, "DownloadServiceInvalidEvent received.");
            view.setState(0);
        }
    }

    /**
     * Forwards to the reporter with fixed extra arguments 0 and false, plus the view's detail-page
     * flag.
     */
    public void reportEvent(DownloadInfo taskInfo, int downloadEvent, int downloadResult) {
        AppInstallReporter.reportDownloadEventAfterFetchFlags(taskInfo, downloadEvent,
                downloadResult, 0, false, view.isInDetailPage());
    }

    /**
     * Checks the URL, then the network, then either runs the start action right away or shows the
     * cellular confirmation dialog first.
     */
    private void startDownload() {
        final DownloadInfo info = view.getTaskInfo();

        // Action arguments are isBooked and isWifi. The direct path passes (true, true); the
        // dialog passes isBooked false and isWifi true or false depending on which listener fires.
        ResultCallback<Boolean, Boolean> action = new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(final Boolean isBooked, final Boolean isWifi) {
                // Records on the task whether it should wait for Wi-Fi, using the isWifi value
                // chosen by the caller or the dialog.
                RadTaskHelper.setWaitingForWifi(info, isWifi);

                RadLog.logError(tag, "start download : " + info);

                // The result is observed on the main thread because the consumer updates the view.
                RadApkDownloader.getInstance().startDownload(info, DownloadDialogUtils.createBundle(true, isWifi, view.isInDetailPage()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer ret) throws Exception {
                                // Only the dialog's second listener passes isWifi false, so only
                                // that path sets the button to state 8 here.
                                if (!isWifi) view.setState(8);
                                refreshView();
                                // A result of -2 is reported through reportYybInstallEvent with
                                // the ad task id instead of the download event and status reports.
                                if (ret == -2) {
                                    AppInstallReporter.reportYybInstallEvent(info,
                                            RadTaskHelper.buildAdTaskId(info),
                                            view.isInDetailPage());
                                } else {
                                    reportEvent(info, 10, 200);
                                    // isBooked is false only on the dialog path. A start run
                                    // directly, such as one on Wi-Fi through onResult(true, true),
                                    // therefore never calls reportDownloadStatus.
                                    if (!isBooked) {
                                        AppInstallReporter.reportDownloadStatus(info,
                                                isWifi, false,
                                                view.isInDetailPage());
                                    }
                                }
                                RadLog.logInfo(tag, "start download success. ret = " + ret + " " + info);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RadLog.logInfo(tag, "start download failed. " + info, throwable);
                            }
                        });
            }
        };


        boolean isNetworkAvailable = NetStatusReceiver.isNetworkAvailable();
        boolean isMobile = NetStatusReceiver.isMobileNetwork();
        RadLog.logError(tag, "download clicked: " + info + ", net: " + isNetworkAvailable + ", mobile = " + isMobile);
        // The URL check comes first, so an empty download URL shows its toast even when the
        // network is down.
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            ToastHelper.getInstance().showSuccess("下载链接无效，请重新进入此页面后重试.");
        } else if (!isNetworkAvailable) {
            Context context = view.getContext();
            // Falls back to a fixed message when the view has no context to resolve the string
            // resource.
            String toastMsg = context == null
                    ? "无法连接到网络，请稍后再试"
                    : context.getString(R.string.no_network);
            ToastHelper.getInstance().showDefault(toastMsg);
        } else {
            // Wi-Fi leads to a direct start, mobile without booking leads to a direct start, and
            // only mobile with booking asks through the dialog.
            if (!isMobile || !RadTaskHelper.isBookingDownload(info)) {
                action.onResult(true, true);
            } else {
                showConfirmDialog(false, action);
            }
        }

    }

    /**
     * Refreshes the view and reports before the pause result is known. The paused flag is set only
     * when pauseTask emits a result.
     */
    private void pauseDownload() {
        final DownloadInfo info = view.getTaskInfo();
        RadLog.logError(tag, "pause download : " + info);
        // The bundle always passes isWifi true here, unlike startDownload, which passes the chosen
        // value.
        Bundle bundle = DownloadDialogUtils.createBundle(true, true, view.isInDetailPage());
        refreshView();

        reportEvent(info, 20, 200);

        // There is no observeOn here, so the consumers run on whatever thread the pauseTask
        // observable emits on.
        RadApkDownloader.getInstance().pauseTask(info, bundle)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        paused = true;
                        RadLog.logInfo(tag, "pause download success. ret = " + ret + " " + info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RadLog.logInfo(tag, "error when pause download." + info, throwable);
                    }
                });
    }

    /**
     * Restarts a paused or stopped task. Unlike startDownload, it has no URL check and no cellular
     * dialog: with network it always calls the action with (true, true).
     */
    private void continueDownload() {
        final DownloadInfo info = view.getTaskInfo();
        ResultCallback<Boolean, Boolean> action = new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(final Boolean isBooked, final Boolean isWifi) {
                RadTaskHelper.setWaitingForWifi(info, isWifi);

                RadLog.logError(tag, "continue download : " + info);
                refreshView();

                // The report code depends on paused. It is 30 if a pause issued by this presenter
                // succeeded since the last successful continue, and 31 otherwise.
                reportEvent(info, paused ? 30 : 31, 200);

                RadApkDownloader.getInstance().startDownload(info, DownloadDialogUtils.createBundle(true, isWifi, view.isInDetailPage()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer ret) throws Exception {
                                if (!isWifi) view.setState(8);
                                if (ret != -2 && !isBooked) {
                                    AppInstallReporter.reportDownloadStatus(info, isWifi, false, view.isInDetailPage());
                                }
                                // Cleared only when the restart emits a result, so after a failed
                                // restart the next continue still reports 30.
                                paused = false;
                                RadLog.logInfo(tag, "continue download success. ret = " + ret);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RadLog.logInfo(tag, "error when continue download.", throwable);
                            }
                        });
            }
        };


        boolean isNetworkAvailable = NetStatusReceiver.isNetworkAvailable();
        boolean isMobile = NetStatusReceiver.isMobileNetwork();
        RadLog.logError(tag, "download clicked: " + info + ", net: " + isNetworkAvailable + ", mobile = " + isMobile);
        if (!isNetworkAvailable) {
            Context context = view.getContext();
            String toastMsg = context == null
                    ? "无法连接到网络，请稍后再试"
                    : context.getString(R.string.no_network);
            ToastHelper.getInstance().showDefault(toastMsg);
        } else {
            // Runs the action synchronously, so the refresh and report inside it happen before
            // this method returns.
            action.onResult(true, true);
        }
    }

    /**
     * Copies the view's click positions into the task's local info. If there is no click area,
     * both positions become empty strings. Does nothing when the task or its local info is null.
     */
    private void updateClickArea() {
        if (view.getTaskInfo() != null && view.getTaskInfo().localInfo != null) {
            ClickArea clickArea = view.getClickArea();

            view.getTaskInfo().localInfo.absolutePosition = clickArea != null
                    ? clickArea.absolutePosition
                    : "";
            view.getTaskInfo().localInfo.relativePosition = clickArea != null
                    ? clickArea.relativePosition
                    : "";
        }
    }

    /**
     * The first dialog listener calls the action with isWifi true, the second with isWifi false.
     * Both pass the given isBooked value, and each is skipped when action is null.
     */
    private void showConfirmDialog(final boolean isBooked, final ResultCallback<Boolean, Boolean> action) {
        DownloadDialogUtils.showCellularDownloadDialog(view.getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) {
                            action.onResult(isBooked, true);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) {
                            action.onResult(isBooked, false);
                        }
                    }
                }, null);
    }

    /**
     * Prefers the deeplink when the task has a non-empty applink and otherwise launches the
     * package. Does nothing when there is no task info.
     */
    private void openTask() {
        DownloadInfo info = view.getTaskInfo();
        if (info != null) {
            updateClickArea();
            refreshView();
            if (!TextUtils.isEmpty(info.applink)) {
                openDeeplink(info);
            } else {
                openApp(info);
            }
        }
    }

    /**
     * Installs the downloaded apk. The task id passed to installApk is the download URL, not the
     * task id, and both fall back to an empty string when info is null.
     */
    private void autoInstall() {

        final DownloadInfo info = view.getTaskInfo();
        String taskId = info != null ? info.getDownloadUrl() : "";
        String id = info != null ? info.getId() : "";
        refreshView();

        RadTaskHelper.installApk(info, taskId, false, false, view.isInDetailPage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        RadLog.logError(tag, "auto install res = " + ret);
                        // Only a result of -1 resets the button to state 0; other results leave
                        // the state to later events.
                        if (ret == -1) {
                            view.setState(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RadLog.logError(tag, "auto install failed.", throwable);
                        // An install error also resets the button to 0, so the user can start
                        // over.
                        view.setState(0);
                    }
                });
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void destroy() {
        // The initState chain is disposed separately because it is not in the composite.
        if (stateDisposable != null && !stateDisposable.isDisposed()) stateDisposable.dispose();
        if (disposables != null && !disposables.isDisposed()) disposables.dispose();
        // Unregisters through view.getContext(), so this must be the same context that start
        // registered the receiver on.
        view.getContext().unregisterReceiver(packageReceiver);
    }

    // 将下载任务的状态映射为按钮状态
    public void setStateFromAction(int action) {
        // Maps a downloader task state to a button state: 1 to 3, 2 to 1, 3 to 2, 4 to 4, 5 to 6
        // and 6 to 7. For example, mState 2 sets button state 1, and any other value leaves the
        // button unchanged.
        switch (action) {
            case 1:
                view.setState(3);
                break;
            case 2:
                view.setState(1);
                break;
            case 3:
                view.setState(2);
                break;
            case 4:
                view.setState(4);
                break;
            case 5:
                view.setState(6);
                break;
            case 6:
                view.setState(7);
                break;
            default:
        }
    }

    @Override
    public void initState() {
        // Sets the initial button state in two steps. A stored state of 5 or 8 is applied
        // directly; otherwise the downloader's task record decides.
        final DownloadInfo info = view.getTaskInfo();
        stateDisposable = RadTaskHelper.getInitialRadTaskState(info)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Optional<DownloadState>, Observable<Optional<DownloadTaskHolder<DownloadInfo>>>>() {
                    @Override
                    public Observable<Optional<DownloadTaskHolder<DownloadInfo>>> apply(Optional<DownloadState> optional) throws Exception {
                        DownloadState state = optional.orElse(null);
                        if (state != null) {
                            int code = state.state;
                            // Returning an empty observable ends the chain without a query and
                            // without calling the subscriber, so the state set here stays.
                            if (code == 5 || code == 8) {
                                view.setState(code);
                                return Observable.empty();
                            }
                        }
                        return RadApkDownloader.getInstance().queryTaskInfo(info);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<DownloadTaskHolder<DownloadInfo>>>() {
                    @Override
                    public void accept(Optional<DownloadTaskHolder<DownloadInfo>> optional) throws Exception {
                        DownloadTaskHolder holder = optional.orElse(null);
                        // No task record means the task is not known to the downloader, so the
                        // button shows state 0.
                        if (holder == null) {
                            view.setState(0);
                        } else {
                            DownloadInfo extra = (DownloadInfo) holder.item;
                            TMAssistantDownloadTaskInfo tmInfo = holder.taskInfo;

                            // A record for a different task id, or one with missing parts, must
                            // not drive this button, so it resets to 0.
                            if (extra == null || info == null || tmInfo == null || !extra.getId().equals(info.getId())) {
                                view.setState(0);
                            } else {
                                setStateFromAction(tmInfo.mState);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the chain also falls back to state 0 before it is logged.
                        view.setState(0);
                        LogUploader.logError(tag, "error when initStateAsync.", throwable);
                    }
                });
    }

    /**
     * Called by the action methods before or after their downloader call, so the view redraws.
     */
    public void refreshView() {
        view.refreshView();
    }

    /**
     * Listens for the download-module DownloadStateEvent (not the task2 one) and sets state 7 when
     * the event's task id matches this button's task.
     */
    private Disposable observeApkDeleted() {
        return EventBus.getInstance().toObservable(DownloadStateEvent.class)
                .subscribe(new Consumer<DownloadStateEvent>() {
                    @Override
                    public void accept(DownloadStateEvent event) throws Exception {
                        onApkDeleted(event);
                    }

                    public void onApkDeleted(DownloadStateEvent event) {
                        // Events with an empty task id are ignored.
                        if (!TextUtils.isEmpty(event.taskId)
                                && event.taskId.equals(view.getTaskInfo().getId())) {
                            view.setState(7);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUploader.logError(tag, "error when process ApkDeletedEvent.", throwable);
                    }
                });
    }

    /**
     * Reacts to installs and removals of the task's package, whether the app or the user started
     * them.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string has the form "package:x.y", so the prefix is stripped before
            // comparing with the task's package name.
            String data = intent.getDataString();
            RadTaskInfo info = view.getTaskInfo();
            // Returns early when there is no task, no data or no package name to compare.
            if (info == null || TextUtils.isEmpty(data) || TextUtils.isEmpty(info.getPackageName())) {
                return;
            }
            if (data.replace("package:", "").equals(info.getPackageName())) {
                // 安装成功
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // An added package sets state 5 and a removed one sets state 0. Other actions
                    // with a matching package change nothing.
                    view.setState(5);
                } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    view.setState(0);
                }
            }
        }
    }

    /**
     * The "package" data scheme is required because package broadcasts carry package: URIs;
     * without it the filter would not match them.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        view.getContext().registerReceiver(packageReceiver, filter);
    }

    /**
     * Reports code 70 before trying to launch, whatever the outcome. Only a successful launch
     * sends the item report with pageId. The event report uses the view's task info, not the
     * argument.
     */
    private void openApp(final DownloadInfo info) {
        reportEvent(view.getTaskInfo(), 70, 200);
        boolean isSuccess = PackageUtil.launchPackage(view.getContext(), info.getPackageName());
        if (isSuccess) {
            ReportManager.getInstance().reportItem(view.getItemInfo(), 2, pageId);
        } else {
            LogUploader.logError(tag, "error when open app. " + info.getPackageName());
        }
    }

    /**
     * Reports code 80, then opens applink as a VIEW intent. If startActivity throws, for example
     * because no activity handles the URI, it falls back to openApp, which reports 70 as well.
     */
    private void openDeeplink(final DownloadInfo info) {
        reportEvent(view.getTaskInfo(), 80, 200);
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.applink)));
            ReportManager.getInstance().reportItem(view.getItemInfo(), 2, pageId);
        } catch (Exception e) {
            LogUploader.logError(tag, "error when open deeplink.", e);
            openApp(info);
        }
    }
}
