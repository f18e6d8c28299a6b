/*
 * Defers a deep-link intent until the home-screen data it targets has arrived on the event bus,
 * then starts the intent and reports the outcome. The three pend methods share one pattern. Each
 * returns early on a null context or intent, and again when the sticky event already shows the
 * wanted target. Otherwise it subscribes to the sticky stream of ChannelGroupFirst,
 * ChannelGroupSecond or TabReselectEvent and waits at most 10 seconds for the first match. It then
 * starts a copy of the intent on the main thread and calls reportPendingScheme. The class keeps no
 * mutable fields; the only shared state is the sticky events held by the EventBus.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.applifecycle.AppLifecycleManager;
import com.tencent.reading.module.home.main.Navigate.event.TabReselectEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.event.CategoryEvent;
import com.tencent.reading.rss.event.TypedEvent;
import com.tencent.reading.rss.titlebar.model.ChannelGroupFirst;
import com.tencent.reading.rss.titlebar.model.ChannelGroupSecond;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.exception.ExceptionUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 启动后去执行pending的scheme
 */
public class HomeSchemePender {


    /**
     * Property key under which reportPendingScheme stores the launch kind; set once in the static
     * block.
     */
    private static final Object startTypeKey;

    static {
        startTypeKey = "startType";
    }

    /**
     * True when a TypedEvent is held as sticky on the bus, read without subscribing; isRssQCached
     * does the same for CategoryEvent.
     */
    public static boolean isRssCached() {
        return EventBus.getInstance().getSticky(TypedEvent.class) != null;
    }

    public static boolean isRssQCached() {
        return EventBus.getInstance().getSticky(CategoryEvent.class) != null;
    }

    /**
     * Compares tabId with the name of the last sticky ChannelGroupFirst and gives false when none
     * is held. TextUtils.equals treats two nulls as equal, so a null tabId matches a group whose
     * name is null.
     */
    public static boolean isSameChannelTab(String tabId) {
        ChannelGroupFirst rssTab = EventBus.getInstance().getSticky(ChannelGroupFirst.class);
        return rssTab != null && TextUtils.equals(tabId, rssTab.name);
    }

    /**
     * Same check as isSameChannelTab, made against the last sticky ChannelGroupSecond.
     */
    public static boolean isSameChannelBar(String tabName) {
        ChannelGroupSecond rssChannelBar =
                EventBus.getInstance().getSticky(ChannelGroupSecond.class);
        return rssChannelBar != null
                && TextUtils.equals(tabName, rssChannelBar.name);
    }

    /**
     * Starts the intent once the ChannelGroupFirst named tabId is on the bus; type is passed
     * unchanged to every report. A null context or intent returns silently, with no log and no
     * report.
     */
    public static void pendChannelScheme(String tabId, final int type, final Context context,
                                         final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // When the sticky group already has this name the method returns at once: it neither
        // starts the intent nor calls reportPendingScheme.
        if (HomeSchemePender.isSameChannelTab(tabId)) {
            UploadLogManager.debug("pendingScheme", "channel bar data is up-to-data, skip " +
                    "pending: " + intent.getDataString());
            return;
        }
        // Final copy so the anonymous Predicate and Consumer classes can capture it.
        final String finalTabId = tabId;
        UploadLogManager.debug("pendingScheme", "start to pend: " + intent.getDataString());
        // The sticky stream replays the last posted group first, then live ones; groups of other
        // tabs are skipped. The 10 s timeout covers the wait for the first group of tabId. take(1)
        // ends the wait after it, and the work moves to the main thread before startActivity.
        EventBus.getInstance().toObservableSticky(ChannelGroupFirst.class)
                .filter(new Predicate<ChannelGroupFirst>() {
                    @Override
                    public boolean test(ChannelGroupFirst event) throws Exception {
                        return TextUtils.equals(finalTabId, event.name);
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelGroupFirst>() {
                    // Because of take(1) this runs at most once per call. The Disposable returned
                    // by subscribe is not kept, so the wait ends only through the first match, the
                    // timeout or an error.
                    @Override
                    public void accept(ChannelGroupFirst channelGroupFirst) throws Exception {
                        handleChannel(channelGroupFirst);
                    }

                    public void handleChannel(ChannelGroupFirst event) {
                        UploadLogManager.debug("pendingScheme", "pending kb channel " +
                                "checkAndPendVideoChannelScheme come " + " tabId:  " +
                                finalTabId +
                                "  eventTabName:" + event.name);
                        // Repeats the filter's name test, so a group with another name returns
                        // here without starting anything.
                        if (!TextUtils.equals(finalTabId, event.name)) {
                            return;
                        }
                        UploadLogManager.debug("pendingScheme", "pending kb channel scheme " +
                                "executing: " + intent.getDataString());
                        // The Intent copy constructor builds a new object, so the caller's intent
                        // is not the one handed to startActivity.
                        Intent handleIntent = new Intent(intent);
                        context.startActivity(handleIntent);
                        // Result 0 marks a started scheme; the error path uses 1 for a timeout and
                        // 2 for any other failure.
                        reportPendingScheme(0, type, intent.getDataString());
                    }
                }, new Consumer<Throwable>() {
                    // Errors also arrive on the main thread, because observeOn sits after timeout.
                    // For example, if no matching group arrives within 10 s, timeout emits a
                    // TimeoutException and this branch reports result 1 with the caller's type.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        if (ExceptionUtils.isInstanceOfAny(throwable, TimeoutException.class)) {
                            UploadLogManager.error("pendingScheme", "kb channel pending scheme " +
                                    "timeout.", throwable);
                            reportPendingScheme(1, type, intent.getDataString());
                        } else {
                            UploadLogManager.error("pendingScheme", "error when executing " +
                                    "pending kb channel scheme.", throwable);
                            reportPendingScheme(2, type, intent.getDataString());
                        }
                    }
                });

    }

    /**
     * Same flow as pendChannelScheme, but waits for the ChannelGroupSecond whose name equals
     * tabId. It skips when the last sticky ChannelGroupSecond already has that name.
     */
    public static void pendChannelBarScheme(String tabId, final int type, final Context
            context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (HomeSchemePender.isSameChannelBar(tabId)) {
            UploadLogManager.debug("pendingScheme", "channel bar data is up-to-data, skip " +
                    "pending: " + intent.getDataString());
            return;
        }
        final String finalTabId = tabId;
        UploadLogManager.debug("pendingScheme", "start to pend: " + intent.getDataString());
        // The filter comes before timeout, so groups with other names are dropped before they
        // reach it and do not reset the 10 s timer. Only a matching item or the deadline ends the
        // wait.
        EventBus.getInstance().toObservableSticky(ChannelGroupSecond.class)
                .filter(new Predicate<ChannelGroupSecond>() {
                    @Override
                    public boolean test(ChannelGroupSecond event) throws Exception {
                        return TextUtils.equals(finalTabId, event.name);
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelGroupSecond>() {
                    @Override
                    public void accept(ChannelGroupSecond channelGroupFirst) throws Exception {
                        handleChannel(channelGroupFirst);
                    }

                    public void handleChannel(ChannelGroupSecond event) {
                        UploadLogManager.debug("pendingScheme", "pending kb channel " +
                                "checkAndPendVideoChannelScheme come " + " tabId:  " +
                                finalTabId +
                                "  eventTabName:" + event.name);
                        if (!TextUtils.equals(finalTabId, event.name)) {
                            return;
                        }
                        UploadLogManager.debug("pendingScheme", "pending kb channel scheme " +
                                "executing: " + intent.getDataString());
                        Intent handleIntent = new Intent(intent);
                        context.startActivity(handleIntent);
                        reportPendingScheme(0, type, intent.getDataString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        if (ExceptionUtils.isInstanceOfAny(throwable, TimeoutException.class)) {
                            UploadLogManager.error("pendingScheme", "kb channel pending scheme " +
                                    "timeout.", throwable);
                            reportPendingScheme(1, type, intent.getDataString());
                        } else {
                            UploadLogManager.error("pendingScheme", "error when executing " +
                                    "pending kb channel scheme.", throwable);
                            reportPendingScheme(2, type, intent.getDataString());
                        }
                    }
                });
    }

    /**
     * Waits for any TabReselectEvent with no content check, and reports with type fixed at 2
     * instead of a caller value.
     */
    public static void pendTabScheme(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Any TabReselectEvent already held as sticky counts as ready, so the method returns
        // without starting the intent or reporting.
        boolean tabCached = EventBus.getInstance().getSticky(TabReselectEvent.class) != null;
        if (tabCached) {
            UploadLogManager.debug("pendingScheme", "tab data is up-to-data, skip pending: " +
                    intent.getDataString());
            return;
        }
        UploadLogManager.debug("pendingScheme", "start to pend: " + intent.getDataString());
        // Unlike the channel methods there is no filter: the first TabReselectEvent delivered on
        // this stream starts the intent.
        EventBus.getInstance().toObservableSticky(TabReselectEvent.class)
                .timeout(10, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TabReselectEvent>() {
                    @Override
                    public void accept(TabReselectEvent tabReselectEvent) throws Exception {
                        handleEvent(tabReselectEvent);
                    }

                    public void handleEvent(TabReselectEvent tabReselectEvent) {
                        UploadLogManager.debug("pendingScheme", "pending tab scheme " +
                                "executing: " + intent.getDataString());
                        Intent handleIntent = new Intent(intent);
                        context.startActivity(handleIntent);
                        reportPendingScheme(0, 2, intent.getDataString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // A timeout is logged as a warning that carries the scheme string but not
                        // the throwable. Other errors log the throwable at error level. Both paths
                        // report type 2.
                        if (ExceptionUtils.isInstanceOfAny(throwable, TimeoutException.class)) {
                            UploadLogManager.warn("pendingScheme", "tab pending scheme timeout" +
                                    "." + intent.getDataString());
                            reportPendingScheme(1, 2, intent.getDataString());
                        } else {
                            UploadLogManager.error("pendingScheme", "error when executing " +
                                    "pending tab scheme.", throwable);
                            reportPendingScheme(2, 2, intent.getDataString());
                        }
                    }
                });
    }

    /**
     * Builds one kb_pending_scheme_event from the launch sub-mode, the caller's type, the result
     * code, the start kind, the scheme string and the 10 s wait, and sends it through
     * BossReporter.
     */
    public static void reportPendingScheme(int result, int type, String schemeString) {
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        p.put("schemeType", StartFromManager.getSubLaunchMode());
        p.put("type", type);
        p.put("result", result);
        int startType;
        // Start kind is 0 when the update-version flag is set, else 1 on a first launch, else 2.
        // The flag is tested first, so a first launch with the flag set still reports 0.
        if (UpdateVersionPrefs.isFlagEnabled()) {
            startType = 0;
        } else if (AppLifecycleManager.getInstance().isFirstLaunch()) {
            startType = 1;
        } else {
            startType = 2;
        }
        p.put(startTypeKey, startType);
        p.put("scheme", schemeString);
        // Fixed at 10 to match the timeout used by the three pend methods; changing one wait means
        // changing this value too.
        p.put("timeout", 10);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(),
                "kb_pending_scheme_event", p);
    }
}
