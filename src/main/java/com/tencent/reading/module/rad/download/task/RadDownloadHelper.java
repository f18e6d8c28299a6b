/*
 * Static helpers for ad app downloads, built on the ApkDownloader singleton. getInitialState first
 * asks the package manager whether the app is installed. If it is, it emits an installed state;
 * otherwise it emits a start-or-wait state taken from the download task list. install resolves a
 * DownloadInfo from the argument, the stored tasks or a stub built from the URL, then queries the
 * downloader for its task and verifies the downloaded APK. It reports each outcome through
 * InstallReporter and emits 0 or -1. The remaining helpers build an ad key string, start a view
 * intent for a tmast details URI, set the wait-for-Wi-Fi field and test the booking flag.
 */
package com.tencent.reading.module.rad.download.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.devicecore.DownloadManager2;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.applifecycle.AppLifecycleManager;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.download.event.StringPair;
import com.tencent.reading.module.download.helper.DownloadDialogUtils;
import com.tencent.reading.module.download.store.TaskKey;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.InstallReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

public class RadDownloadHelper {
    /**
     * Null info emits an empty Optional. An installed package emits state 5. Otherwise
     * queryInitialState decides, and it emits nothing when the info has no id.
     */
    public static Observable<Optional<TaskKey>> getInitialState(final DownloadInfo info) {
        return Observable.defer(new Callable<Observable<Optional<TaskKey>>>() {
            public Observable<Optional<TaskKey>> call() throws Exception {
                if (info == null) {
                    return Observable.just(Optional.empty());
                }
                // The package lookup runs on the named scheduler set at the end, because
                // subscribeOn applies to the whole deferred chain.
                return Observable.fromCallable(new Callable<Boolean>() {
                    public Boolean call() throws Exception {
                        return Boolean.valueOf(isPackageInstalled(info.getPackageName()));
                    }
                }).flatMap(new Function<Boolean, ObservableSource<Optional<TaskKey>>>() {
                    public ObservableSource<Optional<TaskKey>> apply(Boolean isInstalled) throws Exception {
                        return toInitialState(isInstalled);
                    }

                    private Observable<Optional<TaskKey>> toInitialState(Boolean isInstalled) {
                        // When the package is installed, the downloader is told it is
                        // installed and state 5 is emitted without consulting the repo.
                        if (isInstalled.booleanValue()) {
                            ApkDownloader.getInstance().notifyPackageInstalled(info.getPackageName(), null, "&ISTC=1");
                            return Observable.just(Optional.of(new TaskKey(info.getId(), 5)));
                        }
                        return RadDownloadHelper.queryInitialState(info);
                    }
                });
            }
        }).subscribeOn(RxSchedulers.getNamedScheduler("getInitialRadTaskState"));
    }

    private static Observable<Optional<TaskKey>> queryInitialState(final DownloadInfo info) {
        // An empty Observable, not an empty Optional, so getInitialState completes without any
        // value in this case.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return Observable.empty();
        }
        return ApkDownloader.getInstance().getAllTasks().map(new Function<Map<String, DownloadInfo>, Optional<TaskKey>>() {
            public Optional<TaskKey> apply(Map<String, DownloadInfo> map) throws Exception {
                return toTaskKey(map);
            }

            private Optional<TaskKey> toTaskKey(Map<String, DownloadInfo> taskInfoMap) {
                DownloadInfo finalInfo = info;
                String id = finalInfo.getId();
                // The stored copy for the id, when present, decides startOnAdded instead of the
                // caller's object. Example: a caller object whose startOnAdded is false, with a
                // stored copy returning true, gives state 0. With no stored copy, the caller's
                // false gives 8.
                if (taskInfoMap != null && taskInfoMap.containsKey(id)) {
                    DownloadInfo value = (DownloadInfo) taskInfoMap.get(id);
                    if (value != null) {
                        finalInfo = value;
                    }
                }
                return Optional.of(new TaskKey(id, finalInfo.startOnAdded() ? 0 : 8));
            }
        });
    }

    /**
     * Overload that passes failReason 0, used on the success paths.
     */
    private static void reportInstall(TMAssistantDownloadTaskInfo assistantInfo, DownloadInfo info, int opCode, int stage, int resultCode, boolean isSilentInstall, boolean isSilentInstallSuccess) {
        reportInstall(assistantInfo, info, opCode, stage, resultCode, 0, isSilentInstall, isSilentInstallSuccess);
    }

    private static void reportInstall(TMAssistantDownloadTaskInfo assistantInfo, DownloadInfo info, int opCode, int stage, int resultCode, int failReason, boolean isSilentInstall, boolean isSilentInstallSuccess) {
        // appState is 2 in the background and 1 in the foreground. The page and channel are sent
        // only in the foreground and are empty strings otherwise.
        boolean isBackground = !AppLifecycleManager.getInstance().isForeground();
        int appState = isBackground ? 2 : 1;
        // Combines the content of the file at the save path (empty when there is no downloader
        // task info) with a key built from the DownloadInfo.
        int installSource = InstallReporter.buildSourceKey(assistantInfo != null ? FileUtil.readFileContent(assistantInfo.mSavePath) : "", InstallReporter.buildDownloadKey(info));
        InstallReporter.report(info, opCode, stage, resultCode, appState, !isBackground ? InstallReporter.getForegroundPage() : "", !isBackground ? InstallReporter.getForegroundChannel() : "", StartFromManager.getStartFrom(), installSource, failReason, isSilentInstall, isSilentInstallSuccess, "");
    }

    /**
     * Nothing runs until the result is subscribed and getAllTasks delivers the map. The result is
     * -1 when no downloader task is found, or when verification fails after the task is resumed.
     * Every other path gives 0.
     */
    public static Observable<Integer> install(final DownloadInfo inputInfo, final String inputUrl, final boolean isSilentInstall, final boolean isSilentInstallSuccess, final boolean usePrivateDir) {
        final String id;
        if (inputInfo != null) {
            id = inputInfo.getId();
        } else {
            id = "";
        }
        // 51 marks a silent install and 50 a normal one. This opCode goes into every report below.
        final int opCode = isSilentInstall ? 51 : 50;
        // When the input has no id, the key is generated from the URL, so a call with only a URL
        // can still find a stored task.
        final String key = TextUtils.isEmpty(id) ? ApkDownloader.getInstance().generateId(inputUrl) : id;
        ApkDownloader.getInstance().refreshRepo(inputInfo);
        return ApkDownloader.getInstance().getAllTasks().flatMap(new Function<Map<String, DownloadInfo>, ObservableSource<Optional<ApkTaskHolder<DownloadInfo>>>>() {
            public ObservableSource<Optional<ApkTaskHolder<DownloadInfo>>> apply(Map<String, DownloadInfo> map) throws Exception {
                return resolveTask(map);
            }

            private Observable<Optional<ApkTaskHolder<DownloadInfo>>> resolveTask(Map<String, DownloadInfo> taskMap) {
                DownloadInfo finalInfo = inputInfo;
                // The stored task is used only when no DownloadInfo was passed. A passed object
                // wins even if the map holds a different one for the key.
                if (finalInfo == null && taskMap != null && taskMap.containsKey(key)) {
                    finalInfo = (DownloadInfo) taskMap.get(key);
                }
                if (finalInfo == null) {
                    // When neither source gives a task, a stub holding only the id and URL is what
                    // queryState receives.
                    finalInfo = new DownloadInfo();
                    finalInfo.setId(key);
                    finalInfo.setDownloadUrl(inputUrl);
                }
                // The mark is cleared on whichever object is used, stored ones included.
                finalInfo.hasReportedInstallation = false;
                return ApkDownloader.getInstance().queryState(finalInfo);
            }
        }).flatMap(new Function<Optional<ApkTaskHolder<DownloadInfo>>, ObservableSource<Integer>>() {
            public ObservableSource<Integer> apply(Optional<ApkTaskHolder<DownloadInfo>> holderOptional) throws Exception {
                return handleTaskResult(holderOptional);
            }

            private Observable<Integer> handleTaskResult(Optional<ApkTaskHolder<DownloadInfo>> holderOptional) {
                int stage;
                int result;
                String downloadInfoId;
                String expectPackageName;
                int stage2;
                // An empty Optional and a holder without downloader task info both end in this
                // failure branch.
                ApkTaskHolder<DownloadInfo> holder = (ApkTaskHolder) holderOptional.orElse(null);
                TMAssistantDownloadTaskInfo taskInfo = null;
                if (holder != null) {
                    taskInfo = holder.getTaskInfo();
                }
                DownloadInfo callBack;
                if (holder == null || taskInfo == null) {
                    int sourceLength;
                    // A holder can exist without task info. Its callback still supplies the id and
                    // package name for the report and the event.
                    callBack = holder == null ? null : (DownloadInfo) holder.getCallback();
                    String id = "";
                    if (callBack != null) {
                        id = callBack.getId();
                    }
                    String packageName2 = "";
                    if (callBack != null) {
                        packageName2 = callBack.getPackageName();
                    }
                    if (isSilentInstall) {
                        // The stage is 300 for silent and 200 for normal installs, here and in
                        // each branch below. Failures report resultCode 1 together with a fail
                        // reason, here 6.
                        sourceLength = 300;
                    } else {
                        sourceLength = 200;
                    }
                    RadDownloadHelper.reportInstall(taskInfo, callBack, opCode, sourceLength, 1, 6, isSilentInstallSuccess, usePrivateDir);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastManager.getInstance().showPlain("\u5b89\u88c5\u5305\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d.");
                        }
                    });
                    UploadLogManager.error("rad_log", "cannot get downloadTaskInfo, install failed.");
                    // Posts the task's id and package name as a StringPair, using empty strings
                    // when there is no callback.
                    EventBus.getInstance().post(new StringPair(id, packageName2));
                    return Observable.just(Integer.valueOf(-1));
                }
                // For this one package name, the APK is not verified. The save path is set as an
                // option together with the app's file provider authority, and success is reported
                // straight away. That report carries the caller's inputInfo, which may be null.
                if ("com.tencent.android.qqdownloader".equals(((DownloadInfo) holder.getCallback()).packageName)) {
                    DownloadManager2.getInstance().setOption(holder.getTaskInfo().mSavePath, AppGlobals.getApplication().getPackageName() + ".fileprovider");
                    if (isSilentInstall) {
                        result = 300;
                    } else {
                        result = 200;
                    }
                    RadDownloadHelper.reportInstall(taskInfo, inputInfo, opCode, result, 0, isSilentInstallSuccess, usePrivateDir);
                    return Observable.just(Integer.valueOf(0));
                }
                callBack = (DownloadInfo) holder.getCallback();
                if (callBack != null) {
                    downloadInfoId = callBack.getId();
                } else {
                    downloadInfoId = "";
                }
                if (callBack != null) {
                    expectPackageName = callBack.getPackageName();
                } else {
                    expectPackageName = "";
                }
                // Marked before verification, so the mark is set even when the APK then proves
                // invalid.
                InstallReporter.markInstall(callBack, isSilentInstallSuccess);
                String installToastTips = "";
                if (callBack != null) {
                    installToastTips = callBack.installToastTips;
                }
                boolean isInstallToastShort;
                // A missing callback, or any toast type other than 2, gives a short toast. The
                // toast appears only when the callback supplies text.
                if (callBack == null || callBack.installToastType != 2) {
                    isInstallToastShort = true;
                } else {
                    isInstallToastShort = false;
                }
                if (!TextUtils.isEmpty(installToastTips)) {
                    final String toastContent = installToastTips;
                    final boolean toastShort = isInstallToastShort;
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastManager instance = ToastManager.getInstance();
                            String str = toastContent;
                            int i = 0;
                            if (toastShort) {
                                i = 1;
                            }
                            instance.showPlain(str, i);
                        }
                    });
                }
                // Checks the file at the save path against the expected package name. It returns a
                // pass flag and a reason code that is mapped below.
                Pair<Boolean, Integer> validRet = DownloadDialogUtils.verifyDownloadedApk(AppGlobals.getApplication(), taskInfo.mSavePath, expectPackageName);
                boolean validResult = ((Boolean) validRet.first).booleanValue();
                final int reason = ((Integer) validRet.second).intValue();
                if (validResult) {
                    // The space check decides only the report. Enough space reports success, too
                    // little reports fail reason 4, and both paths emit 0.
                    boolean hasEnoughSpace = ((Boolean) MobileUtil.checkStorageSpace(taskInfo.mTotalDataLen).first).booleanValue();
                    if (isSilentInstall) {
                        stage = 300;
                    } else {
                        stage = 200;
                    }
                    if (hasEnoughSpace) {
                        RadDownloadHelper.reportInstall(taskInfo, callBack, opCode, stage, 0, isSilentInstallSuccess, usePrivateDir);
                        return Observable.just(Integer.valueOf(0));
                    }
                    RadDownloadHelper.reportInstall(taskInfo, callBack, opCode, stage, 1, 4, isSilentInstallSuccess, usePrivateDir);
                    return Observable.just(Integer.valueOf(0));
                }
                if (isSilentInstall) {
                    stage2 = 300;
                } else {
                    stage2 = 200;
                }
                // Reason 1 maps to fail result 6, reason 2 to 7 and any other reason to 2.
                // Example: reason 2 in a normal install reports stage 200, resultCode 1 and fail
                // reason 7.
                if (reason == 1) {
                    result = 6;
                } else if (reason == 2) {
                    result = 7;
                } else {
                    result = 2;
                }
                RadDownloadHelper.reportInstall(taskInfo, callBack, opCode, stage2, 1, result, isSilentInstallSuccess, usePrivateDir);
                final String runnableDownloadTaskId = downloadInfoId;
                final String runnablePackageName = expectPackageName;
                // The invalid package's task is resumed. Each value resumeTask emits is replaced
                // by -1 after the toast and the StringPair event are posted.
                return ApkDownloader.getInstance().resumeTask(holder.getCallback()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Integer, Integer>() {
                    public Integer apply(Integer integer) throws Exception {
                        return toInvalidResult(integer);
                    }

                    private Integer toInvalidResult(Integer integer) {
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                ToastManager.getInstance().showPlain("\u5b89\u88c5\u5305\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d.");
                            }
                        });
                        EventBus.getInstance().post(new StringPair(runnableDownloadTaskId, runnablePackageName));
                        return Integer.valueOf(-1);
                    }
                });
            }
        });
    }

    /**
     * Builds the key from the upper-cased package name and appId. A null appId becomes empty, but
     * the package name must be non-null or toUpperCase throws.
     */
    public static String buildAdKey(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return "";
        }
        return String.format("ANDROID.KB.AD.OUTTER.724_ADD_KUAIBAO_%s_%s_0001", new Object[]{downloadInfo.getPackageName().toUpperCase(), StringUtils2.nullToEmpty(downloadInfo.appId).toUpperCase()});
    }

    /**
     * Returns true once the view intent is started. It returns false for null info or for any
     * exception thrown by encoding, URI parsing or startActivity.
     */
    public static boolean jumpToMyApp(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        String appId = info.appId;
        String pkgName = info.getPackageName();
        String recommendId = "";
        if (info.localInfo != null) {
            recommendId = info.localInfo.ad_str;
        }
        String channelId = info.appChannelId;
        String via = buildAdKey(info);
        String appIdStr = StringUtils2.nullToEmpty(appId);
        String pkgNameStr = StringUtils2.nullToEmpty(channelId);
        String recommendIdStr = StringUtils2.nullToEmpty(recommendId);
        String viaStr = StringUtils2.nullToEmpty(via);
        try {
            // Each parameter is URL-encoded before formatting. A null package name makes encode
            // throw, and the catch below turns that into false.
            String uriString = String.format("tmast://appdetails?appid=%s&pname=%s&recommendId=%s&channelid=%s&oplist=%s&via=%s&selflink=1", new Object[]{URLEncoder.encode(appIdStr, "utf-8"), URLEncoder.encode(pkgName, "utf-8"), URLEncoder.encode(recommendIdStr, "utf-8"), URLEncoder.encode(pkgNameStr, "utf-8"), URLEncoder.encode("1;2", "utf-8"), URLEncoder.encode(viaStr, "utf-8")});
            // Prefers the top activity and falls back to the application context.
            Context sContext = ActivityStack.getInstance().getTopActivity();
            if (sContext == null) {
                sContext = AppGlobals.getApplication();
            }
            RadLogger.debug("rad_log", "jump to myapp using " + sContext + ": uri = " + uriString);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            // Without it, the application-context fallback would fail.
            if (!(sContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            sContext.startActivity(intent);
            return true;
        } catch (Exception ex) {
            RadLogger.error("rad_log", "jump to myapp failed.", ex);
            return false;
        }
    }

    public static void setWaitingForWifi(DownloadInfo taskInfo, boolean isWaiting) {
        if (taskInfo == null) {
            return;
        }
        if (taskInfo.controlParams != null) {
            taskInfo.controlParams.isWaitingForWifi = !isWaiting;
            return;
        }
        // Without existing params, a fresh ControlParams is attached with only this field set.
        ControlParams newParams = new ControlParams();
        newParams.isWaitingForWifi = !isWaiting;
        taskInfo.controlParams = newParams;
    }

    /**
     * Any exception from the lookup, including the not-found exception PackageManager throws,
     * counts as not installed.
     */
    private static boolean isPackageInstalled(String packageName) {
        try {
            return AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only a bookingFlag of exactly 1 counts as booking, and null info never does.
     */
    public static boolean isBooking(DownloadInfo info) {
        return info != null && info.bookingFlag == 1;
    }
}
