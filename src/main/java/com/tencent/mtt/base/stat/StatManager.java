/*
 * Process-wide singleton that takes stat records from callers and routes them by kind. Counted and
 * sampled events are wrapped in typed objects and submitted to a StatTask subclass, whose write
 * sends them to the backend. initWriter picks the backend lazily on first use: StatReporter2 in
 * the main process, StatContentClient elsewhere. Map-style events skip the tasks and go straight
 * to BeaconUploader, which drops any event name it reports as disabled. Exceptions from task
 * writes and from flush are swallowed, so a failing backend never reaches the caller.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.ETPV;
import MTT.STCommonAppInfo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.MTT.PooledStatItem;
import com.tencent.mtt.base.stat.MTT.StatEvent;
import com.tencent.mtt.base.stat.MTT.StatMetrics;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.base.stat.interfaces.UnitTimeReporter;
import com.tencent.mtt.base.stat.async.StatWorker;
import com.tencent.mtt.external.beacon.BeaconUploader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatManager {
    private final String tag;
    /**
     * Monitor for the double-checked creation of backend in initWriter.
     */
    Object lock;
    /**
     * Null until initWriter runs; every StatTask write and flush call methods on it.
     */
    StatCallback backend;
    Context appContext;
    StatTask<PooledStatItem> eventTask;
    StatTask<StatEvent> samplingTask;
    StatTask<STCommonAppInfo> appInfoTask;
    StatTask<StatMetrics> metricsTask;
    StatTask<CommContentPV> contentPvTask;
    StatTask<Integer> countTask;
    StatTask<ETPV> etPvTask;
    StatTask<CommStatData> statDataTask;
    private HashMap<String, String> commonParams;
    StatTask<CommStatData> pendingStatDataTask;
    private final Object extraLock;
    private UnitTimeReporter beaconDelegate;
    /**
     * Last level passed to setFlowLevel; it is stored here before the value is submitted to
     * countTask.
     */
    public int flowLevel;
    private boolean enabled;

    public enum SamplingRate {
        PERCENT_1,
        PERCENT_5,
        PERCENT_20,
        PERCENT_100
    }

    /**
     * Base for one write path per record type: subclasses implement write, and callers use submit,
     * which picks the thread to run it on.
     */
    abstract class StatTask<T> {
        public StatTask() {
        }

        // Outside the main process the write goes to the stat worker; on the main thread it is moved to a background task.
        private void dispatch(final T t) {
            if (!ThreadUtils.isMainProcess(StatManager.this.appContext)) {
                StatWorker.getInstance().post(new Runnable() {
                    public void run() {
                        try {
                            // Exceptions from write are discarded on all three paths, so one bad
                            // record never propagates to the poster.
                            StatTask.this.write(t);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (ThreadUtils.isMainThread()) {
                BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                    public void doRun() {
                        try {
                            StatTask.this.write(t);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                try {
                    StatTask.this.write(t);
                } catch (Exception e) {
                }
            }
        }

        protected abstract void write(T t) throws Exception;

        /**
         * A null record is ignored; otherwise the backend is created before dispatch, so write
         * never sees a null backend.
         */
        public void submit(T t) {
            if (t != null) {
                StatManager.this.initWriter();
                dispatch(t);
            }
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE only when getInstance first touches this class, and
     * class initialization makes that creation happen exactly once.
     */
    private static class InstanceHolder {
        public static final StatManager INSTANCE = new StatManager();
    }

    private StatManager() {
        this.tag = "StatManager";
        this.lock = new Object();
        this.backend = null;
        this.appContext = null;
        this.eventTask = null;
        this.samplingTask = null;
        this.appInfoTask = null;
        this.metricsTask = null;
        this.contentPvTask = null;
        this.countTask = null;
        this.etPvTask = null;
        this.statDataTask = null;
        this.commonParams = new HashMap<>();
        this.pendingStatDataTask = null;
        this.extraLock = new Object();
        this.beaconDelegate = null;
        this.flowLevel = 0;
        this.enabled = false;
        // The context captured here is used later by dispatch and initWriter to decide whether
        // this is the main process.
        this.appContext = ContextHolder.getAppContext();
        this.eventTask = new StatManager$1(this);
        this.samplingTask = new StatManager$5(this);
        this.appInfoTask = new StatManager$6(this);
        this.contentPvTask = new StatManager$7(this);
        this.countTask = new StatManager$8(this);
        this.etPvTask = new StatManager$9(this);
        this.statDataTask = new StatManager$10(this);
        this.pendingStatDataTask = new StatManager$11(this);
        this.metricsTask = new StatManager$12(this);
        // The extra-report provider is optional; when present, it is told the manager is ready,
        // and its beacon listener is registered with the uploader.
        ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
        if (provider != null) {
            provider.onStatManagerReady();
            BeaconUploader.getInstance().addUploadListener(provider.getBeaconListener());
        }
    }

    public static StatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Drops null or empty actions. The item comes from PooledStatItem.obtain, and eventTask's
     * write releases it after the backend consumes it. Every shown caller passes type 2.
     */
    private void recordAction(String action, int count, boolean isCached, int type, String extra) {
        if (!TextUtils.isEmpty(action)) {
            PooledStatItem item = PooledStatItem.obtain();
            item.message = action;
            item.count = count;
            item.isCached = isCached;
            item.type = type;
            item.extra = extra;
            ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
            if (provider != null) {
                provider.statLog("统计埋点", "action = " + action + ", value = " + count + ", rnExtInfo = " + extra);
            }
            // The log call above runs on the caller's thread, before submit, whichever thread the
            // write later runs on.
            this.eventTask.submit(item);
        }
    }

    /**
     * Creates the backend if needed and calls onStop on it. Outside the main process it also
     * flushes StatReporter. If onStop throws, the StatReporter flush is skipped.
     */
    public void flush() {
        initWriter();
        try {
            this.backend.onStop();
            if (!ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
                StatReporter.getInstance().flush();
            }
        } catch (Exception e) {
        }
    }

    public void setFlowLevel(int level) {
        this.flowLevel = level;
        // The level is boxed and handed to countTask, so it follows the same thread rules as other
        // stat writes.
        this.countTask.submit(Integer.valueOf(level));
    }

    public void reportEvent(String action) {
        // Defaults: count 1, cached true.
        reportEventWithFlag(action, 1, true);
    }

    public void reportEventValue(String action, int count) {
        // Carries an explicit count and marks the record as not cached.
        reportEventWithFlag(action, count, false);
    }

    public void reportEventWithFlag(String action, int count, boolean isCached) {
        recordAction(action, count, isCached, 2, null);
    }

    /**
     * Maps the rate to a fixed event name, e.g. PERCENT_5 gives MTT_RD_PERCENT_5, and submits a
     * StatEvent to samplingTask. A null or empty action, or a null rate, is dropped. The default
     * branch is not reached by the four declared constants.
     */
    public void reportSampledEventValue(String action, int count, boolean isAccu, SamplingRate samplingRate) {
        if (!TextUtils.isEmpty(action) && samplingRate != null) {
            String eventName;
            switch (samplingRate) {
                case PERCENT_1:
                    eventName = "MTT_RD_PERCENT_1";
                    break;
                case PERCENT_5:
                    eventName = "MTT_RD_PERCENT_5";
                    break;
                case PERCENT_20:
                    eventName = "MTT_RD_PERCENT_20";
                    break;
                case PERCENT_100:
                    eventName = "MTT_RD_PERCENT_100";
                    break;
                default:
                    eventName = null;
                    break;
            }
            if (!TextUtils.isEmpty(eventName)) {
                StatEvent statEvent = new StatEvent();
                statEvent.eventName = eventName;
                statEvent.action = action;
                statEvent.pv = count;
                statEvent.isAccu = isAccu;
                ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
                if (provider != null) {
                    provider.statLog("采样统计埋点", "action = " + action + ", value = 1");
                }
                this.samplingTask.submit(statEvent);
            }
        }
    }

    public void reportEventWithExtra(String action, int count, boolean isCached, String extra) {
        recordAction(action, count, isCached, 2, extra);
    }

    public void reportSampled(String action, SamplingRate samplingRate) {
        // Shorthand: count 1, accumulated.
        reportSampledEventValue(action, 1, true, samplingRate);
    }

    public void reportMapEvent(String eventName, Map<String, String> map) {
        // Goes straight to the beacon as a realtime event with notify off, without flattening the
        // map.
        reportEventDetails(eventName, map, false);
    }

    public void reportEventWithUrl(String eventName, Map<String, String> map, String url) {
        // Runs on the IO executor with notify off and uses the unsuffixed common event name.
        reportEventAsyncFlag(eventName, map, url, false);
    }

    /**
     * Same as reportEventAsyncFlag, except it uses the suffixed common event name
     * (MTT_STAT_COMMON_EVENT_S) and never notifies.
     */
    public void reportEventAsync(final String eventName, final Map<String, String> map, final String url) {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            public void run() {
                // The one-element array means only event_url can be set; event_url2 stays unset.
                String[] urls = {url};
                StatManager.this.sendEvent(eventName, map, true, urls, false);
            }
        });
    }

    public void reportEventAsyncFlag(final String eventName, final Map<String, String> map, final String url, final boolean notify) {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            public void run() {
                String[] urls = {url};
                StatManager.this.sendEvent(eventName, map, false, urls, notify);
            }
        });
    }

    public void reportEventDetails(String eventName, Map<String, String> map, boolean notify) {
        sendBeacon(eventName, true, -1, -1, map, notify);
    }

    /**
     * Wraps a caller event into one of the common beacon events. Nothing is sent when eventName is
     * empty or the map is null or empty. The caller's pairs do not become beacon fields; they are
     * flattened into event_details.
     */
    void sendEvent(String eventName, Map<String, String> map, boolean useSuffixedName, String[] urls, boolean notify) {
        if (!TextUtils.isEmpty(eventName) && map != null && !map.isEmpty()) {
            HashMap<String, String> hashMap = new HashMap<>();
            // qua2 is added as a separate field only when the caller's map lacks it; if the caller
            // supplies it, it appears only inside event_details.
            if (!map.containsKey("qua2")) {
                hashMap.put("qua2", AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_QUA2_3));
            }
            StringBuilder stringBuilder = new StringBuilder();
            Set<String> keySet = map.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                int appended = 0;
                // For example, {a=1, b=2} becomes "a=1&b=2" in the map's iteration order. Empty
                // keys are skipped, and a null value is appended as the text "null".
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        appended++;
                        stringBuilder.append(key).append("=").append(map.get(key));
                        if (appended < keySet.size()) {
                            stringBuilder.append("&");
                        }
                    }
                }
                hashMap.put("event_name", eventName);
                hashMap.put("event_details", stringBuilder.toString());
                // The first URL goes to event_url and the second, if any, to event_url2; each is
                // set only when non-empty.
                if (urls != null && urls.length > 0) {
                    String url = urls[0];
                    String url2 = null;
                    if (urls.length > 1) {
                        url2 = urls[1];
                    }
                    if (!TextUtils.isEmpty(url)) {
                        hashMap.put("event_url", url);
                    }
                    if (!TextUtils.isEmpty(url2)) {
                        hashMap.put("event_url2", url2);
                    }
                }
                // Each shown caller sends as realtime, with -1 for both event time and sample
                // rate.
                sendBeacon(useSuffixedName ? "MTT_STAT_COMMON_EVENT_S" : "MTT_STAT_COMMON_EVENT", true, -1, -1, hashMap, notify);
            }
        }
    }

    /**
     * The disabled check runs against the name actually sent; for wrapped events, that is the
     * common event name, not the caller's name.
     */
    public void sendBeacon(String eventName, boolean realtime, long eventTime, long sampleRate, Map<String, String> map, boolean notify) {
        BeaconUploader uploader = BeaconUploader.getInstance();
        if (!uploader.isStatDisabled(eventName)) {
            uploader.enqueueStatWithFlag(eventName, realtime, eventTime, sampleRate, map, notify);
        }
    }

    /**
     * Uses the same rate mapping as reportSampledEventValue but with MAP names, e.g. PERCENT_20
     * gives MTT_RD_MAP_PERCENT_20. It sends through sendStat, without the realtime or notify
     * flags. An empty map is not filtered out here.
     */
    public void reportSampledMap(Map<String, String> map, SamplingRate samplingRate) {
        if (map != null && samplingRate != null) {
            String eventName;
            switch (samplingRate) {
                case PERCENT_1:
                    eventName = "MTT_RD_MAP_PERCENT_1";
                    break;
                case PERCENT_5:
                    eventName = "MTT_RD_MAP_PERCENT_5";
                    break;
                case PERCENT_20:
                    eventName = "MTT_RD_MAP_PERCENT_20";
                    break;
                case PERCENT_100:
                    eventName = "MTT_RD_MAP_PERCENT_100";
                    break;
                default:
                    eventName = null;
                    break;
            }
            if (!TextUtils.isEmpty(eventName)) {
                BeaconUploader uploader = BeaconUploader.getInstance();
                if (!uploader.isStatDisabled(eventName)) {
                    uploader.sendStat(eventName, map);
                }
            }
        }
    }

    // Picks the writer once, depending on whether this is the main process.
    public void initWriter() {
        if (this.backend == null) {
            synchronized (this.lock) {
                // The second check under the lock stops a thread that waited on the lock from
                // replacing a backend another thread already set.
                if (this.backend == null) {
                    this.backend = ThreadUtils.isMainProcess(this.appContext) ? StatReporter2.getInstance() : StatContentClient.getInstance();
                }
            }
        }
    }
}
