/*
 * Runs ad APK downloads as one shared instance on top of AbstractApkDownloader, with tasks kept in
 * a store keyed by download URL and by package name. A start goes through startDownload: it calls
 * reportTaskInfo, starts the task in the base class, then reads the task's progress to post a
 * notification. A user's direct download may instead jump to "my app" and emit -2. Start hooks set
 * the manual-pause and wait-for-wifi flags and save the task. SDK callbacks become EventBus
 * events; a finished task may auto-install, and an installed package is reported only once its
 * task is complete.
 */
package com.tencent.reading.module.rad.download.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.apk.AbstractApkDownloader;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.task2.DownloadStateEvent;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.download.notification.DownloadNotificationManager;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.module.rad.report.events.RadEventHelper;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.RadClickReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 广告下载器
 */
public class RadApkDownloader extends AbstractApkDownloader<DownloadInfo> {

    /**
     * Tag for RadLog messages from this class; getLogTag returns the different value "kb_rad" to
     * the base class.
     */
    private final String logTag = "rad_apk_downloader";

    private final int timeoutMs = 10 * 1000;

    /**
     * Pairs the store name with a new RadDownloadManager, which the base class uses to run tasks.
     */
    public RadApkDownloader(String storeName) {
        super(storeName, new RadDownloadManager());
    }

    /**
     * Holder class, so the single "kb_rad" instance is built on the first getInstance call.
     */
    private static final class SingletonHolder {
        public static final RadApkDownloader INSTANCE = new RadApkDownloader("kb_rad");
    }

    /**
     * Can return null when no activity is on the stack, so every caller checks for null before
     * use.
     */
    private Activity getCurrentActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    public static RadApkDownloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<Integer> startDownload(final DownloadInfo info, final Bundle data) {
        reportTaskInfo(info, data);

        // A missing bundle counts as not a user action and as a direct download, so a null bundle
        // never takes the jump path. For example, a bundle with isUserAction=true and no
        // isDirectDownload key goes through chainJumpToMyApp.
        final boolean isUserAction = data != null && data.getBoolean("isUserAction", false);
        final boolean isDirectDownload = data == null || data.getBoolean("isDirectDownload", true);

        if (isUserAction && isDirectDownload) {
            // chainJumpToMyApp gets the built download Observable and either returns it or
            // replaces it with -2.
            return chainJumpToMyApp(info, reportDownloadProgress(info, data));
        }

        return reportDownloadProgress(info, data);
    }

    private Observable<Integer> reportDownloadProgress(final DownloadInfo info, final Bundle data) {
        return super.startTask(info, data).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(final Integer res) throws Exception {
                // Notification mode: 0 when the task starts on add and the start result is 0, 1
                // for any other result, and 3 when the task does not start on add.
                final int userAction;
                if (info.startOnAdded()) {
                    if (res == 0) {
                        userAction = 0;
                    } else {
                        userAction = 1;
                    }
                } else {
                    userAction = 3;
                }

                // Queries the task after the start, so the notification shows the progress the SDK
                // already has.
                return queryTaskInfo(info).map(new Function<Optional<DownloadTaskHolder<DownloadInfo>>, Integer>() {
                    @Override
                    public Integer apply(Optional<DownloadTaskHolder<DownloadInfo>> task) throws Exception {
                        DownloadTaskHolder<DownloadInfo> taskHolder = task.orElse(null);

                        int percent = 0;
                        if (taskHolder != null && taskHolder.taskInfo != null) {
                            TMAssistantDownloadTaskInfo taskInfo = taskHolder.taskInfo;
                            // Skips the division while the total length is unknown (0), so percent
                            // stays 0. For example, 3,500,000 of 10,000,000 bytes gives 35.
                            if (taskInfo.mTotalDataLen != 0)
                                percent = (int) (taskInfo.mReceiveDataLen * 100f / taskInfo.mTotalDataLen);
                        }
                        DownloadNotificationManager.getInstance().postNotification(info, percent, userAction);

                        // Emits the base-class start result unchanged; the notification is only a
                        // side effect.
                        return res;
                    }
                });
            }
        });
    }

    /**
     * 在下载逻辑上增加跳转到我的应用的逻辑，
     * 直接使用最终得到的action
     *
     * @param info             信息
     * @param downloadObserver 下载的Observable
     * @return Observable
     */
    private Observable<Integer> chainJumpToMyApp(final DownloadInfo info, final Observable<Integer> downloadObserver) {
        // The jump needs both the remote switch and myAppConfig == 1; otherwise the plain download
        // runs.
        if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableJumpToMyApp()) {
            return downloadObserver;
        }

        if (info == null || info.myAppConfig != 1) return downloadObserver;

        return queryTaskInfo(info).flatMap(new Function<Optional<DownloadTaskHolder<DownloadInfo>>, ObservableSource<? extends Integer>>() {
            @Override
            public ObservableSource<? extends Integer> apply(Optional<DownloadTaskHolder<DownloadInfo>> task) throws Exception {
                DownloadTaskHolder<DownloadInfo> taskHolder = task.orElse(null);
                // The jump is tried only when no SDK task exists for this info. An existing task,
                // or a failed jump, continues with the download.
                if (taskHolder == null || taskHolder.taskInfo == null) {
                    if (RadTaskHelper.jumpToMyApp(info)) {
                        //已跳转到我的应用，返回-2
                        return Observable.just(-2);
                    }
                    // When the jump succeeds, downloadObserver is never subscribed, so the
                    // subscriber sees only -2.
                    return downloadObserver;
                }
                return downloadObserver;
            }
        });
    }

    /**
     * Takes a package name, since notifyPackageAdded passes one, and finds the task through
     * findAltTask, which maps package names through getAltIdMapper. defer delays the lookup until
     * subscription.
     */
    private Observable<Boolean> checkTaskCompleted(final String taskId) {
        return Observable.defer(new Callable<ObservableSource<Optional<DownloadInfo>>>() {
            @Override
            public ObservableSource<Optional<DownloadInfo>> call() throws Exception {
                return Observable.just(RadApkDownloader.getInstance().findAltTask(taskId));
            }
        }).flatMap(new Function<Optional<DownloadInfo>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Optional<DownloadInfo> queryResult) throws Exception {
                DownloadInfo info = queryResult.orElse(null);
                if (info == null) {
                    // No stored task for the package means not completed.
                    return Observable.just(false);
                }

                return RadApkDownloader.getInstance().queryTaskInfo(info).map(new Function<Optional<DownloadTaskHolder<DownloadInfo>>, Boolean>() {
                    @Override
                    public Boolean apply(Optional<DownloadTaskHolder<DownloadInfo>> task) throws Exception {
                        DownloadTaskHolder<DownloadInfo> downloadTaskHolder = task.orElse(null);
                        TMAssistantDownloadTaskInfo taskInfo = downloadTaskHolder == null ? null : downloadTaskHolder.taskInfo;
                        // Completed only when the SDK task exists and its state is 4, the state
                        // that OnDownloadSDKTaskStateChanged treats as a successful download.
                        return taskInfo != null && taskInfo.mState == 4;
                    }
                });
            }
        });
    }

    @Override
    public String getLogTag() {
        return "kb_rad";
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public Observable<Integer> startTask(DownloadInfo taskInfo, Bundle data) {
        // Base-class starts route through startDownload, so reporting and the jump chain apply.
        return startDownload(taskInfo, data);
    }

    /**
     * A task's name is its download URL, the same key getIdMapper reverses through findByUrl.
     */
    @Override
    protected androidx.arch.core.util.Function<DownloadInfo, String> getNameMapper() {
        return new androidx.arch.core.util.Function<DownloadInfo, String>() {
            @Override
            public String apply(DownloadInfo info) {
                return store.getDownloadUrl(info);
            }
        };
    }

    @Override
    protected androidx.arch.core.util.Function<String, Optional<DownloadInfo>> getIdMapper() {
        return new androidx.arch.core.util.Function<String, Optional<DownloadInfo>>() {
            @Override
            public Optional<DownloadInfo> apply(String s) {
                return store.findByUrl(s);
            }
        };
    }

    /**
     * Second key: a package name maps back to a stored task, which checkTaskCompleted uses for
     * install events.
     */
    @Override
    protected androidx.arch.core.util.Function<String, Optional<DownloadInfo>> getAltIdMapper() {
        return new androidx.arch.core.util.Function<String, Optional<DownloadInfo>>() {
            @Override
            public Optional<DownloadInfo> apply(String s) {
                return store.findByPackageName(s);
            }
        };
    }

    /**
     * Saves the task through store.addTask(info, false). Nothing waits on it, and the outcome is
     * only logged.
     */
    public void updateRepo(DownloadInfo info) {
        store.addTask(info, false).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean acc) throws Exception {
                RadLog.logError(logTag, "update repo done. res = " + acc);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RadLog.logInfo(logTag, "error when update repo.", throwable);
            }
        });
    }

    /**
     * Creates ControlParams when it is missing so the flag write cannot fail on null; a null info
     * is ignored.
     */
    private void setManualPaused(DownloadInfo info, boolean manuallyPaused) {
        if (info == null) return;

        ControlParams cp = info.controlParams;
        if (cp == null) {
            cp = new ControlParams();
            info.controlParams = cp;
        }
        cp.isManualPaused = manuallyPaused;
    }

    /**
     * Same lazy creation of ControlParams as setManualPaused, for the wifi-wait flag.
     */
    private void setWaitingForWifi(DownloadInfo info, boolean waiting) {
        if (info == null) return;
        ControlParams cp = info.controlParams;
        if (cp == null) {
            cp = new ControlParams();
            info.controlParams = cp;
        }
        cp.isWaitingForWifi = waiting;
    }

    /**
     * A null info allows install, and localDownStrategy 1 always blocks it. Tasks whose sourceType
     * is not 1 are allowed. For sourceType 1 the oplist must hold "2" (case-insensitive): "1;2"
     * gives true, while "12" or an empty list gives false.
     */
    private boolean isAutoInstallAllowed(DownloadInfo info) {
        if (info == null) return true;

        if (info.controlParams != null && info.controlParams.localDownStrategy == 1) {
            return false;
        }

        if (info.sourceType != 1) return true;

        String opList = info.oplist;
        if (StringUtils2.isEmpty(opList)) return false;

        String[] ops = opList.split(";");
        // A list made only of separators, such as ";;", splits to zero items and blocks install.
        if (ops.length == 0) return false;

        return ArrayUtils.containsIgnoreCase(ops, "2");
    }

    /**
     * Sends the base hook through the protected onDownloadStateChanged so a subclass can override
     * the state handling.
     */
    @Override
    protected void onStartResult(DownloadInfo info, int result, Bundle data) {
        onDownloadStateChanged(info, result, data);
    }

    @Override
    protected void reportDownloadStart(DownloadInfo info, Bundle data) {
        onUserDownloadStarted(info, data);
    }

    /**
     * The base handling runs first, then the flags are reset. Only a start result of 0 clears the
     * wifi wait, and the task is saved in every case.
     */
    protected void onDownloadStateChanged(DownloadInfo info, int result, Bundle data) {
        super.onStartResult(info, result, data);

        //发车时重置手动暂停标志位
        setManualPaused(info, false);
        if (result == 0) {
            setWaitingForWifi(info, false);
        }
        updateRepo(info);
    }

    /**
     * Calls the base report first; the local manuallyPaused simply holds the bundle's isUserAction
     * flag.
     */
    protected void onUserDownloadStarted(DownloadInfo info, Bundle data) {
        super.reportDownloadStart(info, data);

        final boolean manuallyPaused = data != null && data.getBoolean("isUserAction", false);
        if (manuallyPaused) { //用户点击下载需要置停
            setManualPaused(info, true);
            updateRepo(info);
        }
    }

    @Override
    public void notifyPackageAdded(final String pkgName, final androidx.core.util.Consumer onStateResult, final String sourceFlag) {
        LogUploader.logDebug("" + getLogTag(), "after installed. package: " + pkgName);

        // Wrapped in a Callable so the install state is read only if the reporter calls it.
        final Callable<AppInstallReporter.AppInstallState> stateCallable = new Callable<AppInstallReporter.AppInstallState>() {
            @Override
            public AppInstallReporter.AppInstallState call() throws Exception {
                return AppInstallReporter.getAppInstallState(pkgName, true, sourceFlag);
            }
        };

        // The install is reported, and the task deleted, only when a task for the package is in
        // state 4. Lookup errors are logged and report nothing.
        checkTaskCompleted(pkgName).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean completed) throws Exception {
                if (completed) AppInstallReporter.reportInstallAndDeleteTask(pkgName, stateCallable, false, onStateResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RadLog.logInfo(logTag, "onInstallReceived: p = " + pkgName + ", src = " + sourceFlag, throwable);
            }
        });
    }

    @Override
    protected void reportFinished(boolean success, DownloadInfo info) {
        // Only success goes through handleDownloadFinished, so auto-open never follows a failed
        // download.
        if (success) {
            handleDownloadFinished(info);
        } else {
            super.reportFinished(false, info);
        }
    }

    /**
     * Runs the base report before trying to open the app.
     */
    protected void handleDownloadFinished(DownloadInfo info) {
        super.reportFinished(true, info);
        autoOpenIfNeeded(info);
    }

    private void autoOpenIfNeeded(DownloadInfo info) {
        if (info == null) return;

        // Opens only when autoOpen is exactly "1"; a non-empty applink wins over launching the
        // package.
        if ("1".equals(info.autoOpen)) {
            if (!TextUtils.isEmpty(info.applink)) {
                jumpByAppLink(info);
            } else
                openApp(info);
        }
    }

    //打开应用
    private void openApp(DownloadInfo info) {
        Activity activity = getCurrentActivity();
        // With no foreground activity, nothing is launched and nothing is logged.
        if (activity != null)
            if (PackageUtil.launchPackage(activity, info.getPackageName())) {
                ReportManager.getInstance().reportDownload(info);
            } else {
                LogUploader.logError(logTag, "error when auto open app. " + info.getPackageName());
            }
    }

    //跳转到appLinks
    private void jumpByAppLink(DownloadInfo info) {
        // Any failure to parse or start the applink intent falls back to launching the package.
        // The download report is sent only after startActivity returns.
        try {
            Context context = getCurrentActivity();
            if (context == null) return;
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(info.applink));
            context.startActivity(intent2);
            ReportManager.getInstance().reportDownload(info);
        } catch (Exception e) {
            LogUploader.logError(logTag, "error when jump androidAction", e);
            openApp(info);
        }
    }

    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String url, long receiveDataLen,
                                                 long totalDataLen) {
        // After the base update, the progress is posted with the task id resolved from the URL.
        super.OnDownloadSDKTaskProgressChanged(client, url, receiveDataLen, totalDataLen);

        DownloadProgressEvent event = new DownloadProgressEvent(client, findTaskId(url), url, receiveDataLen,
                totalDataLen);
        EventBus.getInstance().post(event);
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient tmAssistantDownloadClient,
                                              String url, int stateCode, int errorCode,
                                              String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(tmAssistantDownloadClient, url, stateCode, errorCode, errorMsg);

        // The event is logged together with the current task map and posted after the base
        // handling.
        DownloadStateEvent event = new DownloadStateEvent(tmAssistantDownloadClient, findTaskId(url), url, stateCode, errorCode,
                errorMsg);
        logTaskEvent(event);
        EventBus.getInstance().post(event);

        // Finds the stored task by URL; it can be null, and the reports below then get a null
        // extra info.
        final DownloadInfo info = findTaskById(url).orElse(null);
        if (stateCode == 4) {  //任务下载成功
            final RadExtraInfo extraInfo = info == null ? null : info.localInfo;
            RadEventHelper.reportEvent(extraInfo, 40, 300);
            RadClickReporter.reportEffect(extraInfo, 201);
            if (isAutoInstallAllowed(info)) {
                // Auto-install runs in the background, and its result is only logged.
                RadTaskHelper.installApk(info, url, true, false, false).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer res) throws Exception {
                        RadLog.logError(logTag, "auto install res = " + res);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RadLog.logError(logTag, "auto install failed.", throwable);
                    }
                });
                // Runs right after subscribing to the install, without waiting for its result.
                onTaskDeleted(info);
            }
        }
    }

    /**
     * Logs the state event with a snapshot of all known tasks; if reading the map fails, it logs
     * the error.
     */
    private void logTaskEvent(final DownloadStateEvent event) {
        getTaskMap().subscribe(new Consumer<Map<String, DownloadInfo>>() {
            @Override
            public void accept(Map<String, DownloadInfo> list) throws Exception {
                RadLog.logError(logTag, "OnDownloadSDKTaskStateChanged: " + event + ", list = " + list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RadLog.logError(logTag, "OnDownloadSDKTaskStateChanged: " + event + ", list = error", throwable);
            }
        });
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(final TMAssistantDownloadClient client) {
        // Passes the loss of the SDK service to listeners after the base class has handled it.
        super.OnDwonloadSDKServiceInvalid(client);

        DownloadServiceInvalidEvent event = new DownloadServiceInvalidEvent(client);
        EventBus.getInstance().post(event);
    }
}
