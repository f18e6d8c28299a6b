/*
 * Reports ad download and install events, and watches whether a downloaded package really gets
 * installed. watchInstallCompletion merges a package-added broadcast stream with two timed polls,
 * at 3 and 5 minutes, that read the package through getAppInstallState. The first state marked
 * installed cancels the download notification and goes to reportInstallAndDeleteTask, which marks
 * the task as reported under lockObject, reports the effect and removes the task; if no install is
 * seen, a fallback event is sent once the streams end. The download report methods fetch the
 * received byte count first, then pass through overloads into reportDownloadEventInternal, which
 * builds a GeneralEvent for ReportManager.
 */
package com.tencent.reading.module.rad.report.events;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.download.notification.DownloadNotificationManager;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.RadClickReporter;
import com.tencent.reading.pm.os.IPmOsService;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppInstallReporter {

    /**
     * Held in reportInstallAndDeleteTask while a task is looked up and its hasReportedInstallation
     * flag is checked and set, so two concurrent calls for the same package cannot both report the
     * install.
     */
    public static final Object lockObject = new Object();

    /**
     * Written as the channel id by reportDownloadEventInternal whenever its sourceFlag argument is
     * true.
     */
    private static String downloadNotificationSource = "download_notification";

    /**
     * 等待安装事件检测分发的结果
     */
    private static ConcurrentHashMap<String, io.reactivex.disposables.Disposable> pendingInstallChecks = new ConcurrentHashMap<>();

    /**
     * 下载安装状态
     */
    public static class AppInstallState {
        public String packageName = "";
        public String installMd5 = "";
        /**
         * This is the flag the merged stream in watchInstallCompletion filters on; only a state
         * with installed true ends the watch early.
         */
        public boolean installed;
        public String source = "";

        /**
         * Used when the package was found, so installMd5 holds the digest of the installed APK
         * file.
         */
        public AppInstallState(String packageName, String installMd5, boolean installed, String source) {
            this.packageName = packageName;
            this.installMd5 = installMd5;
            this.installed = installed;
            this.source = source;
        }

        /**
         * Leaves installMd5 at its "" default; used when package info could not be read, so
         * installed is whatever the caller passed in.
         */
        public AppInstallState(String packageName, boolean installed, String source) {
            this.packageName = packageName;
            this.installed = installed;
            this.source = source;
        }

        @Override
        public String toString() {
            return "AppInstallState{" +
                    "packageName='" + packageName + '\'' +
                    ", installMd5='" + installMd5 + '\'' +
                    ", installed=" + installed +
                    ", source='" + source + '\'' +
                    '}';
        }
    }

    /**
     * Tag shared by every RadLog and LogUploader call in this class.
     */
    public static String logTag = "rad_log";

    /**
     * 获取应用安装状态
     *
     * @param pkg       包
     * @param installed 安装标志位
     * @param src       来源
     * @return 安装状态
     */
    public static AppInstallState getAppInstallState(String pkg, boolean installed, String src) {
        RadLog.logError(logTag, "get app state start: package = " + pkg + ", install = " + installed + ", src = " + src);
        AppInstallState state;
        // Any lookup that returns a package forces installed to true, whatever the caller passed;
        // a null result, NameNotFoundException or any other exception keeps the caller's flag. For
        // example, scheduleInstallCheck passes false, so a missing package means not installed,
        // while the broadcast path passes true, so even a failed lookup counts as installed.
        try {
            IPmOsService osService = AppManifest.getInstance().queryService(IPmOsService.class);
            PackageInfo pi = osService.getPackageInfo(pkg, 0, AppGlobals.getApplication());
            if (pi == null) {
                state = new AppInstallState(pkg, installed, src);
            } else {
                // The digest is taken from the APK at sourceDir; if reading it throws, the generic
                // catch below still yields a state, but without the md5 and with the caller's
                // flag.
                String newPackageMd5 = FileUtil2.getFileMd5(pi.applicationInfo.sourceDir);
                state = new AppInstallState(pkg, newPackageMd5, true, src);
            }
        } catch (PackageManager.NameNotFoundException e) {
            state = new AppInstallState(pkg, installed, src);
        } catch (Exception e) {
            state = new AppInstallState(pkg, installed, src);
        }
        RadLog.logError(logTag, "get app state finish: state = " + state);
        return state;
    }

    /**
     * Returns -1 when either digest is empty and no comparison is possible, 0 when they match
     * ignoring case (for example "ABC…" against "abc…"), and 1 when both are present but differ.
     */
    public static int compareFileMd5(String fileMd5, String oldMd5) {
        boolean diff = TextUtils.isEmpty(oldMd5) || TextUtils.isEmpty(fileMd5);
        int ret;
        if (diff)
            ret = -1;
        else if (StringUtils2.nullToEmpty(oldMd5).equalsIgnoreCase(fileMd5))
            ret = 0;
        else
            ret = 1;
        return ret;
    }

    /**
     * 获取下载字节数
     */
    public static io.reactivex.Observable<Long> getDownloadedBytes(DownloadInfo info) {
        // A missing holder or taskInfo yields 0 bytes. The subscribe calls in this class pass no
        // error handler, so turning any error into a single 0 keeps a failed query from surfacing
        // as an unhandled error and still lets the event go out.
        return RadApkDownloader.getInstance()
                .queryTaskInfo(info)
                .map(new Function<Optional<DownloadTaskHolder<DownloadInfo>>, Long>() {
                    @Override
                    public Long apply(Optional<DownloadTaskHolder<DownloadInfo>> optional) throws Exception {
                        DownloadTaskHolder<DownloadInfo> holder = optional.orElse(null);
                        long bytes;
                        if (holder != null && holder.taskInfo != null)
                            bytes = holder.taskInfo.mReceiveDataLen;
                        else
                            bytes = 0;
                        return bytes;
                    }
                })
                .onErrorResumeNext(io.reactivex.Observable.just(0L));
    }

    /**
     * 在指定的分钟数之后检查安装状态。
     *
     * @param pkg      包
     * @param minutes 时间
     * @return 安装状态
     */
    public static io.reactivex.Observable<AppInstallState> scheduleInstallCheck(final String pkg, final long minutes) {
        // The timer emits once after the given minutes on RxJava's computation scheduler, so the
        // package lookup runs there. Each poll passes installed false, so only a package the
        // system really has is reported as installed. The dispose log shows up when the merged
        // watch stops the poll before it fires, such as after an earlier install was seen.
        return io.reactivex.Observable.timer(minutes, TimeUnit.MINUTES)
                .map(new Function<Long, AppInstallState>() {
                    @Override
                    public AppInstallState apply(Long l) throws Exception {
                        AppInstallState appInstallState = getAppInstallState(pkg, false, "&IRGC=1");
                        RadLog.logError(logTag, "check install: " + pkg + ", " + minutes + ". res = " + appInstallState);
                        return appInstallState;
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        RadLog.logError(logTag, "check install: " + pkg + ", " + minutes + " unsubscribed.");
                    }
                });
    }

    /**
     * 获取当前频道
     *
     * @return 频道id
     */
    public static String getCurrentChannel() {
        String currentChannel = "";
        // With no activity on the stack the channel is "", and any top activity that is neither
        // the splash nor a detail screen also gives "".
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null)
            return currentChannel;

        // The splash class is resolved by name through KBIntentAgent; its channel is the current
        // tab id mapped through the host's resolveTabId, and a missing host leaves "".
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(activity)) {
            NavigateHost host = SplashNavigator.getSplashContentManager(activity);
            if (host != null)
                currentChannel = host.resolveTabId(host.getCurrentTabId());
        } else if (activity instanceof AbsDetailActivity) {
            AbsDetailActivity absDetailActivity = (AbsDetailActivity) activity;
            currentChannel = absDetailActivity.getChlid();
        }

        // Guards against a null tab id or chlid so callers always get a string.
        return StringUtils2.nullToEmpty(currentChannel);
    }

    /**
     * 从下载url中获取下载文件的md5.
     *
     * @param info 下载信息
     * @return 文件md5摘要值
     */
    public static String extractUrlMd5(DownloadInfo info) {
        // A null info, or an empty url, gives "" before any matching.
        String url = info == null ? "" : info.getDownloadUrl();
        if (TextUtils.isEmpty(url))
            return "";

        // Lowercasing lets uppercase hex in the url match the lowercase-only pattern; for a path
        // ending "/0123456789ABCDEF0123456789abcdef.apk" the result is
        // "0123456789abcdef0123456789abcdef".
        url = url.trim().toLowerCase();
        // The first run of 32 hex characters anywhere in the url wins, even if it is part of a
        // longer hex string.
        Matcher matcher = Pattern.compile("[0-9a-f]{32}").matcher(url);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * adInfo must not be null, since its target type is read while building the event; the event
     * carries ad flag 1 and the current time as its begin time, and it is sent at once.
     */
    public static void reportAction(Item item, int index, String channelId, ActionInfo adInfo, int itemStatus, int action, int result, ClickArea area) {
        RadLog.logError(logTag, adInfo + ", " + action + ", " + result);
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setChannelId(channelId)
                .setItem(item)
                .setListIndex(index)
                .setItemStatus(itemStatus)
                .setAction(action)
                .setResult(result)
                .setStateFlags(area)
                .setTargetType(adInfo.getTargetType())
                .setAdFlag(1)
                .setBeginTimeNow();

        GeneralEvent event = builder.build2();
        ReportManager.getInstance().reportEventDirect(event);
    }

    public static void cancelDownloadNotification(DownloadInfo info) {
        // A null info or an empty task id means no notification is cancelled.
        if (info == null || TextUtils.isEmpty(info.getId()))
            return;

        // The notification is identified by the hash code of the task id string.
        int notificationId = info.getId().hashCode();
        DownloadNotificationManager.getInstance().cancelNotification(AppGlobals.getApplication(), notificationId);
    }

    /**
     * Reads the received byte count for the task asynchronously, then reports with hasProp false,
     * so the event is stamped with the current time and sent directly; the install result and
     * download strategy are sent as 0.
     */
    public static void reportDownloadEventAfterFetch(
            final DownloadInfo info,
            final int itemStatus,
            final int action,
            final int result,
            final int downloadResult,
            final String channelId,
            final String pvid,
            final String reserved,
            final int md5Diff,
            final int isForeground,
            final boolean sourceFlag,
            final boolean newsDetail,
            final String strategy
    ) {
        // The subscription is not kept, so the report goes out whenever the byte query emits, and
        // it cannot be cancelled from here.
        getDownloadedBytes(info)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long bytes) throws Exception {
                        reportDownloadEventInternal(
                                info,
                                itemStatus,
                                action,
                                bytes,
                                result,
                                0,
                                false,
                                downloadResult,
                                channelId,
                                pvid,
                                reserved,
                                md5Diff,
                                isForeground,
                                0,
                                sourceFlag,
                                newsDetail,
                                "",
                                strategy
                        );
                    }
                });
    }

    /**
     * Same asynchronous byte fetch, but resultCode ends up as the event's install result, while
     * result and downloadResult stay 0.
     */
    public static void reportDownloadEventAfterFetchFlags(
            final DownloadInfo info,
            final int itemStatus,
            final int action,
            final int resultCode,
            final boolean sourceFlag,
            final boolean newsDetail
    ) {
        getDownloadedBytes(info)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long bytes) throws Exception {
                        reportDownloadEventWithResultCode(
                                info,
                                itemStatus,
                                action,
                                bytes,
                                resultCode,
                                sourceFlag,
                                newsDetail
                        );
                    }
                });
    }

    /**
     * Same asynchronous byte fetch with no result fields; it ends in reportDownloadEventSimple.
     */
    public static void reportDownloadEventAfterFetchSimple(
            final DownloadInfo info,
            final int itemStatus,
            final int action,
            final boolean sourceFlag,
            final boolean newsDetail
    ) {
        getDownloadedBytes(info)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long bytes) throws Exception {
                        reportDownloadEventSimple(
                                info,
                                itemStatus,
                                action,
                                bytes,
                                sourceFlag,
                                newsDetail
                        );
                    }
                });
    }

    /**
     * Only resultCode is meaningful; it is written through setInstallResult, and every other
     * optional field is 0 or "".
     */
    public static void reportDownloadEventWithResultCode(DownloadInfo info, int itemStatus, int action, long bytes, int resultCode, boolean sourceFlag, boolean newsDetail) {
        reportDownloadEventInternal(
                info,
                itemStatus,
                action,
                bytes,
                0,
                0,
                false,
                0,
                "",
                "",
                "",
                0,
                0,
                resultCode,
                sourceFlag,
                newsDetail,
                "",
                ""
        );
    }

    /**
     * Passes result 0, downloadResult 0 and hasProp false, so the event takes the direct path with
     * the current time as begin time.
     */
    public static void reportDownloadEventSimple(DownloadInfo info, int itemStatus, int action, long bytes, boolean sourceFlag, boolean newsDetail) {
        reportDownloadEventWithFlags(
                info,
                itemStatus,
                action,
                bytes,
                0,
                0,
                false,
                sourceFlag,
                newsDetail
        );
    }

    /**
     * hasProp true sends the event through ReportManager's duration check instead of reporting it
     * at once.
     */
    public static void reportDownloadEventWithFlags(DownloadInfo info, int itemStatus, int action, long bytes, int result, int downloadResult, boolean hasProp, boolean sourceFlag, boolean newsDetail) {
        reportDownloadEventInternal(
                info,
                itemStatus,
                action,
                bytes,
                result,
                downloadResult,
                hasProp,
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                sourceFlag,
                newsDetail,
                "",
                ""
        );
    }

    /**
     * Every download event gets target type 2, download type 2 and ad flag 1; bytes becomes the
     * file size and resultCode the install result.
     */
    public static void reportDownloadEventInternal(
            DownloadInfo info,
            int itemStatus,
            int action,
            long bytes,
            int result,
            int downloadResult,
            boolean hasProp,
            int isForeground,
            String channelId,
            String pvid,
            String reserved,
            int md5Diff,
            int downStrategy,
            int resultCode,
            boolean sourceFlag,
            boolean newsDetail,
            String importantField,
            String strategy
    ) {
        RadLog.logError(logTag, info + ", " + itemStatus + ", " + action + ", " + bytes + ", " + result + ", " + hasProp);
        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        builder = builder.setNewsDetail(newsDetail ? 1 : 0)
                .setDownloadInfo(info)
                .setItemStatus(itemStatus)
                .setAction(action)
                .setTargetType(2)
                .setDownType(2)
                .setFileSize(bytes)
                .setResult(result)
                .setDownloadResult(downloadResult)
                .setIsForeground(isForeground)
                .setIsMd5Diff(md5Diff)
                .setInstallResult(resultCode)
                .setDownStrategy(downStrategy)
                .setAdFlag(1);

        // A true sourceFlag sets the channel id to downloadNotificationSource.
        if (sourceFlag) {
            builder = builder.setChannelId(downloadNotificationSource);
        }
        // Optional string fields are applied only when non-empty, so the "" values passed by the
        // overloads leave the builder's defaults.
        if (!TextUtils.isEmpty(importantField)) {
            builder = builder.setCallerVia(importantField);
        }
        if (!TextUtils.isEmpty(strategy)) {
            builder = builder.appendStrategy(strategy);
        }

        // On this path the event is marked with operation status 3 and sent only when calcDuration
        // returns true for this task; it is given the task's add time both as wall-clock time and
        // as time since boot. A null info sends nothing here.
        if (hasProp) {
            GeneralEvent event = builder.setOperationStatus(3).build2();
            if (info != null) {
                ReportManager.DurationInfo durationInfo = new ReportManager.DurationInfo(info.getTaskAddTime(), info.getTaskAddTimeFromBoot());
                String prefix = "id_";
                // The key is "id_" followed by the string form of info, so it depends on
                // DownloadInfo.toString.
                String key = prefix + info;
                if (ReportManager.getInstance().calcDuration(key, durationInfo, event))
                    ReportManager.getInstance().reportEventDirect(event);
            }
        } else {
            // Without hasProp the begin time is stamped now and the event is sent directly.
            builder.setBeginTimeNow();
            GeneralEvent event = builder.build2();
            ReportManager.getInstance().reportEventDirect(event);
        }
    }

    /**
     * Reports item status 10 and action 200 after fetching bytes; extras becomes the caller via
     * field, "YYBI=1" is appended as strategy, and commFlag sets the news detail flag.
     */
    public static void reportYybInstallEvent(final DownloadInfo info, final String extras, final boolean commFlag) {
        getDownloadedBytes(info).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long bytes) throws Exception {
                reportDownloadEventInternal(
                        info,
                        10,
                        200,
                        bytes,
                        0,
                        0,
                        false,
                        0,
                        "",
                        "",
                        "",
                        0,
                        0,
                        0,
                        false,
                        commFlag,
                        extras,
                        "YYBI=1"
                );
            }
        });
    }

    public static void reportDownloadStatus(final DownloadInfo info, boolean success, boolean sourceFlag, boolean newsDetail) {
        // 上报下载状态
        if (success) {
            // A successful download is reported as item status 30 with install result 1; a failure
            // uses status 22 with result 0, and both use action 200.
            reportDownloadEventAfterFetchFlags(info, 30, 200, 1, sourceFlag, newsDetail);
        } else {
            reportDownloadEventAfterFetchFlags(info, 22, 200, 0, sourceFlag, newsDetail);
        }
    }

    /**
     * 加入安装监听及安装后的删除任务注册
     *
     * @param info      下载数据
     * @param commFlag 公共标志位
     */
    public static void watchInstallCompletion(final DownloadInfo info, final boolean commFlag) {
        // A null info or empty package name starts no watch.
        String packageName = info == null ? "" : info.getPackageName();
        if (TextUtils.isEmpty(packageName))
            return;

        // 如果存在重复的安装检查，清除前面的检查，优先当前检查
        if (pendingInstallChecks.containsKey(packageName)) {
            Disposable pendingCheck = pendingInstallChecks.get(packageName);
            if (pendingCheck != null)
                pendingCheck.dispose();
            pendingInstallChecks.remove(packageName);
        }

        // 在3分钟及5分钟之后检查
        io.reactivex.Observable<AppInstallState> install3Minutes = scheduleInstallCheck(packageName, 3);
        // Each poll emits exactly one state and then completes, so after 5 minutes both polls have
        // finished.
        io.reactivex.Observable<AppInstallState> install5Minutes = scheduleInstallCheck(packageName, 5);
        // The 5-minute timeout sits before the package filter, so any PackageAddedEvent event resets
        // it, including one for another package. The timeout error is turned into a plain
        // completion so the merge does not fail and the polls keep running.
        io.reactivex.Observable<AppInstallState> sysBrcstInstall =
                EventBus.getInstance().toObservable(PackageAddedEvent.class)
                        .timeout(5, TimeUnit.MINUTES)
                        .onErrorResumeNext(io.reactivex.Observable.<PackageAddedEvent>empty())
                        .filter(new Predicate<PackageAddedEvent>() {
                            @Override
                            public boolean test(PackageAddedEvent broadcast) throws Exception {
                                return packageName.equals(broadcast.packageName);
                            }
                        })
                        .observeOn(ThreadPoolSchedulers.namedScheduler("checkerSysBrcst"))
                        .map(new Function<PackageAddedEvent, AppInstallState>() {
                            @Override
                            public AppInstallState apply(PackageAddedEvent broadcast) throws Exception {
                                // The state is read on the named checker thread, and installed
                                // true is passed, so a broadcast for this package always passes
                                // the filter below.
                                return getAppInstallState(broadcast.packageName, true, "");
                            }
                        })
                        .doOnDispose(new Action() {
                            @Override
                            public void run() throws Exception {
                                RadLog.logError(logTag, "check install sys brdcst: " + packageName + " unsubscribed.");
                            }
                        });

        // Set in the subscriber when an install is seen. Since take(1) delivers the item before
        // completing, doAfterTerminate then sees true and skips the fallback.
        final AtomicBoolean installedReported = new AtomicBoolean(false);
        // mergeDelayError holds back any error until all three sources end, so one failure cannot
        // stop the others. If no source yields an installed state, all three complete (the
        // broadcast stream at its timeout) and the merge completes, which triggers the fallback.
        // If an error surfaced, the error consumer logs it and the fallback still runs.
        Disposable checker =
                io.reactivex.Observable.mergeDelayError(sysBrcstInstall, install3Minutes, install5Minutes)
                        .filter(new Predicate<AppInstallState>() {
                            @Override
                            public boolean test(AppInstallState installState) throws Exception {
                                return installState.installed;
                            }
                        })
                        .take(1)
                        .doAfterTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                // 未检测到安装时补报一次事件
                                if (!installedReported.get()) {
                                    // Fallback values: item status 60, action 300, result 1, md5
                                    // diff -1, foreground 1 and strategy "&IRGC=1". commFlag is
                                    // passed as sourceFlag here, so when it is true the channel id
                                    // becomes download_notification; the byte count is fetched
                                    // again.
                                    AppInstallReporter.reportDownloadEventAfterFetch(
                                            info,
                                            60,
                                            300,
                                            1,
                                            0,
                                            "",
                                            "",
                                            "",
                                            -1,
                                            1,
                                            commFlag,
                                            false,
                                            "&IRGC=1"
                                    );
                                }
                            }
                        })
                        .doOnDispose(new Action() {
                            @Override
                            public void run() throws Exception {
                                RadLog.logError(logTag, "check install merge: " + packageName + " unsubscribed.");
                            }
                        })
                        .subscribe(new Consumer<AppInstallState>() {
                            @Override
                            public void accept(AppInstallState installState) throws Exception {
                                // 标记已检测到安装
                                installedReported.set(true);
                                // 取消下载通知
                                AppInstallReporter.cancelDownloadNotification(info);
                                // Wraps the state already found, so that it fits
                                // reportInstallAndDeleteTask's parameter type.
                                Callable<AppInstallState> callable = new Callable<AppInstallState>() {
                                    @Override
                                    public AppInstallState call() throws Exception {
                                        return installState;
                                    }
                                };

                                // No extraRunner is passed, so only the effect report and task
                                // removal run for this install.
                                AppInstallReporter.reportInstallAndDeleteTask(
                                        installState.packageName,
                                        callable,
                                        commFlag,
                                        null
                                );
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RadLog.logError(logTag, "error when check install.", throwable);
                            }
                        });
        // The entry stays in the map after the check finishes; a later watch for the same package
        // disposes it and replaces it.
        pendingInstallChecks.put(packageName, checker);
    }

    /**
     * 上报安装事件并删除对应的下载任务。
     *
     * @param packageName     安装包名称
     * @param installedGetter getter of installed app status
     * @param commFlag 公用标志位
     */
    public static void reportInstallAndDeleteTask(
            final String packageName,
            final Callable<AppInstallState> installedGetter,
            final boolean commFlag,
            final androidx.core.util.Consumer<DownloadInfo> extraRunner
    ) {
        // Loads the task map on a tertiary scheduler thread, reports the install for the matching
        // task at most once, and removes that task; the outcome is only logged.
        RadApkDownloader.getInstance()
                .getTaskMap()
                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("reportInstallAndDeleteTask"))
                .map(new Function<Map<String, DownloadInfo>, Optional<DownloadInfo>>() {
                    @Override
                    public Optional<DownloadInfo> apply(Map<String, DownloadInfo> taskMap) throws Exception {
                        // The map is only checked for being empty; the task itself is found by
                        // package name through findAltTask.
                        if (taskMap == null || taskMap.isEmpty() || TextUtils.isEmpty(packageName)) {
                            return Optional.empty();
                        }
                        // Checking and setting hasReportedInstallation under one lock lets exactly
                        // one of several concurrent callers for the same package report it; the
                        // others get an empty result.
                        synchronized (lockObject) {
                            Optional<DownloadInfo> infoOptional = RadApkDownloader.getInstance().findAltTask(packageName);
                            DownloadInfo info = infoOptional.orElse(null);
                            RadLog.logError(logTag, "reportInstallAndDeleteTask: info = " + (info != null) + ", flag = "
                                    + (info != null && info.hasReportedInstallation));
                            if (info == null || info.hasReportedInstallation)
                                infoOptional = Optional.empty();
                            else {
                                // extraRunner runs while the lock is held and before the effect
                                // report, so it should return quickly.
                                if (extraRunner != null)
                                    extraRunner.accept(info);
                                RadClickReporter.reportEffect(info.localInfo, 202);
                                // Set only after reporting effect 202, so a second call for this
                                // task finds the flag and skips both the report and the removal.
                                info.hasReportedInstallation = true;
                            }
                            return infoOptional;
                        }
                    }
                })
                .flatMap(new Function<Optional<DownloadInfo>, io.reactivex.ObservableSource<Integer>>() {
                    @Override
                    public io.reactivex.ObservableSource<Integer> apply(Optional<DownloadInfo> infoOptional) throws Exception {
                        DownloadInfo info = infoOptional.orElse(null);
                        LogUploader.logDebug(logTag, "after installed. info: " + info);
                        // -1 means no task was removed, either because none was found, it was
                        // already reported, or its id is empty.
                        if (info != null && !TextUtils.isEmpty(info.getId())) {
                            return RadApkDownloader.getInstance().removeTaskWithInfo(info);
                        } else
                            return io.reactivex.Observable.just(-1);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        LogUploader.logDebug(logTag, "after installed success. ret = " + ret);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUploader.logError(logTag, "after installed failed. ", throwable);
                    }
                });
    }

    /**
     * Only a detail screen yields an id; with no activity, another activity or a null item the
     * result is "".
     */
    public static String getCurrentItemId() {
        String id = "";
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null)
            return id;

        if (activity instanceof AbsDetailActivity) {
            AbsDetailActivity absDetailActivity = (AbsDetailActivity) activity;
            Item currentItem = absDetailActivity.getmItem();
            id = StringUtils2.nullToEmpty(currentItem == null ? "" : currentItem.getId());
        }

        return id;
    }
}
