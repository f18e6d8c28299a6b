/*
 * Static helpers for ad APK tasks. They work out a task's initial download state, build the
 * external task id and app-details link, set the wifi-waiting flag, and report install events with
 * foreground and MD5 data. installApk resolves a task through RadApkDownloader's task map and
 * queryTaskInfo, then checks the saved package and the free space, reports the result, and emits 0
 * when the checks run to their end or -1 on failure. The -1 paths also show an invalid-package
 * toast and post a DownloadStateEvent carrying the task id and package name. UI work is posted
 * through MainThreadUtils, while the streams run on the schedulers of their sources.
 */
package com.tencent.reading.module.rad.download.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.c.DownloadStateEvent;
import com.tencent.reading.module.download.state.DownloadState;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

public class RadTaskHelper {

    /**
     * Emits an empty Optional for a null task. If DownloadDialogUtils reports the package as
     * finished, it tells the downloader the package was added and emits state 5. Otherwise it
     * defers to getTaskState. Subscribing on the tertiary scheduler keeps the package check off
     * the caller's thread.
     */
    public static Observable<Optional<DownloadState>> getInitialRadTaskState(final DownloadInfo newTask) {
        return Observable.defer(new Callable<ObservableSource<? extends Optional<DownloadState>>>() {
            @Override
            public ObservableSource<? extends Optional<DownloadState>> call() throws Exception {
                return resolveState();
            }

            Observable<Optional<DownloadState>> resolveState() {
                if (newTask == null) {
                    return Observable.just(Optional.<DownloadState>empty());
                }

                Observable<Boolean> packageInstalledResult = Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return isPackageInstalled();
                    }

                    Boolean isPackageInstalled() throws Exception {
                        return DownloadDialogUtils.isFinishedStatus(newTask.getPackageName());
                    }
                });

                Observable<Optional<DownloadState>> stateResult = packageInstalledResult.flatMap(new Function<Boolean, ObservableSource<? extends Optional<DownloadState>>>() {
                    @Override
                    public ObservableSource<? extends Optional<DownloadState>> apply(Boolean installed) throws Exception {
                        return mapInstalled(installed);
                    }

                    Observable<Optional<DownloadState>> mapInstalled(Boolean installed) {
                        if (installed) {
                            RadApkDownloader.getInstance()
                                    .notifyPackageAdded(newTask.getPackageName(), null, "&ISTC=1");
                            return Observable.just(Optional.of(new DownloadState(newTask.getId(), 5)));
                        } else {
                            // getTaskState completes empty when the id is empty, so in that case
                            // this stream emits nothing at all.
                            return getTaskState(newTask);
                        }
                    }
                });

                return stateResult;
            }
        }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("getInitialRadTaskState"));

    }

    /**
     * Requires a non-null package name, because it is upper-cased directly. For package
     * "com.example.app" and appId "ab1" the result is
     * "ANDROID.KB.AD.OUTTER.724_ADD_KUAIBAO_COM.EXAMPLE.APP_AB1_0001". A null appId leaves an
     * empty segment before "_0001".
     */
    public static String buildAdTaskId(DownloadInfo item) {
        if (item == null) {
            return "";
        }

        return String.format("ANDROID.KB.AD.OUTTER.724_ADD_KUAIBAO_%s_%s_0001",
                item.getPackageName().toUpperCase(),
                StringUtils2.nullToEmpty(item.appId).toUpperCase());
    }

    /**
     * Stores the inverse of noMobile, so noMobile true sets isWaitingForWifi false. A
     * ControlParams is created when the item has none.
     */
    public static void setWaitingForWifi(DownloadInfo item, boolean noMobile) {
        if (item == null) {
            return;
        }

        if (item.controlParams != null) {
            item.controlParams.isWaitingForWifi = !noMobile;
        } else {
            ControlParams controlParams = new ControlParams();
            controlParams.isWaitingForWifi = !noMobile;
            item.controlParams = controlParams;
        }
    }

    /**
     * see {@link AppInstallReporter#reportDownloadEventAfterFetch}
     */
    public static void reportInstallEvent(TMAssistantDownloadTaskInfo task,
                                          DownloadInfo downloadInfo,
                                          int actionType,
                                          int resultCode,
                                          int failedType,
                                          int extra,
                                          boolean notifyEventBus,
                                          boolean isSilent) {
        // In the background the channel and item id are sent empty and foregroundType is 2. In the
        // foreground they are read from AppInstallReporter and foregroundType is 1.
        boolean isBackground = !AppLifecycleMonitor.sharedInstance().isInForeground();
        String currentChannel = isBackground ? "" :
                AppInstallReporter.getCurrentChannel();
        String currentItemId = isBackground ? "" :
                AppInstallReporter.getCurrentItemId();
        int foregroundType = isBackground ? 2 : 1;

        // Without a task there is no saved file, so an empty MD5 is compared with the one taken
        // from downloadInfo.
        String fileMd5 = task != null ? FileUtil2.getFileMd5(task.mSavePath) : "";
        String serverMd5 = AppInstallReporter.extractUrlMd5(downloadInfo);
        int checkMd5Result = AppInstallReporter.compareFileMd5(fileMd5, serverMd5);

        AppInstallReporter.reportDownloadEventAfterFetch(downloadInfo,
                actionType, resultCode,
                failedType, foregroundType,
                currentChannel, currentItemId,
                StartFromTracker.getStartFromName(),
                checkMd5Result, extra, notifyEventBus, isSilent, "");
    }

    /**
     * extra 为 0 的重载
     */
    public static void reportInstallEvent(TMAssistantDownloadTaskInfo task,
                                          DownloadInfo downloadInfo,
                                          int actionType,
                                          int resultCode,
                                          int failedType,
                                          boolean notifyEventBus,
                                          boolean isSilent) {
        reportInstallEvent(task, downloadInfo, actionType, resultCode, failedType, 0, notifyEventBus, isSilent);
    }

    /*
     * 跳转到MyApp
     */
    public static boolean jumpToMyApp(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }

        String appId = downloadInfo.appId;
        String pkgName = downloadInfo.getPackageName();
        String recommendId = downloadInfo.localInfo != null
                ? downloadInfo.localInfo.ad_str : "";
        String appChannelId = downloadInfo.appChannelId;

        String recAdTaskId = buildAdTaskId(downloadInfo);

        appId = StringUtils2.nullToEmpty(appId);
        appChannelId = StringUtils2.nullToEmpty(appChannelId);
        recommendId = StringUtils2.nullToEmpty(recommendId);
        // The fields are made non-null before encoding. The package name is not, so a null package
        // name makes URLEncoder throw and the method returns false.
        recAdTaskId = StringUtils2.nullToEmpty(recAdTaskId);

        try {

            // "1;2" is encoded once here, so the semicolon travels escaped as %3B.
            String opList = URLEncoder.encode("1;2", "utf-8");
            String format = "tmast://appdetails?appid=%s&pname=%s&recommendId=%s&channelid=%s&oplist=%s&via=%s&selflink=1";


            String url = String.format(format,
                    URLEncoder.encode(appId, "utf-8"),
                    URLEncoder.encode(pkgName, "utf-8"),
                    URLEncoder.encode(recommendId, "utf-8"),
                    URLEncoder.encode(appChannelId, "utf-8"),
                    opList,
                    URLEncoder.encode(recAdTaskId, "utf-8"));

            ActivityStack stack = ActivityStack.getInstance();
            Context topActivity = stack.getTopActivity();
            // The top activity is preferred. Without one, the application context is used.
            Context ctx = topActivity != null ? topActivity : AppGlobals.getApplication();
            RadLog.logError("rad_log", "jump to myapp using " + ctx + ": uri = " + url);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (topActivity == null) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context such as the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // If no app handles the URI, startActivity throws ActivityNotFoundException, and the
            // catch below turns that into false.
            ctx.startActivity(intent);

            return true;
        } catch (Exception e) {
            RadLog.logInfo("rad_log", "jump to myapp failed.", e);
        }

        return false;
    }

    /**
     * Completes empty for a null task or an empty id. A task cached in the downloader's map under
     * the same id takes precedence over the argument. The state is 0 when that task starts on add
     * and 8 otherwise.
     */
    public static Observable<Optional<DownloadState>> getTaskState(final DownloadInfo downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getId())) {
            return Observable.empty();
        }

        return RadApkDownloader.getInstance().getTaskMap().map(new Function<Map<String, DownloadInfo>, Optional<DownloadState>>() {
            @Override
            public Optional<DownloadState> apply(Map<String, DownloadInfo> map) throws Exception {
                return mapState(map);
            }

            Optional<DownloadState> mapState(Map<String, DownloadInfo> map) {
                final String taskId = downloadInfo.getId();
                DownloadInfo task = downloadInfo;
                if (map != null && map.containsKey(taskId)) {
                    DownloadInfo holder = map.get(taskId);
                    if (holder != null) {
                        task = holder;
                    }
                }

                int initialState = task.startOnAdded() ? 0 : 8;
                return Optional.of(new DownloadState(taskId, initialState));
            }
        });
    }

    public static Observable<Integer> installApk(final DownloadInfo info,
                                                 final String downloadUrl,
                                                 final boolean force2ForegroundInstall,
                                                 final boolean notifyEventBus,
                                                 final boolean isSilent) {
        // The action type is 51 for a forced foreground install and 50 otherwise. The result codes
        // below follow the same choice, 300 against 200.
        final int actionType = force2ForegroundInstall ? 51 : 50;
        final String taskId = info != null ? info.getId() : "";
        // Without a task id, the id is looked up from the download URL.
        final String id = TextUtils.isEmpty(taskId) ?
                RadApkDownloader.getInstance().findTaskId(downloadUrl)
                : taskId;
        // The repository is updated with info before the task map is read.
        RadApkDownloader.getInstance().updateRepo(info);
        return RadApkDownloader.getInstance().getTaskMap()
                .flatMap(new Function<Map<String, DownloadInfo>, ObservableSource<Optional<DownloadTaskHolder<DownloadInfo>>>>() {
                    @Override
                    public ObservableSource<Optional<DownloadTaskHolder<DownloadInfo>>> apply(Map<String, DownloadInfo> map) throws Exception {
                        return resolveTask(map);
                    }

                    Observable<Optional<DownloadTaskHolder<DownloadInfo>>> resolveTask(Map<String, DownloadInfo> map) {
                        DownloadInfo download = info;

                        // The passed info always wins, and the map is consulted only when none was
                        // given. A bare task holding just the id and URL is the last resort, so
                        // queryTaskInfo never gets null.
                        if (download == null && map != null && map.containsKey(id)) {
                            download = map.get(id);
                        }

                        if (download == null) {
                            download = new DownloadInfo();
                            download.setId(id);
                            download.setDownloadUrl(downloadUrl);
                        }

                        //重置上报标志位
                        download.hasReportedInstallation = false;

                        return RadApkDownloader.getInstance().queryTaskInfo(download);
                    }
                })
                .flatMap(new Function<Optional<DownloadTaskHolder<DownloadInfo>>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Optional<DownloadTaskHolder<DownloadInfo>> optional) throws Exception {
                        return handleResult(optional);
                    }

                    // Three outcomes are possible. With no holder or task info it reports failure
                    // with extra 6 and emits -1. An invalid package removes the task and emits -1.
                    // A valid package reports success or a space failure and emits 0.
                    Observable<Integer> handleResult(Optional<DownloadTaskHolder<DownloadInfo>> optional) {
                        DownloadTaskHolder<DownloadInfo> holder = optional.orElse(null);
                        TMAssistantDownloadTaskInfo downloadTaskInfo = holder != null ? (TMAssistantDownloadTaskInfo)
                                holder.taskInfo : null;
                        final String installedTaskId;
                        final String installedPkgName;

                        if (holder != null && downloadTaskInfo != null) {
                            DownloadInfo downloadInfo = (DownloadInfo) holder.item;
                            installedTaskId = downloadInfo != null ? downloadInfo.getId() : "";
                            installedPkgName = downloadInfo != null ? downloadInfo.getPackageName() : "";

                            String info = "";
                            boolean isLongToast = true;
                            // Called before any check, so completion is watched even when the
                            // package later turns out to be invalid.
                            AppInstallReporter.watchInstallCompletion(downloadInfo, notifyEventBus);
                            if (downloadInfo != null) {
                                info = downloadInfo.installToastTips;
                                // installToastType 2 gives a short toast (0). Any other value, or
                                // no task, gives a long one (1).
                                isLongToast = !(downloadInfo.installToastType == 2);
                            }
                            if (!TextUtils.isEmpty(info)) {
                                final String toast = info;
                                final boolean longToast = isLongToast;
                                MainThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.getInstance().showPlainTimed(toast, longToast ? 1 : 0);
                                    }
                                });
                            }

                            // 安装包本身有效性校验
                            Pair<Boolean, Integer> pair = DownloadDialogUtils.checkApkPackage(AppGlobals.getApplication(), downloadTaskInfo.mSavePath, installedPkgName);
                            if (!pair.first) {
                                // The check code is mapped to the reported extra: 1 becomes 6, 2
                                // becomes 7, and any other code becomes 2, all with failedType 1.
                                int installResultExtra = pair.second == 1 ? 6 : (pair
                                        .second == 2 ? 7 : 2);
                                int installResultCode = force2ForegroundInstall ? 300 : 200;
                                RadTaskHelper.reportInstallEvent(downloadTaskInfo, downloadInfo, actionType, installResultCode, 1, installResultExtra, notifyEventBus, isSilent);
                                // The task is removed first. The mapping then runs on the main
                                // thread and always emits -1, whatever the removal result was.
                                return RadApkDownloader.getInstance().removeTaskWithInfo(holder.item).observeOn(AndroidSchedulers.mainThread())
                                        .map(new Function<Integer, Integer>() {
                                            @Override
                                            public Integer apply(Integer removeResult) throws Exception {
                                                return mapResult(removeResult);
                                            }

                                            Integer mapResult(Integer removeResult) {
                                                MainThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastHelper.getInstance().showPlain("安装包无效，请重新下载.");
                                                    }
                                                });
                                                EventBus.getInstance().post(new DownloadStateEvent(installedTaskId, installedPkgName));
                                                return -1;
                                            }
                                        });
                            } else {

                                // 剩余空间校验
                                Pair<Boolean, String> storageResult = DeviceUtils2.checkInstallSpace(downloadTaskInfo.mTotalDataLen);
                                boolean enough = storageResult.first;
                                if (enough) {
                                    final int installResultCode = force2ForegroundInstall ? 300 : 200;
                                    RadTaskHelper.reportInstallEvent(downloadTaskInfo, downloadInfo,
                                            actionType, installResultCode,
                                            0, notifyEventBus, isSilent);
                                } else {
                                    final int installResultCode = force2ForegroundInstall ? 300 : 200;
                                    RadTaskHelper.reportInstallEvent(downloadTaskInfo, downloadInfo,
                                            actionType, installResultCode,
                                            1,
                                            4, notifyEventBus, isSilent);
                                }
                                return Observable.just(0);
                            }

                        } else {
                            // Reached when queryTaskInfo returned no holder or a holder without
                            // task info. The ids come from the holder's item when there is one,
                            // and are empty strings otherwise.
                            DownloadInfo downloadInfo = holder != null ? (DownloadInfo) holder.item : null;
                            installedTaskId = downloadInfo != null ? downloadInfo.getId() : "";
                            installedPkgName = downloadInfo != null ? downloadInfo.getPackageName() : "";
                            // get downloadTaskInfo failed.
                            final int installResultCode = force2ForegroundInstall ? 300 : 200;
                            RadTaskHelper.reportInstallEvent(downloadTaskInfo, downloadInfo,
                                    actionType, installResultCode, 1,
                                    6, notifyEventBus, isSilent);
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.getInstance().showPlain("安装包无效，请重新下载.");
                                }
                            });


                            LogUploader.logError("rad_log", "cannot get downloadTaskInfo, install failed.");
                            EventBus.getInstance().post(new DownloadStateEvent(installedTaskId, installedPkgName));
                            return Observable.just(-1);
                        }
                    }
                });
    }

    /**
     * A task is a booking download only when bookingFlag is exactly 1. A null task is not.
     */
    public static boolean isBookingDownload(DownloadInfo info) {
        return info != null && info.bookingFlag == 1;
    }
}
