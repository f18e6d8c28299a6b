/*
 * Process-wide gateway for statistics events. Events become ReportTask runnables posted to a
 * dedicated HandlerThread; when posting fails or sending is disabled they wait in pendingTasks
 * until flushPendingTasks reposts them. The BeaconService is built lazily by tryUpload (which
 * getQimei and getQimei36 also call): it creates a BeaconAdapter, initialises it with AppConfig
 * values and this object as qimei callback, then resolves a user id and flushes. Qimei results
 * arrive in onQimeiDispatch, are cached in fields and handed to callbacks queued by requestQimei.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatConfigHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.async.StatReporter;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.config.stat.AppConfig;
import com.tencent.qimei.api.a_2;
import com.tencent.qimei.api.QimeiInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeaconUploader implements a_2 {
    public static abstract interface StatCallback {
        public abstract void onStat(String event, Map<String, String> properties);
    }

    public static abstract interface QimeiCallback {
        public abstract void onResult(int code, String qimei);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BeaconUploader instance = null;
    public volatile boolean uploadEnabled;
    BeaconService service;
    /**
     * When false, tryUpload switches the default channel id to "stat" before initialising.
     */
    protected boolean isUploadProcess;
    public String userId;
    /**
     * Zero-length arrays here and below serve only as lock monitors.
     */
    private static byte[] classLock = new byte[0];
    private byte[] pendingLock = new byte[0];
    /**
     * Created lazily under pendingLock; holds tasks that could not be posted yet.
     */
    private List<ReportTask> pendingTasks;
    private Looper looper;
    private Handler handler;
    /**
     * attemptCount and lastAttemptTime throttle initUploader via tryUpload; retryCount caps the
     * delayed user-id retries in initUserAndFlush at five.
     */
    private int attemptCount;
    private long lastAttemptTime;
    private int retryCount;
    /**
     * ChannelID uses defaultChannelId while channelMode is below 1, and channelId otherwise.
     */
    private String defaultChannelId = "qb";
    private String channelId = defaultChannelId;
    private Context context;
    private byte[] listenerLock = new byte[0];
    private List<UploadListener> uploadListeners;
    private int channelMode = -1;
    /**
     * Starts at -1 so the 30 s gate in refreshImeiPrivacy passes on the first call.
     */
    private long lastPrivacyCheckTime = -1L;
    private boolean imeiPrivacyGranted;
    /**
     * Built on the first addChannelId call with a non-empty event and map.
     */
    private static Set<String> channelIdEvents = null;
    private StatManager.SamplingRate samplingRate =
            StatManager.SamplingRate.PERCENT_5;
    private Object serviceLock = new Object();
    private Object qimeiLock = new Object();
    private String qimei = "";
    private String qimei36 = "";
    /**
     * Stamped just before service.init so onQimeiDispatch can measure how long the result took.
     */
    private long lastQimeiRequestTime;
    /**
     * Also used as its own monitor by addQimeiCallback and dispatchQimeiResult.
     */
    private HashSet<QimeiCallback> qimeiCallbacks = new HashSet<>();
    public StatCallback statCallback;
    /**
     * Read from AppConfig in startService; false until then, so early events take the non-direct
     * path in enqueueStatFull.
     */
    private boolean directUploadEnabled;
    /**
     * When true, tasks that are not flagged as errored skip posting and go straight to
     * pendingTasks.
     */
    private volatile boolean sendingDisabled;

    /**
     * The first call also starts the HandlerThread in the constructor.
     */
    public static BeaconUploader getInstance() {
        if (instance == null) {
            synchronized (classLock) {
                if (instance == null) {
                    instance = new BeaconUploader();
                }
            }
        }
        return instance;
    }


    private BeaconUploader() {
        // Every posted task and delayed retry runs on this one thread, in the order posted.
        HandlerThread thread = new HandlerThread("BeaconUploader", Thread.MAX_PRIORITY);
        thread.start();
        // getLooper blocks until the thread has prepared its looper, so the Handler can be built
        // right after.
        looper = thread.getLooper();
        handler = new Handler(looper);
        context = ContextHolder.getAppContext();
        this.isUploadProcess = AppConfig.getInstance().isUploadProcess();
    }

    @Deprecated
    public void onLegacyInit() {
    }


    /**
     * Resolves the user id, then pushes it into the service, notifies listeners and flushes
     * pending tasks. Returns false when there is no service, when a retry has been scheduled, or
     * when the service throws; returns true otherwise.
     */
    boolean initUserAndFlush() {
        if (service == null) {
            return false;
        }

        if (AppConfig.getInstance().userSpecialStat()) {
            userId = AppConfig.getInstance().getUserId();
        } else {
            if (TextUtils.isEmpty(userId)) {
                if (GuidManager.getInstance().isValid()) {
                    userId = GuidManager.getInstance().getGuidString();
                }

                // No user id yet: retry a limited number of times
                if (TextUtils.isEmpty(userId) && retryCount < 5) {
                    // Up to five retries, each 5 s apart on the handler thread. Once retryCount
                    // reaches 5 the method goes on with whatever userId holds.
                    retryCount++;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initUserAndFlush();
                        }
                    }, 5000L);
                    return false;
                }
            }
        }

        try {
            service.setUserId(userId);
            // false makes every listener receive onPaused.
            notifyUploadListeners(false);
            // Not forced, so the flush only happens if isServiceReady, meaning userId is
            // non-empty.
            flushPendingTasks(false);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Calls each queued callback once, then empties the set. A sampled success stat (code 0) or
     * fail stat is reported per callback, so three waiting callbacks give three reports. Callbacks
     * run while the set's monitor is held.
     */
    private void dispatchQimeiResult(int code, String qimei) {
        synchronized (qimeiCallbacks) {
            if (qimeiCallbacks.size() > 0) {
                Iterator<QimeiCallback> it = qimeiCallbacks.iterator();
                while (it.hasNext()) {
                    QimeiCallback cb = it.next();
                    if (code == 0) {
                        StatManager.getInstance()
                                .reportSampled("GETQIMIE_SUCC", samplingRate);
                    } else {
                        StatManager.getInstance()
                                .reportSampled("GETQIMIE_FAIL", samplingRate);
                    }
                    cb.onResult(code, qimei);
                }
                qimeiCallbacks.clear();
            }
        }
    }

    /**
     * A callback already present is not added again; the method always returns true.
     */
    private boolean addQimeiCallback(QimeiCallback cb) {
        synchronized (qimeiCallbacks) {
            if (!qimeiCallbacks.contains(cb)) {
                qimeiCallbacks.add(cb);
            }
        }
        return true;
    }

    /**
     * Adds a ChannelID entry to the caller's map, in place, for four event names only, and never
     * replaces an existing ChannelID. Null or empty events and maps are left alone.
     */
    private void addChannelId(String event, Map<String, String> properties) {
        if (TextUtils.isEmpty(event) || properties == null || properties.isEmpty()) {
            return;
        }
        if (channelIdEvents == null) {
            channelIdEvents = new HashSet<String>();
            channelIdEvents.add("MTT_STAT_ENTRY");
            channelIdEvents.add("MTT_STAT_TRAF");
            channelIdEvents.add("MTT_STAT_PV");
            channelIdEvents.add("MTT_CORE_DIRECT_INFO");
        }
        if (channelIdEvents.contains(event) && !properties.containsKey("ChannelID")) {
            // channelMode starts at -1, so for example "MTT_STAT_PV" with {"a":"1"} gains
            // ChannelID="qb", or the value last given to setChannelId.
            properties.put("ChannelID", channelMode < 1 ? defaultChannelId : channelId);
        }
    }

    /**
     * forceFlush skips the readiness check. Without it, nothing is sent until a service and user
     * id exist.
     */
    private void flushPendingTasks(boolean forceFlush) {
        if (!forceFlush && !isServiceReady()) {
            return;
        }
        synchronized (pendingLock) {
            if (pendingTasks == null || pendingTasks.isEmpty()) {
                return;
            }
            int i = pendingTasks.size() - 1;
            // Walks backwards so that remove(i) never shifts an index not yet visited. Null tasks
            // are dropped; tasks that fail to post stay queued.
            for (; i >= 0; i--) {
                ReportTask task = pendingTasks.get(i);
                if (task == null || postTask(task)) {
                    pendingTasks.remove(i);
                }
            }
        }
    }

    /**
     * Re-reads the IMEI privacy flag at most once every 30 s and stops once it is granted. A new
     * value reaches the service only if one exists.
     */
    private void refreshImeiPrivacy() {
        long now = System.currentTimeMillis();
        if (!imeiPrivacyGranted && now - lastPrivacyCheckTime >= 30000L) {
            lastPrivacyCheckTime = now;
            imeiPrivacyGranted = StatConfigHolder.getAdapter().readIMeiPrivacyGranted();
            setPrivacyConfig(ReportConfig.of(imeiPrivacyGranted));
        }
    }

    /**
     * true calls onResumed and false calls onPaused on each non-null listener.
     */
    private void notifyUploadListeners(boolean uploadChanged) {
        if (uploadListeners == null) {
            return;
        }
        synchronized (listenerLock) {
            for (UploadListener listener : uploadListeners) {
                if (listener == null) {
                    continue;
                }
                if (uploadChanged) {
                    listener.onResumed();
                } else {
                    listener.onPaused();
                }
            }
        }
    }

    /**
     * Time and count are recorded before any step, so failed attempts also count toward
     * tryUpload's limits.
     */
    private boolean initUploader() {
        lastAttemptTime = System.currentTimeMillis();
        attemptCount++;
        if (!createService()) {
            return false;
        }
        if (!startService()) {
            return false;
        }
        return initUserAndFlush();
    }

    /**
     * Any Throwable while constructing BeaconAdapter leaves service unset and returns false.
     */
    private boolean createService() {
        if (context == null) {
            return false;
        }
        BeaconAdapter adapter = null;
        try {
            BeaconAdapter bdAdapter = new BeaconAdapter();
            adapter = bdAdapter;
        } catch (Throwable th) {
        }
        if (adapter != null) {
            service = adapter;
            return true;
        }
        return false;
    }

    /**
     * Reads config, stamps the qimei request time and reports GETQIMIE before init, so the latency
     * measured in onQimeiDispatch covers init itself. On any Exception or Error, service is reset
     * to null so a later tryUpload can build it again.
     */
    private boolean startService() {
        if (service == null) {
            return false;
        }
        boolean started = false;
        try {
            directUploadEnabled = AppConfig.getInstance()
                    .isBeaconDirectUploadEnabled();
            boolean debugable = AppConfig.getInstance().isDebugable();
            String appKey =
                    debugable ? AppConfig.getInstance().getRealTimeDebugV2AppKey()
                            : AppConfig.getInstance().getAppKey();
            String channelId = AppConfig.getInstance().getChannelId();
            String appVersion = AppConfig.getInstance().getAppVersion();
            // service is already assigned here, so the extra info is forwarded before service.init
            // runs.
            setExtraInfo(AppConfig.getInstance().getAdditionalInfo());
            lastQimeiRequestTime = System.currentTimeMillis();
            StatReporter.report("GETQIMIE");

            imeiPrivacyGranted = StatConfigHolder.getAdapter().readIMeiPrivacyGranted();
            service.init(context, debugable, appKey, appVersion, channelId,
                    ReportConfig.of(imeiPrivacyGranted), this);
            started = true;
        } catch (Exception ignore) {
        } catch (Error er) {
        }
        if (!started) {
            service = null;
        }
        return started;
    }


    /**
     * rc is 0 only when this dispatch carried a non-empty qimei. The SUCC/FAIL stats instead check
     * the cached field, which may hold an earlier value.
     */
    @Override
    public void onQimeiDispatch(QimeiInfo qimeiInfo) {
        int rc = -1;
        if (qimeiInfo != null && !TextUtils.isEmpty(qimeiInfo.getQimei())) {
            qimei = qimeiInfo.getQimei();
            rc = 0;
        }
        if (!TextUtils.isEmpty(qimei)) {
            StatManager.getInstance().reportSampled("SDKQIMIE_SUCC", samplingRate);
            StatReporter.report("GETQIMIE_SUC");
        } else {
            StatManager.getInstance().reportSampled("SDKQIMIE_FAIL", samplingRate);
            StatReporter.report("GETQIMIE_FAIL");
        }
        // Report how long the qimei request took, bucketed by duration
        long elapsed = System.currentTimeMillis() - lastQimeiRequestTime;
        // For example, 30 ms reports GETQIMIE_SP_0, 120 ms reports SP_1 and 800 ms reports SP_2.
        if (elapsed <= 50L) {
            StatReporter.report("GETQIMIE_SP_0");
        } else if (elapsed <= 200L) {
            StatReporter.report("GETQIMIE_SP_1");
        } else {
            StatReporter.report("GETQIMIE_SP_2");
        }
        // Callbacks get the cached qimei; qimei36 is updated only after they have run.
        dispatchQimeiResult(rc, qimei);
        if (qimeiInfo != null && !TextUtils.isEmpty(qimeiInfo.getQimei3())) {
            qimei36 = qimeiInfo.getQimei3();
        }
        if (!TextUtils.isEmpty(qimei36)) {
            StatManager.getInstance().reportSampled("SDKQIMIE36_SUCC", samplingRate);
            StatReporter.report("GETQIMIE36_SUC");
        } else {
            StatManager.getInstance().reportSampled("SDKQIMIE36_FAIL", samplingRate);
            StatReporter.report("GETQIMIE36_FAIL");
        }
    }

    /**
     * Returns the cached value if present. Otherwise it asks the service, swallowing any
     * Throwable, or, with no service, runs tryUpload under serviceLock. It then returns whatever
     * qimei holds.
     */
    public String getQimei() {
        if (!TextUtils.isEmpty(qimei)) {
            StatManager.getInstance().reportSampled("GETQIMIE_SUCC", samplingRate);
            return qimei;
        }
        // Local copy, because startService can reset the field to null between the check and the
        // call.
        BeaconService bdService = service;
        if (bdService != null) {
            try {
                qimei = bdService.getQimei2();
            } catch (Throwable th) {
            }
        } else {
            // serviceLock serialises tryUpload calls from this path and from getQimei36.
            synchronized (serviceLock) {
                tryUpload();
                StatManager.getInstance()
                        .reportSampled("GETQIMIE_NOINIT", samplingRate);
            }
        }
        if (!TextUtils.isEmpty(qimei)) {
            StatManager.getInstance().reportSampled("GETQIMIE_SUCC", samplingRate);
        } else {
            StatManager.getInstance().reportSampled("GETQIMIE_FAIL", samplingRate);
        }
        return qimei;
    }

    /**
     * Posts onUploadChanged(true) to the handler thread without a wake-up signal.
     */
    public void notifyUploader() {
        runSyncUpload(null);
    }

    protected void addPendingTask(ReportTask task) {
        if (task == null) {
            return;
        }
        synchronized (pendingLock) {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(task);
        }
    }

    public void setPrivacyConfig(ReportConfig config) {
        BeaconService bdService = service;
        if (bdService != null) {
            bdService.setPrivacyConfig(config);
        }
    }

    /**
     * Answers at once if qimei is cached. The second check after registering covers a qimei that
     * arrives between the first check and the add; the dispatch then drains every queued callback.
     */
    public void requestQimei(QimeiCallback cb) {
        if (cb == null) {
            return;
        }
        if (!TextUtils.isEmpty(qimei)) {
            cb.onResult(0, qimei);
            return;
        }
        addQimeiCallback(cb);
        if (!TextUtils.isEmpty(qimei)) {
            dispatchQimeiResult(0, qimei);
        }
    }

    public void addUploadListener(UploadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerLock) {
            if (uploadListeners == null) {
                uploadListeners = new ArrayList<>();
            }
            if (!uploadListeners.contains(listener)) {
                uploadListeners.add(listener);
            }
        }
    }

    /**
     * Runs on the handler thread after tasks already posted. A non-null signal is notified after
     * onUploadChanged, so a caller waiting on it resumes then.
     */
    public void runSyncUpload(final Object signal) {
        postDelayed(new Runnable() {
            public void run() {
                onUploadChanged(true);
                if (signal != null) {
                    synchronized (signal) {
                        signal.notify();
                    }
                }
            }
        }, 0L);
    }

    public void setChannelId(String channelId) {
        // Replaces the value ChannelID uses while channelMode is below 1; a null argument throws
        // NullPointerException from the String constructor.
        this.defaultChannelId = new String(channelId);
    }

    public void sendStat(String event, Map<String, String> properties) {
        // Goes through enqueueStatWithFlag with realtime true and -1 for both event time and
        // sample rate.
        sendStatWithFlag(event, properties, false);
    }

    public void sendStatWithFlag(String event, Map<String, String> properties,
                                 boolean notify) {
        enqueueStatWithFlag(event, true, -1L, -1L, properties, notify);
    }

    /**
     * Used for the direct-upload path; the task is built with both trailing flags true and sender
     * pointing back here. While sending is disabled, or if posting fails, it waits in
     * pendingTasks.
     */
    public void enqueueStat(String event, boolean realtime, long eventTime,
                            long sampleRate, Map<String, String> properties) {
        ReportTask task =
                new EventReportTask(event, realtime, eventTime, sampleRate, properties,
                        true, true);
        task.sender = this;

        if (sendingDisabled) {
            addPendingTask(task);
        } else if (!postTask(task)) {
            addPendingTask(task);
        }
    }

    public void enqueueStatWithFlag(String event, boolean realtime, long eventTime,
                                    long sampleRate, Map<String, String> properties,
                                    boolean notify) {
        enqueueStatFull(event, realtime, eventTime, sampleRate, properties, notify,
                false);
    }

    /**
     * When direct upload is enabled, notify and errored are ignored and enqueueStat handles the
     * event. Otherwise an errored task gets retryOnFailure and is posted even while sending is
     * disabled.
     */
    public void enqueueStatFull(String event, boolean realtime, long eventTime,
                                long sampleRate, Map<String, String> properties,
                                boolean notify, boolean errored) {
        if (directUploadEnabled) {
            enqueueStat(event, realtime, eventTime, sampleRate, properties);
        } else {
            ReportTask task =
                    new EventReportTask(event, realtime, eventTime, sampleRate,
                            properties, notify, false);
            task.retryOnFailure = errored;
            task.sender = this;
            if ((!sendingDisabled || errored)) {
                if (!postTask(task)) {
                    addPendingTask(task);
                }
            } else {
                addPendingTask(task);
            }
        }
    }

    @Deprecated
    public boolean isStatDisabled(String event) {
        return false;
    }

    public void setExtraInfo(Map<String, String> extraInfo) {
        BeaconService bdService = service;
        if (bdService != null) {
            bdService.setExtraInfo(extraInfo);
        }
    }

    @Deprecated
    protected void onUploadChanged(boolean notify) {
    }

    /**
     * Both a service and a non-empty userId are required; flushPendingTasks and tryUpload rely on
     * this.
     */
    public boolean isServiceReady() {
        return service != null && !TextUtils.isEmpty(userId);
    }

    /**
     * Returns false for a null task, a missing handler, or a Handler that refuses the post.
     */
    protected boolean postTask(ReportTask task) {
        if (task == null || handler == null) {
            return false;
        }
        return handler.post(task);
    }

    protected boolean postDelayed(Runnable task, long delay) {
        if (task == null || handler == null) {
            return false;
        }
        return handler.postDelayed(task, delay);
    }

    /**
     * Adds ChannelID, then calls sendStat when normalized is true and sendStatWithFlag with notify
     * otherwise, always passing a null appKey. statCallback sees the event whether or not the send
     * was accepted. Any Throwable, or having no service, yields false.
     */
    public boolean sendStatInternal(String event, boolean realtime, long eventTime,
                                    long sampleRate, Map<String, String> properties,
                                    boolean notify, boolean normalized) {
        boolean sent = false;
        BeaconService bdService = service;
        if (bdService != null) {
            try {
                addChannelId(event, properties);
                if (!normalized) {
                    sent = service.sendStatWithFlag(event, realtime, null, properties,
                            notify);
                } else {
                    sent = service.sendStat(event, realtime, null, properties);
                }
                if (statCallback != null) {
                    statCallback.onStat(event, properties);
                }
            } catch (Throwable th) {
            }
        }
        return sent;
    }

    /**
     * Same flow as getQimei, but for qimei36, and guarded by the same serviceLock.
     */
    public String getQimei36() {
        if (!TextUtils.isEmpty(qimei36)) {
            StatManager.getInstance().reportSampled("GETQIMIE36_SUCC", samplingRate);
            return qimei36;
        }
        BeaconService bdService = service;
        if (bdService != null) {
            try {
                qimei36 = bdService.getQimei36();
            } catch (Throwable th) {
            }
        } else {
            synchronized (serviceLock) {
                tryUpload();
                StatManager.getInstance()
                        .reportSampled("GETQIMIE36_NOINIT", samplingRate);
            }
        }
        if (!TextUtils.isEmpty(qimei36)) {
            StatManager.getInstance().reportSampled("GETQIMIE36_SUCC", samplingRate);
        } else {
            StatManager.getInstance().reportSampled("GETQIMIE36_FAIL", samplingRate);
        }
        return qimei36;
    }

    /**
     * Order matters: refresh privacy, return true if ready, and return false if a service exists
     * but is still waiting for a user id. With attemptCount starting at 0 and the check being
     * greater than 5, at most six initUploader runs happen. lastAttemptTime starts at 0, so the
     * first call always passes the 5 s gate.
     */
    public boolean tryUpload() {
        refreshImeiPrivacy();
        if (isServiceReady()) {
            return true;
        }
        if (TextUtils.isEmpty(userId) && service != null) {
            return false;
        }
        // At most a few init attempts, spaced at least 5 seconds apart
        if (attemptCount > 5
                || System.currentTimeMillis() - lastAttemptTime < 5000L) {
            return false;
        }
        if (!isUploadProcess) {
            // Events from non-upload processes are tagged with channel "stat".
            setChannelId("stat");
        }
        return initUploader();
    }
}
