/*
 * Wraps the base APK downloader for ad downloads: a lazily created shared instance uses the
 * "kb_rad" pool, and every instance keeps its tasks in an ApkDownloadRepo. A start request that is
 * both user-initiated and direct may be swapped for a single -2 so the caller can go to the app
 * market. Otherwise each value from the base download is passed on after a notification shows the
 * current progress. SDK callbacks are logged and re-posted as events on EventDispatcher. A
 * completed download is reported and may be installed automatically, a finished one may open the
 * app, and install notices are reported only once the package's SDK task reads state 4.
 */
package com.tencent.reading.module.rad.download.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.functions.Function;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.module.download.apk.BaseApkDownloader;
import com.tencent.reading.module.download.apk.DownloadTaskState;
import com.tencent.reading.module.rad.download.task2.DownloadProgressEvent;
import com.tencent.reading.module.rad.download.task2.DownloadServiceInvalidEvent;
import com.tencent.reading.module.rad.download.task2.DownloadStateEvent;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.DownloadEventReporter;
import com.tencent.reading.module.rad.report.events.InstallEventReporter;
import com.tencent.reading.module.rad.report.events.DeeplinkDurationTracker;
import com.tencent.reading.module.rad.report.RadActionReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.ArrayUtil;
import com.tencent.reading.utils.StringUtil;
import com.tencent.thinker.framework.base.event.EventDispatcher;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 包装下载器，外部需要的话使用这个ApkDownloader
 */
public class ApkDownloader extends BaseApkDownloader<DownloadInfo> {
    /**
     * 当前的打印标签
     */
    private final String LOG_TAG = "rad_apk_downloader";

    private final int TIMEOUT_MILLIS = 10000;

    /**
     * The holder class is initialised only on the first getInstance call, so the shared instance
     * is built once, lazily, by the JVM's class-initialisation rules and without explicit locking.
     */
    private static final class SingletonHolder {
        private static final ApkDownloader INSTANCE = new ApkDownloader(
                "kb_rad"
        );
    }

    public static ApkDownloader getInstance() {
        return ApkDownloader.SingletonHolder.INSTANCE;
    }

    /**
     * Each instance gets its own new ApkDownloadRepo, which the base class exposes as repository
     * and which every lookup below uses.
     */
    public ApkDownloader(String poolName) {
        super(poolName, new ApkDownloadRepo());
    }

    @Override
    protected androidx.arch.core.util.Function<DownloadInfo, String> getTaskKeyFunction() {
        return new androidx.arch.core.util.Function<DownloadInfo, String>() {
            @Override
            public String apply(DownloadInfo input) {
                return repository.getTaskId(input);
            }
        };
    }

    @Override
    protected androidx.arch.core.util.Function<String, Optional<DownloadInfo>> getIdLookup() {
        return new androidx.arch.core.util.Function<String, Optional<DownloadInfo>>() {
            @Override
            public Optional<DownloadInfo> apply(String input) {
                return repository.findById(input);
            }
        };
    }

    @Override
    protected androidx.arch.core.util.Function<String, Optional<DownloadInfo>> getUrlLookup() {
        return new androidx.arch.core.util.Function<String, Optional<DownloadInfo>>() {
            @Override
            public Optional<DownloadInfo> apply(String input) {
                return repository.findByFilePath(input);
            }
        };
    }

    @Override
    protected String getLogTag() {
        return "kb_rad";
    }

    /**
     * Returns the given stream unchanged when remote config disables the market jump, when the
     * task is null, or when its myAppConfig is not 1. Only then does it query the local state.
     * Because the given stream is returned from inside flatMap, it is subscribed only in the
     * branches that return it.
     */
    private Observable<Integer> jumpToMyAppIfNeeded(DownloadInfo task, Observable<Integer> observable) {
        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)
                .getConfig().getEnableJumpToMyApp()) {
            return observable;
        }

        if (task == null) {
            return observable;
        }

        if (task.myAppConfig != 1) {
            return observable;
        }

        //首先查询是否有可用的本地任务，如果有的话直接下载
        return queryState(task).flatMap(new Function<Optional<DownloadTaskState<DownloadInfo>>, ObservableSource<? extends Integer>>() {
            @Override
            public ObservableSource<? extends Integer> apply(Optional<DownloadTaskState<DownloadInfo>> optionalTaskInfo) throws Exception {
                DownloadTaskState<DownloadInfo> taskInfo = optionalTaskInfo.orElse(null);
                // An existing SDK task record means a local download is already known, so it
                // resumes normally instead of jumping.
                if (taskInfo != null && taskInfo.getTaskInfo() != null) {
                //如果已经有正确状态的任务了，那么正常开始
                    return observable;
                }

                //无法跳转应用市场时，直接下载
                if (!RadApkHelper.shouldJumpToMyApp(task)) {
                    return observable;
                }

                // 跳转MyApp
                return Observable.just(-2);
            }
        });
    }

    /**
     * 开始下载，如果有传递userAction字段且直接下载，则尝试跳转应用市场
     * @param task 下载任务
     * @param bundle 传递的参数
     * @return 下载任务
     */
    @Override
    public Observable<Integer> start(DownloadInfo task, Bundle bundle) {
        // Runs before the jump decision, so it fires for every start call, including ones that end
        // up emitting -2.
        onStartRequested(task, bundle);

        // With a null bundle, userAction is false and isDirectDownload is true, so the jump check
        // is skipped. An explicit isDirectDownload=false also skips it.
        boolean userAction = bundle != null && bundle.getBoolean("isUserAction", false);
        boolean isDirectDownload = bundle == null || bundle.getBoolean("isDirectDownload", true);

        if (userAction && isDirectDownload) {
            return jumpToMyAppIfNeeded(task, downloadAndReport(task, bundle));
        }
        return downloadAndReport(task, bundle);
    }


    private Observable<Integer> downloadAndReport(DownloadInfo task, Bundle bundle) {
        // Every value from the base start is held back until a state query finishes and the
        // notification is shown, then emitted unchanged. The notification state is 0 when the task
        // starts as soon as it is added, otherwise 3.
        return super.start(task, bundle).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                int value = integer;

                int state;
                if (task.startOnAdded()) {
                    state = 0;
                } else {
                    state = 3;
                }

                return queryState(task).map(new Function<Optional<DownloadTaskState<DownloadInfo>>, Integer>() {
                    @Override
                    public Integer apply(Optional<DownloadTaskState<DownloadInfo>> taskInfoOptional) throws Exception {
                        DownloadTaskState<DownloadInfo> taskInfo = taskInfoOptional.orElse(null);
                        int progress = 0;
                        if (taskInfo != null && taskInfo.getTaskInfo() != null) {
                            TMAssistantDownloadTaskInfo info = taskInfo.getTaskInfo();
                            // Progress is a whole percent, computed in float and truncated. For
                            // example, 2,500,000 of 10,000,000 bytes gives 25. A zero total gives
                            // 0 instead of dividing by zero, and with no SDK record the
                            // notification shows 0.
                            progress = info.mTotalDataLen != 0 ? (int) (info.mReceiveDataLen * 100f / info.mTotalDataLen) : 0;
                        }

                        com.tencent.reading.module.rad.download.notification.DownloadNotificationManager.getInstance().showNotification(task, progress, state);
                        return value;
                    }
                });
            }
        });
    }

    /**
     * 添加Task状态更新的回调方法
     * @param task 状态更新的任务
     * @param state 当前的状态
     */
    @Override
    protected void onTaskStateChanged(DownloadInfo task, int state, Bundle bundle) {
        // Any state change clears the manual-pause flag. State 0 also clears waiting-for-Wi-Fi.
        // The flags are set before refreshRepo so the saved copy carries them.
        super.onTaskStateChanged(task, state, bundle);

        setManualPaused(task, false);

        //如果WIFI状态的任务正确开始了，那么中转标志
        if (state == 0) {
            setWaitingForWifi(task, false);
        }

        refreshRepo(task);
    }

    /**
     * 用户主动暂停下载
     * @param task 状态更新的任务
     * @param bundle 暂停下载中的状态bundle
     */
    @Override
    protected void onUserActionStart(DownloadInfo task, Bundle bundle) {
        // Only a bundle with isUserAction=true marks the task as manually paused and saves it. A
        // null bundle or a false flag leaves the stored control flags as they were.
        super.onUserActionStart(task, bundle);

        boolean isUserAction = bundle != null && bundle.getBoolean("isUserAction", false);

        //如果是主动暂停的任务，那么更新仓库信息
        if (isUserAction) {
            setManualPaused(task, true);
            refreshRepo(task);
        }
    }

    /**
     * 更新任务状态到本地仓库
     * @param task 下载任务
     */
    public void refreshRepo(DownloadInfo task) {
        // Fire-and-forget save: the call returns before the write ends, the result and any error
        // are only logged, and nothing reaches the caller.
        repository.addTask(task, false)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean res) throws Exception {
                        com.tencent.reading.module.rad.RadLog.logDebug(LOG_TAG, "update repo done. res = " + res);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        com.tencent.reading.module.rad.RadLog.logError(LOG_TAG, "error when update repo.", throwable);
                    }
                });
    }

    /**
     * A null task is ignored. Missing ControlParams are created and attached, so the flag is never
     * written into a detached object.
     */
    private void setWaitingForWifi(DownloadInfo task, boolean wait) {
        if (task != null) {
            ControlParams params = task.controlParams;
            if (params == null) {
                params = new ControlParams();
                task.controlParams = params;
            }
            params.isWaitingForWifi = wait;
        }
    }

    /**
     * Same lazy creation of ControlParams as setWaitingForWifi, here for the manual-pause flag.
     */
    private void setManualPaused(DownloadInfo task, boolean paused) {
        if (task != null) {
            ControlParams params = task.controlParams;
            if (params == null) {
                params = new ControlParams();
                task.controlParams = params;
            }
            params.isManualPaused = paused;
        }
    }


    ///// START region SDK callbacks
    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String taskId, final int state, final int errCode, final String errReason) {
        // The base class handles the change first, then the event is built with the task key
        // looked up from the SDK id. It is logged with a snapshot of all tasks and posted to
        // EventDispatcher listeners.
        super.OnDownloadSDKTaskStateChanged(client, taskId, state, errCode, errReason);

        final DownloadStateEvent event = new DownloadStateEvent(client, getTaskKeyById(taskId), taskId, state, errCode, errReason);
        postStateEvent(event);
        EventDispatcher.getInstance().post(event);

        Optional<DownloadInfo> info = findTask(taskId);
        DownloadInfo task = info.orElse(null);

        //如果下载成功，那么自动安装
        if (state == 4) {
            RadExtraInfo extraInfo = task != null ? task.localInfo : null;
            DownloadEventReporter.reportEvent(extraInfo,
                    40, 300);
            RadActionReporter.reportExtraInfoAction(extraInfo,
                    201);

            // onInstallStarted runs right after the install is subscribed, without waiting for its
            // result. A failed install is only logged.
            if (shouldAutoInstall(task)) {
                RadApkHelper.installApk(task, taskId, true, false, false).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        com.tencent.reading.module.rad.RadLog.logDebug(LOG_TAG, "auto install res = " + integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        com.tencent.reading.module.rad.RadLog.logDebug(LOG_TAG, "auto install failed.", throwable);
                    }
                });
                onInstallStarted(task);
            }
        }
    }

    /**
     * Only logs the event with the current task map, or with "error" if that map can't be loaded.
     * Nothing is posted from here.
     */
    private void postStateEvent(final DownloadStateEvent event) {
        getAllTasks().subscribe(new Consumer<Map<String, DownloadInfo>>() {
            @Override
            public void accept(Map<String, DownloadInfo> downloadInfoMap) throws Exception {
                com.tencent.reading.module.rad.RadLog.logDebug(LOG_TAG, "OnDownloadSDKTaskStateChanged: " + event + ", list = " + downloadInfoMap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                com.tencent.reading.module.rad.RadLog.logDebug(LOG_TAG, "OnDownloadSDKTaskStateChanged: " + event + ", list = error" , throwable);
            }
        });
    }

    /**
     * Rules in order. A null task installs. A local download strategy of 1 never installs. A
     * source type other than 1 always installs. Type 1 installs only if the ';'-separated oplist
     * has an entry equal to "2", ignoring case. So "1;2" installs, while "12", "" and ";;" do not;
     * ";;" splits to an empty array.
     */
    private boolean shouldAutoInstall(DownloadInfo task) {
        if (task == null) {
            return true;
        }

        if (task.controlParams != null && task.controlParams.localDownStrategy == 1) {
            return false;
        }

        //自动应用安装，只针对安装信息中下载字段的才管控下
        if (task.sourceType != 1) {
            return true;
        }

        String ops = task.oplist;
        if (StringUtil.isEmpty((CharSequence) ops)) {
            return false;
        }

        String[] opsList = ops.split(";");
        if (opsList.length == 0) {
            return false;
        }

        return ArrayUtil.containsIgnoreCase(opsList, "2");
    }

    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client ,String taskId, final long receiveDataLen, final long totalDataLen) {
        // After the base class, raw byte counts are forwarded as a DownloadProgressEvent; no
        // percent is computed here.
        super.OnDownloadSDKTaskProgressChanged(client, taskId, receiveDataLen, totalDataLen);

        EventDispatcher.getInstance().post(new DownloadProgressEvent(client, getTaskKeyById(taskId), taskId, receiveDataLen, totalDataLen));
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
        // After the base class, the loss of the download service is posted so listeners can react.
        super.OnDwonloadSDKServiceInvalid(client);
        EventDispatcher.getInstance().post(new DownloadServiceInvalidEvent(client));
    }
    ///// END region SDK callbacks

    @Override
    protected boolean isAutoStartEnabled() {
        return true;
    }

    @Override
    protected void onDownloadFinished(DownloadInfo task) {
        // Opening the app is tried after the base class has finished its own handling of the task.
        super.onDownloadFinished(task);
        autoOpenIfNeeded(task);
    }

    @Override
    public void notifyPackageInstalled(final String pkg, final androidx.core.util.Consumer callback, final String src) {
        com.tencent.reading.log.LogUtil.debug("" + getLogTag(), "after installed. package: " + pkg);
        final Callable<InstallEventReporter.InstallState> stateCallable = new Callable<InstallEventReporter.InstallState>() {
            @Override
            public InstallEventReporter.InstallState call() throws Exception {
                return InstallEventReporter.buildAppInstallState(pkg, true, src);
            }
        };
        //等apk状态变化为已安装后上报
        checkInstalledState(pkg).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isInstalled) throws Exception {
                if (isInstalled) {
                    InstallEventReporter.reportInstall(pkg, stateCallable, false, callback);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                com.tencent.reading.module.rad.RadLog.logError(LOG_TAG, "onInstallReceived: p = " + pkg + ", src = " + src, throwable);
            }
        });
    }

    /**
     * Observable.defer delays the key lookup until subscription. Both the lookup and the state
     * query go through the shared instance, not this one. It emits false when no task has the
     * package as key.
     */
    private Observable<Boolean> checkInstalledState(final String pkg) {
        return Observable.defer(new Callable<ObservableSource<Optional<DownloadInfo>>>() {
            @Override
            public ObservableSource<Optional<DownloadInfo>> call() throws Exception {
                Optional<DownloadInfo> taskInfo = getInstance().findTaskByKey(pkg);
                return Observable.just(taskInfo);
            }
        }).flatMap(new Function<Optional<DownloadInfo>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Optional<DownloadInfo> taskInfoOptional) throws Exception {
                DownloadInfo taskInfo = taskInfoOptional.orElse(null);
                if (taskInfo == null) {
                    return Observable.just(false);
                }

                return getInstance().queryState(taskInfo).map(new Function<Optional<DownloadTaskState<DownloadInfo>>, Boolean>() {
                    @Override
                    public Boolean apply(Optional<DownloadTaskState<DownloadInfo>> taskStateOpt) throws Exception {
                        DownloadTaskState<DownloadInfo> taskState = taskStateOpt.orElse(null);
                        TMAssistantDownloadTaskInfo info = taskState != null ? taskState.getTaskInfo() : null;
                        // True only when the SDK record exists and its state is 4, the same value
                        // treated as a completed download in the state callback.
                        return  info != null && info.mState == 4;
                    }
                });
            }
        });
    }

    /**
     * 自动打开App
     * @param task 任务信息
     */
    private void autoOpenIfNeeded(DownloadInfo task) {
        // Opens only when autoOpen is exactly "1". A non-empty applink is preferred, and an empty
        // or null one falls back to the package's launch intent.
        if (task == null) {
            return;
        }

        //如果不需要打开的话，那么直接返回即可
        if (!"1".equals(task.autoOpen)) {
            return;
        }

        if (!TextUtils.isEmpty(task.applink)) {
            openAppByLink(task);
        } else {
            openAppByPackage(task);
        }
    }

    /**
     * 根据包名自动打开App
     * @param task 下载任务
     * */
    private void openAppByPackage(DownloadInfo task) {
        // With no activity on the stack, nothing is opened and nothing is tracked.
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        // The app is launched and duration tracking starts only for a launchable package.
        // Otherwise the failure is just logged.
        if (com.tencent.thinker.framework.base.download.filedownload.util.AppLaunchUtil.isLaunchable(activity, task.getPackageName())) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(task.getPackageName());
            // A launchable package with no launch intent starts no activity, yet duration tracking
            // still begins below.
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
            }
            DeeplinkDurationTracker.getInstance().trackDeeplinkDurationBegin(task);
        } else {
            com.tencent.reading.log.LogUtil.error("rad_apk_downloader", "error when auto open app. " + task.getPackageName());
        }
    }

    /**
     * 根据AndroidLink自动打开App
     * @param task 下载任务
     */
    private void openAppByLink(DownloadInfo task) {
        // Any exception from parsing the link or starting the activity, such as no handler for the
        // URI, falls back to a package launch. A null top activity returns with no fallback.
        // Tracking starts only after startActivity returns normally.
        try {
            Context context = getTopActivity();
            if (context == null) {
                return;
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.applink)));

            DeeplinkDurationTracker.getInstance().trackDeeplinkDurationBegin(task);
        } catch (Exception e) {
            com.tencent.reading.log.LogUtil.error("rad_apk_downloader", "error when jump androidAction", e);
            openAppByPackage(task);
        }
    }

    /**
     * 获取当前最上层的Activity
     * @return 当前的页面
     */
    private Activity getTopActivity() {
        // Can return null when the stack manager has no activity, and both open paths check for
        // this.
        return com.tencent.reading.utils.activity.ActivityStackManager.getInstance().getTopActivity();
    }
}
