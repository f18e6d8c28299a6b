/*
 * Every public tracking call posts a task to one single-thread executor, so tasks run in the order
 * they were posted. The constructor posts InitTask before getInstance returns, which puts it ahead
 * of any later task. The package-visible fields are the state handed to the tasks that receive
 * this instance. Each send increments the in-flight count and onEventSendDone decrements it. When
 * the count falls to zero, or a send finds nothing cached, the registered callback runs.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.odk.StatCallback;
import com.tencent.odk.StatConfig;
import com.tencent.odk.client.iostat.EventStore;
import com.tencent.odk.client.iostat.StatEvent;
import com.tencent.odk.client.service.event.CustomEvent;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The statistics service of one process. Its tasks run in order on one thread: InitTask first
 * (stores, network monitor, app and device facts, then ready), then each tracked event or
 * exception. An event goes out as the report strategy says: INSTANT sends it at once when there
 * is a network, BATCH gathers events into batches of StatConfig.getMaxBatchReportCount(),
 * ONLY_WIFI sends on Wi-Fi, APP_LAUNCH stores it for the next start; what cannot be sent is
 * stored. A registered StatCallback hears when no send is left in flight.
 */
public class ResponseValidator {
    /**
     * Static; set by the constructor and null before the first getInstance.
     */
    static Context appContext;
    private static volatile ResponseValidator instance;

    final AtomicBoolean ready = new AtomicBoolean(false);
    final EventCache eventCache = new EventCache();
    public volatile boolean crashed = false;
    SharedPreferences prefs;
    boolean userStatEnabled = false;
    final NetworkObserver networkListener = new NetworkChangeListener(this);
    long wifiFlowStart;
    long mobileFlowStart;
    /**
     * Written by saveFlow under "wifi_flow" and "mobile_flow", and only when prefs is set.
     */
    long appWifiFlow;
    long appMobileFlow;
    final SessionManager sessionManager = new SessionManager();
    /**
     * One thread serializes all posted tasks, including the OmgidLoadTask that afterInit queues
     * behind them.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    volatile String omgid;
    volatile String omgidAlt;
    /**
     * The compare-and-set lets only one afterInit run queue OmgidLoadTask while the flag stays
     * true.
     */
    final AtomicBoolean omgidLoading = new AtomicBoolean(false);
    /**
     * Number of sends started but not yet reported done.
     */
    private final AtomicInteger sending = new AtomicInteger(0);
    private volatile StatCallback callback;

    final Runnable afterInit = new Runnable() {
        @Override
        public void run() {
            if (StatConfig.isAutoExceptionEnabled()) {
                Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
                // When the default handler is already a CrashHandler, no second one is stacked on
                // it. The new handler is given the handler it replaces.
                if (!(current instanceof CrashHandler)) {
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext, current));
                }
            }
            if (omgidLoading.compareAndSet(false, true)) {
                executor.execute(new OmgidLoadTask(ResponseValidator.this));
            }
        }
    };

    private ResponseValidator(Context context) {
        // The application context is preferred so the static does not hold an activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        executor.execute(new InitTask(this));
    }

    /**
     * The first call needs a context; later calls may pass null.
     */
    public static ResponseValidator getInstance(Context context) {
        // Double-checked locking. The null-context check applies only while no instance exists, so
        // later calls may pass null.
        if (instance == null) {
            synchronized (ResponseValidator.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("the statistics service needs a context");
                    }
                    instance = new ResponseValidator(context);
                }
            }
        }
        return instance;
    }

    static Context getAppContext() {
        return appContext;
    }

    public void trackEvent(Context context, String eventId, String[] args, Properties properties) {
        // Checked when the task is posted, so events tracked while tracking is disabled are
        // dropped without a trace.
        if (!StatConfig.isEventTrackingEnabled()) {
            return;
        }
        executor.execute(new EndEventTask(this, eventId, args, properties));
    }

    /**
     * Tracks the event, then sends everything held in memory.
     */
    public void trackEventImmediate(Context context, String eventId, String[] args, Properties properties) {
        trackEvent(context, eventId, args, properties);
        // Queued on the same thread after EndEventTask, so it runs after that event's task.
        executor.execute(new CommitAllEventsTask(this));
    }

    /**
     * Sends every event held in memory, and then those stored on the device.
     */
    public void commitEvents() {
        executor.execute(new CommitAllEventsTask(this));
    }

    public void reportException(Context context, Throwable error) {
        // A null error is ignored.
        if (error != null) {
            executor.execute(new ExceptionReportTask(this, error));
        }
    }

    public void registerCallback(StatCallback cb) {
        // Only one callback is kept; registering another replaces it, and null removes it.
        callback = cb;
    }

    boolean isEventValid(String eventName, CustomEvent event) {
        return StatConfig.isEventTrackingEnabled() && !TextUtils.isEmpty(eventName) && event != null;
    }

    public boolean isIoStatEnabled() {
        // Needs both the config switch and userStatEnabled, which starts false.
        return StatConfig.isStatisticsEventReportEnabled() && userStatEnabled;
    }

    public String getOmgId() {
        return omgid == null ? "" : omgid;
    }

    boolean isUserIdFixed() {
        return !TextUtils.isEmpty(StatConfig.getUserId());
    }

    void reportEvent(String eventJson, int type) {
        // Every reported event refreshes the session clock.
        sessionManager.update(true, System.currentTimeMillis());
        StatEvent event = new StatEvent(eventJson);
        NetworkMonitor network = NetworkMonitor.getInstance(appContext);
        // The strategy is read from StatConfig on each event, so a change applies from the next
        // event.
        switch (StrategySwitchMap.$SwitchMap$com$tencent$odk$OdkStatReportStrategy[
                StatConfig.getReportStrategy(appContext).ordinal()]) {
            case 1: // BATCH
                eventCache.add(event);
                // For example, with a batch count of 30 the 30th cached event triggers sending one
                // batch taken from the cache.
                if (eventCache.getCachedEventCount() >= StatConfig.getMaxBatchReportCount()) {
                    sendCachedEvents();
                }
                break;
            case 2: // ONLY_WIFI
                // Without Wi-Fi the event is stored, not sent or cached.
                if (network.isWifi()) {
                    send(event);
                } else {
                    store(event);
                }
                break;
            case 3: // APP_LAUNCH
                store(event);
                break;
            default: // INSTANT
                // isNetworkAvailable also refreshes NetworkMonitor's cached type.
                if (network.isNetworkAvailable()) {
                    send(event);
                } else {
                    store(event);
                }
                break;
        }
    }

    private void send(StatEvent event) {
        // Incremented before the task is queued, so the count already includes this send when it
        // finishes.
        sending.incrementAndGet();
        TaskExecutor.execute(new EventSendTask(appContext, event, null));
    }

    private void store(StatEvent event) {
        List<StatEvent> one = new ArrayList<StatEvent>(1);
        one.add(event);
        EventStore.getInstance(appContext).insert(one, false);
    }

    @SuppressWarnings("unchecked")
    void sendCachedEvents() {
        List<StatEvent> batch = eventCache.pollBatch();
        // With nothing cached, the callback still runs if no send is in flight, so a commit with
        // nothing pending still completes.
        if (batch == null || batch.isEmpty()) {
            notifyIfIdle();
            return;
        }
        sending.incrementAndGet();
        TaskExecutor.execute(new EventSendTask(appContext, batch, null));
    }

    void sendEventsImmediately() {
        // Each pass takes one batch out, and each batch is its own counted send.
        while (eventCache.getCachedEventCount() > 0) {
            sendCachedEvents();
        }
    }

    @SuppressWarnings("unchecked")
    void saveEventsToStore() {
        List<StatEvent> batch;
        // Stores each batch taken out until pollBatch returns null.
        while ((batch = eventCache.pollBatch()) != null) {
            EventStore.getInstance(appContext).insert(batch, true);
        }
    }

    void onEventSendDone() {
        // The counter is clamped to 0 so extra completions cannot leave it negative. For example,
        // with two sends in flight, the first completion leaves 1 and no callback, and the second
        // reaches 0 and runs the callback.
        if (sending.decrementAndGet() <= 0) {
            sending.set(0);
            notifyIfIdle();
        }
    }

    private void notifyIfIdle() {
        StatCallback cb = callback;
        // The callback runs on the thread that completed the last send, or on the caller's thread
        // when nothing was cached.
        if (cb != null && sending.get() == 0) {
            cb.onComplete();
        }
    }

    void saveFlow() {
        // Nothing is saved while prefs is unset.
        if (prefs != null) {
            prefs.edit().putLong("wifi_flow", appWifiFlow).putLong("mobile_flow", appMobileFlow).apply();
        }
    }

    /**
     * Starts a new session when more than StatConfig.getSessionTimeout() passed since the last
     * activity.
     */
    static final class SessionManager {
        private long lastActive;
        private long sessionId;

        /**
         * Synchronized so that lastActive and sessionId change together.
         */
        synchronized void update(boolean fromEvent, long now) {
            // The first call always starts a session. For example, with a timeout of 30,000 ms,
            // lastActive 1,000,000 and now 1,031,000, the gap 31,000 exceeds the timeout, so
            // sessionId becomes 1031 (seconds).
            if (lastActive == 0 || now - lastActive > StatConfig.getSessionTimeout()) {
                sessionId = now / 1000;
                ErrorLogger.logDebug("new session " + sessionId + (fromEvent ? " on an event" : " at start"));
            }
            lastActive = now;
        }
    }
}
