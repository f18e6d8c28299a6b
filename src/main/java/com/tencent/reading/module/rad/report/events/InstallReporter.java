/*
 * Builds download, click and install events and sends them through ReportManager, and watches
 * whether a downloaded app has been installed. The reportWithLength variants first ask
 * ApkDownloader how many bytes have been received, using 0 when none are known. They then call
 * down the reportDownloadEvent overloads, which all end in the full-argument version that fills
 * one GeneralEvent builder. monitorInstall keeps one watch per package in the shared pendingChecks
 * map. Each watch merges a system install broadcast listener with checks at 3 and 5 minutes; the
 * first installed result calls reportInstallAndDeleteTask, and a watch that ends without one sends
 * a fallback event. reportInstallAndDeleteTask flags the stored task under the static LOCK, so a
 * task's installation action is reported once, and then resumes the task.
 */
package com.tencent.reading.module.rad.report.events;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.reading.activity.BackToMainLauncher;
import com.tencent.reading.common.pm.strategy.PackageInfoHelper;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.home.main.HomeHost;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.download.notification.DownloadNotifier;
import com.tencent.reading.module.rad.download.task.ApkDownloader;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.ClickReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地下载应用的安装上报工具
 */

public class InstallReporter {

    /**
     * Guards the check-and-set of DownloadInfo.hasReportedInstallation in
     * reportInstallAndDeleteTask, so concurrent confirmations for one package report once.
     */
    private static final Object LOCK = new Object();

    private static String LOG_TAG = "rad_log";

    private static String NOTIFICATION_CHANNEL = "download_notification";

    /**
     * Active install watches keyed by package name; monitorInstall disposes and replaces an
     * existing entry, so each package has at most one watch running.
     */
    private static ConcurrentHashMap<String, Disposable> pendingChecks = new ConcurrentHashMap<>();

    /**
     * Shortest form: forwards to the deferred-capable overload with result 0, download result 0
     * and deferred false.
     */
    public static void reportDownloadEvent(final DownloadInfo downloadInfo,
                                           final int status,
                                           final int action,
                                           final long reportedLength,
                                           final boolean isForeground,
                                           boolean isAts) {
        reportDownloadEvent(downloadInfo, status, action, reportedLength, 0, 0, false, isForeground, isAts);
    }

    /**
     * Like the shortest form but forwards downStrategy; the md5, install and caller fields go down
     * as 0 or empty strings, which the full overload skips or writes as zero.
     */
    public static void reportDownloadEvent(final DownloadInfo downloadInfo,
                                           final int status,
                                           final int action,
                                           final long reportedLength, final int downStrategy,
                                           boolean isForeground,
                                           boolean isAts) {
        reportDownloadEvent(
                downloadInfo, status,
                action, reportedLength,
                0, 0, false,
                0, "",
                "", "",
                0, 0,
                downStrategy,
                isForeground, isAts,
                "", "");
    }

    /**
     * Forwards result, downResult and deferred while leaving downStrategy at 0, so callers that
     * need deferred, duration-based reporting use this form.
     */
    public static void reportDownloadEvent(final DownloadInfo downloadInfo,
                                           final int status,
                                           final int action,
                                           final long reportedLength, final int result,
                                           final int downResult,
                                           boolean deferred,
                                           boolean isForeground,
                                           boolean isAts) {
        reportDownloadEvent(
                downloadInfo, status,
                action, reportedLength,
                result, downResult, deferred,
                0, "",
                "", "",
                0, 0,
                0,
                isForeground, isAts,
                "", "");
    }

    /**
     * Every other overload ends here; it fixes target type 2, down type 2 and ad flag 1 and copies
     * the remaining arguments onto the builder.
     */
    public static void reportDownloadEvent(final DownloadInfo downloadInfo,
                                           final int status,
                                           final int action,
                                           final long reportedLength, final int result,
                                           final int downResult, boolean deferred,
                                           final int isForeground,
                                           final String md5Start,
                                           final String md5Download,
                                           final String md5End,
                                           final int md5Diff,
                                           final int installResult,
                                           final int downStrategy,
                                           final boolean isForTest,
                                           boolean isAtsArticle,
                                           String callerVia, String appendStrategy) {
        RadLogger.debug(LOG_TAG, downloadInfo + ", " + status + ", " + action + ", " + reportedLength + ", " + result + ", " + deferred);
        // isAtsArticle becomes the news-detail value 1 or 0; the file size is whatever length the
        // caller measured, often from getDownloadedLength.
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setNewsDetail(isAtsArticle ? 1 : 0)
                .setDownloadInfo(downloadInfo)
                .setItemStatus(status)
                .setAction(action)
                .setTargetType(2)
                .setDownType(2)
                .setFileSize(reportedLength)
                .setResult(result)
                .setDownloadResult(downResult)
                .setIsForeground(isForeground)
                .withIsMd5Diff(md5Diff)
                .setInstallResult(installResult)
                .setDownStrategy(downStrategy)
                .setAdFlag(1);
        if (isForTest) {
            builder = builder.setChannelId(NOTIFICATION_CHANNEL); // 通知栏上报添加 channelId，以便区分
        }
        // callerVia and appendStrategy are only applied when non-empty, so the empty strings the
        // shorter overloads pass leave the builder untouched.
        if (!TextUtils.isEmpty(callerVia)) {
            builder = builder.setCallerVia(callerVia);
        }
        if (!TextUtils.isEmpty(appendStrategy)) {
            builder = builder.appendStrategy(appendStrategy);
        }
        // A deferred event gets operation status 3 and is sent only if downloadInfo is non-null
        // and ReportManager.calcDuration accepts it; with a null downloadInfo nothing is sent.
        if (deferred) {
            final GeneralEvent event = builder.setOperationStatus(3).build2();
            if (downloadInfo != null) {
                // The duration is measured from the task's add time, both wall-clock and since
                // boot, and is keyed by "id_" plus the DownloadInfo's string form.
                ReportManager.DurationInfo durationInfo = new ReportManager.DurationInfo(downloadInfo.getTaskAddTime(), downloadInfo.getTaskAddTimeFromBoot());
                if (ReportManager.getInstance().calcDuration("id_" + downloadInfo, durationInfo, event)) {
                    ReportManager.getInstance().reportEventDirect(event);
                }
            }
        } else {
            // A non-deferred event is stamped with the current time and sent at once.
            final GeneralEvent event = builder.setBeginTimeNow()
                    .build2();
            ReportManager.getInstance().reportEventDirect(event);
        }
    }

    /**
     * Sends one click or exposure event for a list item; info must not be null because its target
     * type is read directly.
     */
    public static void reportItemEvent(final Item item,
                                       final int listIndex,
                                       final String channelId,
                                       final ActionInfo info,
                                       final int status,
                                       final int action,
                                       final int result,
                                       final ClickArea position) {
        RadLogger.debug(LOG_TAG, info + ", " + action + ", " + result);
        final GeneralEvent event = new GeneralEvent.Builder()
                .setChannelId(channelId)
                .setItem(item)
                .setListIndex(listIndex)
                .setItemStatus(status)
                .setAction(action)
                .setResult(result)
                .setStateFlags(position)
                .setTargetType(info.getTargetType())
                .setAdFlag(1)
                .setBeginTimeNow()
                .build2();
        ReportManager.getInstance().reportEventDirect(event);
    }


    /**
     * Returns the first run of 32 hex characters in the trimmed, lowercased download URL, or ""
     * when there is no URL or no match. For example ".../APP_0123456789ABCDEF0123456789ABCDEF.apk"
     * yields "0123456789abcdef0123456789abcdef". A longer hex run yields only its first 32
     * characters.
     */
    public static String extractMd5(DownloadInfo downloadInfo) {
        final String downloadUrl = downloadInfo == null ? "" : downloadInfo.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        final Pattern pattern = Pattern.compile("[0-9a-f]{32}");
        final Matcher matcher = pattern.matcher(downloadUrl.trim().toLowerCase());
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * Result of one install lookup; installMd5 stays "" when the three-argument constructor is
     * used, meaning no APK was found to hash.
     */
    public static class AppInstallState {
        public String packageName = "";
        public String installMd5 = "";
        public boolean installed = false;
        public String source = "";

        public AppInstallState(String pkg, String md5, boolean installed, String source) {
            this.packageName = pkg;
            this.installMd5 = md5;
            this.installed = installed;
            this.source = source;
        }

        public AppInstallState(String pkg, boolean installed, String source) {
            this.packageName = pkg;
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
     * Resolves the channel key of the screen on top. For the splash-class activity it asks the
     * HomeHost for the key of its current page; for a detail activity it uses the activity's
     * chlid; otherwise, or when no host or activity is found, it returns "".
     */
    public static String getCurrentChlid() {
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            return "";
        }
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(topActivity)) {
            final HomeHost host = BackToMainLauncher.getContentManager(topActivity);
            if (host == null) {
                return "";
            }
            return StringFormatUtils.nullToEmpty(host.resolveKey(host.getPageName()));
        }
        if (topActivity instanceof AbsDetailActivity) {
            return StringFormatUtils.nullToEmpty(((AbsDetailActivity) topActivity).getChlid());
        }
        return "";
    }

    /**
     * Returns the id of the item shown by a top detail activity, or "" when the top activity is
     * not a detail page or has no item.
     */
    public static String getCurrentItemId() {
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            return "";
        }
        if (topActivity instanceof AbsDetailActivity) {
            final Item item = ((AbsDetailActivity) topActivity).getmItem();
            return StringFormatUtils.nullToEmpty(item == null ? "" : item.getId());
        }
        return "";
    }

    // 监听应用安装：两次延时检查与系统安装广播，首个确认已安装的结果触发上报
    public static void monitorInstall(final DownloadInfo downloadInfo, boolean isForTest) {
        // A null DownloadInfo or empty package name starts no watch at all, so no install or
        // fallback event is sent.
        final String pkg = downloadInfo == null ? "" : downloadInfo.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        // Disposing the earlier watch stops its timers and broadcast subscription; disposal is not
        // termination, so that watch's fallback report does not fire.
        if (pendingChecks.containsKey(pkg)) {
            final Disposable oldChecker = pendingChecks.get(pkg);
            if (oldChecker != null) {
                oldChecker.dispose();
            }
            pendingChecks.remove(pkg);
        }

        // The two timed checks pass defaultInstalled false, so they count as installed only when
        // PackageManager finds the package.
        final Observable<AppInstallState> obs1But2 = delayedInstallCheck(pkg, 3);
        final Observable<AppInstallState> obs2But3 = delayedInstallCheck(pkg, 5);

        // install broadcast
        final Observable<AppInstallState> listenSysInstallBroadcast = EventBus.getInstance()
                .toObservable(ReportTag.class)
                .timeout(5, TimeUnit.MINUTES)
                .onErrorResumeNext(Observable.<ReportTag>empty())
                .filter(new Predicate<ReportTag>() {
                    // The timeout sits before this filter, so a tag for any package restarts its 5
                    // minutes. Once 5 minutes pass with no tag at all, the error is turned into an
                    // empty completion, which lets the merged stream finish.
                    @Override
                    public boolean test(ReportTag reportTag) {
                        // 不同的包名分开响应。
                        return pkg.equals(reportTag.key);
                    }
                })
                .observeOn(RxSchedulers.namedScheduler("checkerSysBrcst"))
                .map(new Function<ReportTag, AppInstallState>() {
                    @Override
                    public AppInstallState apply(ReportTag reportTag) {
                        // A matching broadcast is trusted as installed: defaultInstalled is true,
                        // so even a failed lookup yields installed with an empty source.
                        return getAppInstallState(reportTag.key, true, "");
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        // 收到暗号后 merge 直接取消订阅
                        RadLogger.debug(LOG_TAG, "check install sys brdcst: " + pkg + " unsubscribed.");
                    }
                });

        // Shared between the subscriber and doAfterTerminate, so the fallback can tell whether an
        // installed result was delivered.
        final AtomicBoolean hasInstalledReported = new AtomicBoolean(false);
        // mergeDelayError holds back an error from one source until the others finish, so a
        // failing check does not cut short the remaining ones. Non-installed results are dropped,
        // and take(1) ends the whole watch at the first installed result.
        final Disposable disposable = Observable.mergeDelayError(listenSysInstallBroadcast, obs1But2, obs2But3)
                .filter(new Predicate<AppInstallState>() {
                    @Override
                    public boolean test(AppInstallState state) {
                        return state.installed;
                    }
                })
                .take(1)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        // 兜底上报，只有最初未上报才上报。
                        if (!hasInstalledReported.get()) {
                            // doAfterTerminate runs after completion or error. After a success the
                            // subscriber has already set the flag before take(1) completes, so
                            // this sends only when both timed checks found nothing and the
                            // broadcast stream timed out, or an error ended the merge. It sends
                            // status 60, action 300, result 1, md5Diff -1 and installResult 1 with
                            // "&IRGC=1" appended.
                            reportWithLength(
                                    downloadInfo,
                                    60, 300,
                                    1,
                                    0, "", "",
                                    "", -1, 1, isForTest, false, "&IRGC=1");
                        }
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        RadLogger.debug(LOG_TAG, "check install merge: " + pkg + " unsubscribed.");
                    }
                })
                .subscribe(new Consumer<AppInstallState>() {
                    @Override
                    public void accept(AppInstallState state) {
                        // Setting the flag first ensures the termination hook that follows take(1)
                        // sees it and skips the fallback.
                        hasInstalledReported.set(true);
                        cancelInstallNotification(downloadInfo);
                        // The state already found by the check is handed over, with no extra
                        // per-task callback.
                        reportInstallAndDeleteTask(state.packageName, new Callable<AppInstallState>() {
                            @Override
                            public AppInstallState call() {
                                return state;
                            }
                        }, isForTest, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        RadLogger.debug(LOG_TAG, "error when check install.", throwable);
                    }
                });
        // Stored so a later monitorInstall for the same package can dispose this watch.
        pendingChecks.put(pkg, disposable);
    }

    /**
     * 应用安装完成，根据task信息进行安装完成后的上报
     */
    public static void reportInstallAndDeleteTask(final String pkg,
                                                  final Callable<AppInstallState> callable,
                                                  final boolean isForTest,
                                                  final androidx.core.util.Consumer<DownloadInfo> infoConsumer) {
        // The task map from getAllTasks is only tested for emptiness; the task itself is found
        // with findTaskByKey(pkg).
        ApkDownloader.getInstance().getAllTasks()
                .subscribeOn(RxSchedulers.namedWorkScheduler("reportInstallAndDeleteTask"))
                .map(new Function<Map<String, DownloadInfo>, Optional<DownloadInfo>>() {
                    @Override
                    public Optional<DownloadInfo> apply(Map<String, DownloadInfo> taskMap) {
                        // A null or empty task map or an empty package name yields an empty
                        // Optional, so nothing is reported and no task is resumed.
                        if (taskMap != null && !taskMap.isEmpty() && !TextUtils.isEmpty(pkg)) {
                            // Checking and setting hasReportedInstallation under LOCK lets only
                            // the first of several confirmations, such as a broadcast and a timed
                            // check at once, send the 202 action.
                            synchronized (LOCK) {
                                final Optional<DownloadInfo> resultOpt = ApkDownloader
                                        .getInstance().findTaskByKey(pkg);
                                final DownloadInfo info = resultOpt.orElse(null);
                                RadLogger.debug(LOG_TAG, "reportInstallAndDeleteTask: info = " + (info != null) + ", flag = " + (info != null && info.hasReportedInstallation));
                                if (info != null && !info.hasReportedInstallation) {
                                    // The optional consumer sees the task before the 202 action is
                                    // sent and before the flag is set.
                                    if (infoConsumer != null) {
                                        infoConsumer.accept(info);
                                    }
                                    ClickReporter.reportExtraInfoAction(info.localInfo, 202);
                                    info.hasReportedInstallation = true;
                                } else {
                                    // An already reported or missing task stops here with an empty
                                    // Optional, so resumeTask is not called a second time.
                                    return Optional.empty();
                                }
                                return resultOpt;
                            }
                        }
                        return Optional.empty();
                    }
                })
                .flatMap(new Function<Optional<DownloadInfo>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Optional<DownloadInfo> resultOpt) {
                        final DownloadInfo info = resultOpt.orElse(null);
                        UploadLogManager.debug(LOG_TAG, "after installed. info: " + info);
                        // resumeTask runs only for a task with a non-empty id; otherwise -1 is
                        // emitted, and the success log records it as ret = -1.
                        if (info != null && !TextUtils.isEmpty(info.getId())) {
                            return ApkDownloader.getInstance().resumeTask(info);
                        }
                        return Observable.just(-1);
                    }
                }).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        UploadLogManager.debug(LOG_TAG, "after installed success. ret = " + integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        UploadLogManager.error(LOG_TAG, "after installed failed. ", throwable);
                    }
                });

    }

    /**
     * The notification id is the hash code of the task id; a null info or empty id cancels
     * nothing.
     */
    private static void cancelInstallNotification(DownloadInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            DownloadNotifier.getInstance().cancelNotification(AppGlobals.getApplication(),
                    info.getId().hashCode());
        }
    }

    /**
     * 对比两个 channel 是否相同。会关注一方为空的情况。
     *
     * @param currentChannel 安装确认时的 channel。
     * @param rawSource      下载时的 channel
     * @return -1 表示无法确认， 0 表示相同， 1 表示 channel 发生变化
     */
    public static int compareSource(String currentChannel, String rawSource) {
        // Either side empty gives -1. Otherwise the comparison ignores case: ("News", "news")
        // gives 0 and ("news", "video") gives 1.
        if (TextUtils.isEmpty(rawSource) || TextUtils.isEmpty(currentChannel)) {
            return -1;
        }
        return StringFormatUtils.nullToEmpty(rawSource).equalsIgnoreCase(currentChannel) ? 0 : 1;
    }

    /**
     * Emits exactly one lookup result after delay minutes and then completes. The result uses
     * defaultInstalled false and source "&IRGC=1", so it counts as installed only when
     * PackageManager finds the package.
     */
    public static Observable<AppInstallState> delayedInstallCheck(final String pkg, final long delay) {
        return Observable.timer(delay, TimeUnit.MINUTES)
                .map(new Function<Long, AppInstallState>() {
                    @Override
                    public AppInstallState apply(Long tick) {
                        final AppInstallState res = getAppInstallState(pkg, false, "&IRGC=1");
                        RadLogger.debug(LOG_TAG, "check install: " + pkg + ", " + delay + ". res = " + res);
                        return res;
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        RadLogger.debug(LOG_TAG, "check install: " + pkg + ", " + delay + " unsubscribed.");
                    }
                });
    }

    /**
     * Tries a direct PackageInfo lookup first and, if that returns null, scans the
     * installed-package list for the same name. When found, the state is installed with installMd5
     * taken from the APK at applicationInfo.sourceDir. When not found, or on any exception
     * including NameNotFoundException, installed falls back to defaultInstalled with an empty md5.
     */
    public static AppInstallState getAppInstallState(final String pkg, boolean defaultInstalled, String src) {
        RadLogger.debug(LOG_TAG, "get app state start: package = " + pkg + ", install = " + defaultInstalled + ", src = " + src);
        AppInstallState state;
        try {
            PackageInfo packageInfo = PackageInfoHelper.getPackageInfo(pkg, 0, AppGlobals.getApplication());
            if (packageInfo == null) {
                final List<PackageInfo> packages = PackageInfoHelper.getInstalledPackages(0, AppGlobals.getApplication());
                if (packages != null) {
                    for (PackageInfo info : packages) {
                        if (info != null && info.packageName.equals(pkg)) {
                            packageInfo = info;
                            break;
                        }
                    }
                }
            }
            if (packageInfo == null) {
                state = new AppInstallState(pkg, defaultInstalled, src);
            } else {
                // 获取安装的应用的 md5。
                final String md5 = FileUtil2.getFileMd5(packageInfo.applicationInfo.sourceDir);
                state = new AppInstallState(pkg, md5, true, src);
            }
        } catch (PackageManager.NameNotFoundException e) {
            state = new AppInstallState(pkg, defaultInstalled, src);
        } catch (Exception e) {
            state = new AppInstallState(pkg, defaultInstalled, src);
        }
        RadLogger.debug(LOG_TAG, "get app state finish: state = " + state);
        return state;
    }

    /**
     * Maps the downloader's task state to the received byte count. It gives 0 when there is no
     * task holder or task info, and an error in the query also becomes a single 0, so subscribers
     * always get one value.
     */
    public static Observable<Long> getDownloadedLength(DownloadInfo downloadInfo) {
        return ApkDownloader.getInstance().queryState(downloadInfo)
                .map(new Function<Optional<ApkTaskHolder<DownloadInfo>>, Long>() {
                    @Override
                    public Long apply(Optional<ApkTaskHolder<DownloadInfo>> optional) {
                        final ApkTaskHolder<DownloadInfo> taskHolder = optional.orElse(null);
                        TMAssistantDownloadTaskInfo taskInfo;
                        final long length;
                        if (taskHolder != null && (taskInfo = taskHolder.getTaskInfo()) != null) {
                            length = taskInfo.mReceiveDataLen;
                        } else {
                            length = 0;
                        }
                        return length;
                    }
                })
                .onErrorResumeNext(Observable.just(0L));
    }


    /**
     * Measures the downloaded length first and then reports through the shortest overload; the
     * report is sent asynchronously, whenever queryState emits.
     */
    public static void reportWithLength(final DownloadInfo downloadInfo,
                                        final int status,
                                        final int action,
                                        boolean isForeground,
                                        boolean isAts) {
        getDownloadedLength(downloadInfo).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long length) {
                reportDownloadEvent(downloadInfo, status, action, length, isForeground, isAts);
            }
        });
    }


    /**
     * Same as the shortest reportWithLength but forwards downStrategy to the event.
     */
    public static void reportWithLength(final DownloadInfo downloadInfo,
                                        final int status,
                                        final int action,
                                        int downStrategy,
                                        boolean isForeground,
                                        boolean isAts) {
        getDownloadedLength(downloadInfo).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long length) {
                reportDownloadEvent(downloadInfo, status, action, length, downStrategy, isForeground, isAts);
            }
        });
    }


    /**
     * Carries the install result fields and appendStrategy; downResult and downStrategy are fixed
     * at 0 and the event is never deferred. monitorInstall's fallback uses this form.
     */
    public static void reportWithLength(final DownloadInfo downloadInfo,
                                        final int status,
                                        final int action,
                                        final int result,
                                        final int isForeground,
                                        final String md5Start,
                                        final String md5Download,
                                        final String md5End,
                                        final int md5Diff,
                                        final int installResult,
                                        final boolean isForTest,
                                        boolean isAts,
                                        String appendStrategy) {
        getDownloadedLength(downloadInfo).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long length) {
                reportDownloadEvent(downloadInfo, status, action, length, result,
                        0, false, isForeground,
                        md5Start, md5Download, md5End, md5Diff, installResult, 0,
                        isForTest, isAts, "", appendStrategy);
            }
        });
    }

    /**
     * Chooses status 30 with downStrategy 1 when the download activity is being started, otherwise
     * status 22 with downStrategy 0; both use action 200.
     */
    public static void reportWithLength(final DownloadInfo downloadInfo,
                                        final boolean isStartDownloadAct,
                                        boolean isForeground,
                                        boolean isAts) {
        if (isStartDownloadAct) {
            reportWithLength(
                    downloadInfo,
                    30, 200,
                    1,
                    isForeground, isAts);
        } else {
            reportWithLength(
                    downloadInfo,
                    22, 200,
                    0,
                    isForeground, isAts);
        }
    }

    /**
     * Sends status 10 and action 200 with the measured length, extInfo as callerVia and "YYBI=1"
     * appended to the strategy.
     */
    public static void reportWithLength(final DownloadInfo downloadInfo,
                                        final String extInfo,
                                        boolean isAts) {
        getDownloadedLength(downloadInfo)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long length) {
                        reportDownloadEvent(downloadInfo,
                                10, 200,
                                length, 0, 0,
                                false, 0, "", "", "", 0, 0, 0,
                                false, isAts,
                                extInfo, "YYBI=1");
                    }
                });
    }

}
