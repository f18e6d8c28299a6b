/*
 * Holds a deep-link intent until the home screen's tab or channel-bar data has been posted as a
 * sticky event on the EventBus, then starts a copy of it and reports the outcome. Each pend method
 * first returns when context or intent is null, or when the matching sticky event is already
 * present. Otherwise it subscribes for the first matching event and allows 10 seconds for it. It
 * starts the activity on the main thread and calls reportSchemeResult with result 0 on launch, 1
 * on timeout or 2 on any other error. The is...Loaded and is...Ready helpers only read sticky
 * events and never wait.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.main.Navigate.TabDataEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.event.NewsChannelNewLoadEvent;
import com.tencent.reading.rss.event.VideoChannelNewLoadEvent;
import com.tencent.reading.rss.titlebar.model.ChannelGroupFirst;
import com.tencent.reading.rss.titlebar.model.ChannelGroupSecond;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.exception.ExceptionUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PendingSchemeDispatcher {

    /**
     * Property key under which reportSchemeResult stores the start type; it is assigned once in
     * the static block below.
     */
    private static final Object startTypeKey;

    static {
        startTypeKey = "startType";
    }

    /**
     * 上报数据
     */
    public static void reportSchemeResult(int result, int type, String scheme) {
        // Result codes as passed by the pend methods are 0 for launched, 1 for timed out and 2 for
        // another error. The type is 2 for tab schemes and the caller's value for channel schemes.
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        p.put("schemeType", StartFromTracker.getSourceCode());
        p.put("type", type);
        p.put("result", result);

        int startType;

        // The upgrade flag takes precedence, so startType is 0 after an upgrade even on a cold
        // start. Otherwise it is 1 for a cold start and 2 for any other start.
        if (VersionCodePrefs.isUpgradeFlagSet()) {
            startType = 0;
        } else {
            startType = AppLifecycleMonitor.sharedInstance().isColdStart() ? 1 : 2;
        }
        p.put(startTypeKey, startType);
        p.put("scheme", scheme);
        // A fixed value equal to the 10-second timeout used by the pend methods, not a measured
        // wait.
        p.put("timeout", 10);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "kb_pending_scheme_event", p);
    }

    /**
     * 监听是否跳转tab成功
     * 如果成功则跳转到目标page
     */
    public static void pendTabScheme(final Context context, final Intent intent) {

        // 1. null block
        if (context == null || intent == null) {
            return;
        }

        // 2. check if tab ready
        boolean tabReady = EventBus.getInstance().getSticky(TabDataEvent.class) != null;

        // When a TabDataEvent is already sticky, the method returns without starting the intent
        // and without reporting anything.
        if (tabReady) {
            LogUploader.logDebug("pendingScheme", "tab data is up-to-data, skip pending: " + intent.getDataString());
            return;
        }

        LogUploader.logDebug("pendingScheme", "start to pend: " + intent.getDataString());

        // The timeout comes before take(1), so if no TabDataEvent arrives within 10 s the
        // error consumer gets a TimeoutException (result 1). Only the first event is handled, and
        // delivery moves to the main thread, where startActivity runs. Both consumers hold context
        // and intent until then.
        EventBus.getInstance().toObservable(TabDataEvent.class)
                .timeout(10, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TabDataEvent>() {
                    @Override
                    public void accept(TabDataEvent navigateTabEvent) throws Exception {
                        LogUploader.logDebug("pendingScheme", "pending tab scheme executing: " + intent.getDataString());
                        // Starts a copy of the intent, while the original is still read for the
                        // data string in the report.
                        Intent newIntent = new Intent(intent);
                        context.startActivity(newIntent);
                        reportSchemeResult(0, 2, intent.getDataString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A TimeoutException from the timeout operator is logged as a warning and
                        // reported as 1. Any other error, including one thrown by startActivity in
                        // the success consumer, is reported as 2.
                        if (ExceptionUtils.isInstanceOfAny(throwable, TimeoutException.class)) {
                            LogUploader.logWarn("pendingScheme", "tab pending scheme timeout." + intent.getDataString());
                            reportSchemeResult(1, 2, intent.getDataString());
                        } else {
                            LogUploader.logError("pendingScheme", "error when executing pending tab scheme.", throwable);
                            reportSchemeResult(2, 2, intent.getDataString());
                        }
                    }
                });
    }

    /**
     * 是否所有新闻频道加载成功
     */
    public static boolean isNewsChannelLoaded() {
        // True once a NewsChannelNewLoadEvent has been posted as sticky. None of the pend methods
        // in this class read it.
        return EventBus.getInstance().getSticky(NewsChannelNewLoadEvent.class) != null;
    }

    /**
     * True only when the sticky ChannelGroupFirst's name equals tabId; TextUtils.equals also
     * treats two nulls as equal.
     */
    public static boolean isNewsTabReady(String tabId) {
        ChannelGroupFirst readyChannelEvent = EventBus.getInstance().getSticky(ChannelGroupFirst.class);

        return readyChannelEvent != null
                && TextUtils.equals(tabId, readyChannelEvent.name);
    }

    /**
     * 等待该tab的频道栏数据就绪后跳转到目标page，并上报结果
     */
    public static void pendChannelScheme(final String tabId, final int type, final Context context, final Intent intent) {

        // 1. null block
        if (context == null || intent == null) {
            return;
        }

        // 2. check if tab ready

        if (isNewsTabReady(tabId)) {
            // When the sticky ChannelGroupFirst already names tabId, the method returns without
            // launching or reporting. A sticky group for another tab does not count, so pending
            // starts.
            LogUploader.logDebug("pendingScheme", "channel bar data is up-to-data, skip pending: " + intent.getDataString());
            return;
        }

        LogUploader.logDebug("pendingScheme", "start to pend: " + intent.getDataString());
        // Same pattern as pendTabScheme: a 10-second timeout, the first event for tabId only and
        // delivery on the main thread. The result is reported with the caller's type.
        EventBus.getInstance().toObservable(ChannelGroupFirst.class)
                .filter(new Predicate<ChannelGroupFirst>() {
                    @Override
                    public boolean test(ChannelGroupFirst readyChannelEvent) throws Exception {
                        // The filter sits before timeout, so groups posted for other tabs are
                        // dropped and do not reset the 10-second timer or use up take(1). For
                        // example, if tab "b" arrives at 3 s and tab "a" never arrives, a wait for
                        // tabId "a" still times out at 10 s.
                        return TextUtils.equals(tabId, readyChannelEvent.name);
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelGroupFirst>() {
                    @Override
                    public void accept(ChannelGroupFirst readyChannelEvent) throws Exception {
                        LogUploader.logDebug("pendingScheme", "pending kb channel checkAndPendVideoChannelScheme come  tabId:  " + tabId + "  eventTabName:" + readyChannelEvent.name);
                        // The same name check as the filter, kept inside the consumer before the
                        // launch.
                        if (!TextUtils.equals(tabId, readyChannelEvent.name)) {
                            return;
                        }
                        LogUploader.logDebug("pendingScheme", "pending kb channel scheme executing: " + intent.getDataString());
                        Intent newIntent = new Intent(intent);
                        context.startActivity(newIntent);
                        reportSchemeResult(0, type, intent.getDataString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Starts as a general error and is lowered to 1 only for a
                        // TimeoutException. Both branches log at error level, unlike the warning
                        // in pendTabScheme.
                        int result = 2;
                        if (ExceptionUtils.isInstanceOfAny(throwable, TimeoutException.class)) {
                            LogUploader.logError("pendingScheme", "kb channel pending scheme timeout.", throwable);
                            result = 1;
                        } else {
                            LogUploader.logError("pendingScheme", "error when executing pending kb channel scheme.", throwable);
                        }

                        // Reports with the caller's type, so channel and tab outcomes can be told
                        // apart in the same event.
                        reportSchemeResult(result, type, intent.getDataString());
                    }
                });
    }

    /**
     * 是否所有频道加载成功
     */
    public static boolean isVideoChannelLoaded() {
        // True once a VideoChannelNewLoadEvent has been posted as sticky. Like
        // isNewsChannelLoaded, it is separate from the per-tab readiness check.
        return EventBus.getInstance().getSticky(VideoChannelNewLoadEvent.class) != null;
    }

    /**
     * Video counterpart of isNewsTabReady, read from the sticky ChannelGroupSecond.
     */
    public static boolean isVideoTabReady(String tabId) {

        ChannelGroupSecond readyChannelEvent = EventBus.getInstance().getSticky(ChannelGroupSecond.class);

        return readyChannelEvent != null
                && TextUtils.equals(tabId, readyChannelEvent.name);
    }

    /**
     * 等待该tab的视频频道栏数据就绪后跳转到目标page，并上报结果
     */
    public static void pendVideoChannelScheme(final String tabId, final int type, final Context context, final Intent intent) {

        // 1. null block
        if (context == null || intent == null) {
            return;
        }

        // 2. check if tab ready
        if (isVideoTabReady(tabId)) {
            // Skips pending when the sticky ChannelGroupSecond already names tabId, again without
            // launching or reporting.
            LogUploader.logDebug("pendingScheme", "channel bar data is up-to-data, skip pending: " + intent.getDataString());
            return;
        }

        LogUploader.logDebug("pendingScheme", "start to pend: " + intent.getDataString());

        // Mirrors pendChannelScheme but waits for ChannelGroupSecond.
        EventBus.getInstance().toObservable(ChannelGroupSecond.class)
                .filter(new Predicate<ChannelGroupSecond>() {
                    @Override
                    public boolean test(ChannelGroupSecond readyChannelEvent) throws Exception {
                        // Only ChannelGroupSecond events named tabId pass. Because the filter sits
                        // before timeout, other tabs' events do not extend the 10-second limit.
                        return TextUtils.equals(tabId, readyChannelEvent.name);
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelGroupSecond>() {
                    @Override
                    public void accept(ChannelGroupSecond readyChannelEvent) throws Exception {
                        LogUploader.logDebug("pendingScheme", "pending kb channel checkAndPendVideoChannelScheme come  tabId:  " + tabId + "  eventTabName:" + readyChannelEvent.name);
                        if (!TextUtils.equals(tabId, readyChannelEvent.name)) {
                            return;
                        }
                        LogUploader.logDebug("pendingScheme", "pending kb channel scheme executing: " + intent.getDataString());
                        Intent newIntent = new Intent(intent);
                        context.startActivity(newIntent);

                        reportSchemeResult(0, type, intent.getDataString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same result mapping as pendChannelScheme: 1 for a timeout and 2 for
                        // anything else, reported with the caller's type.
                        int result = 2;

                        if (ExceptionUtils.isInstanceOfAny(throwable, TimeoutException.class)) {
                            LogUploader.logError("pendingScheme", "kb channel pending scheme timeout.", throwable);
                            result = 1;
                        } else {
                            LogUploader.logError("pendingScheme", "error when executing pending kb channel scheme.", throwable);
                        }

                        reportSchemeResult(result, type, intent.getDataString());
                    }
                });
    }

}
