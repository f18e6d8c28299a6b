/*
 * Schedules report uploads: live request tasks wait in pendingItems, uploads from the cache run as
 * CacheReportTask entries in runningTasks, and reportCacheToServer starts a new one only when none
 * is running. removePendingItem and removeRunningTask receive each task's outcome. On success they
 * record latency and try the next cache upload; on failure they store unsent requests in the cache
 * and schedule a retry with exponential backoff. A debounced flush copies pending requests into
 * the cache once the configured timeout passes without another scheduleFlush call. Retries are
 * scheduled only in the foreground, a cache upload also needs the network, and shared state is
 * guarded by the scheduler's lock plus each list's own lock.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.module.rad.report.events.EventReportConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 调度器
 * <p/>
 * 上报任务调度器
 */
public class ReportScheduler {

    /**
     * Placeholder value; the constructor replaces it with the configured tag used by every debug
     * log here.
     */
    private  String logTag = "ReportMonitor";

    /**
     * Latency statistics in milliseconds, updated only by recordEnd for tasks that finished
     * successfully.
     */
    private int completedCount;

    private int totalLatency;

    private int averageLatency;

    /**
     * Retries scheduled since the last reset; it sets both the next delay and the point where
     * retrying stops.
     */
    private int backoffCount;

    /**
     * Handle of the scheduled flush, or null once it has run, so scheduleFlush can cancel a flush
     * that is still waiting.
     */
    public String pendingFlushToken;

    /**
     * True while a retry timer is waiting; removePendingItem does not schedule another retry while
     * it is set.
     */
    public boolean timerScheduled;

    private String retryToken;

    private EventService reportContext;

    private TaskScheduler taskScheduler;

    private List<ReportRequestTask> pendingItems;

    private List<CacheReportTask> runningTasks;

    private HashSet<Long> blockedIds;

    private CacheManager reportCache;

    /**
     * Start time in milliseconds per task id. Entries for failed tasks stay until the same id is
     * started again and then succeeds.
     */
    private ConcurrentHashMap<Long, Long> startTimes;

    public ReportScheduler(EventService eventService,
                           CacheManager cacheManager,
                           TaskScheduler taskScheduler) {

        this.reportContext = eventService;
        this.reportCache = cacheManager;
        this.taskScheduler = taskScheduler;

        // init list
        this.pendingItems = new ArrayList<ReportRequestTask>();
        this.runningTasks = new ArrayList<CacheReportTask>();
        this.blockedIds = new HashSet<Long>();
        this.startTimes = new ConcurrentHashMap<Long, Long>();
        this.logTag = reportContext.config.tag;
    }


    private void recordStart(Long id) {

        startTimes.put(id, System.currentTimeMillis());
    }

    /**
     * Ids without a recorded start are ignored. Example: a task started at 1000 and ending at 1350
     * gives a span of 350; after three spans totalling 900, averageLatency is 300, and integer
     * division drops any remainder.
     */
    private void recordEnd(Long id) {
        Long log = startTimes.remove(id);
        if (log == null) {
            return;
        }
        int span = (int) (System.currentTimeMillis() - log);
        completedCount++;
        totalLatency += span;
        averageLatency = totalLatency / completedCount;
    }

    private void incrementBackoff() {
        backoffCount++;
    }

    // 指数退避：20s * 2^backoffCount
    public long getBackoffDelay() {
        // With backoffCount 0 the delay is 20000 ms; after three scheduled retries it is 160000
        // ms.
        return (long) (20000L * Math.pow(2, backoffCount));
    }

    /**
     * Holds the scheduler lock so the flush cannot interleave with the synchronized methods. It
     * clears the token so a later scheduleFlush does not cancel a flush that has already run.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            synchronized (ReportScheduler.this) {
                flushPendingItems();
                pendingFlushToken = null;
            }
        }
    };

    /**
     * Debounced: each call cancels the flush that is still waiting and starts the timeout again,
     * so the flush runs one timeout after the last call.
     */
    public synchronized void scheduleFlush() {
        if (!TextUtils.isEmpty(this.pendingFlushToken)) {
            taskScheduler.cancel(this.pendingFlushToken);
        }
        this.pendingFlushToken = taskScheduler.schedule(this.flushTask, reportContext.config.getTimeoutMillis());
    }

    /**
     * Tries one cache upload, then clears the flag so removePendingItem may schedule a new retry.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            reportCacheToServer();
            timerScheduled = false;
        }
    };

    /**
     * The start time is recorded even when an equal task is already listed, which moves that
     * task's start forward.
     */
    protected synchronized void addRunningTask(CacheReportTask task) {
        recordStart(task.taskId);
        synchronized (this.runningTasks) {
            if (!this.runningTasks.contains(task)) {
                this.runningTasks.add(task);
            }
        }
    }

    /**
     * Success leads straight into the next cache upload. Failure schedules a retry unless
     * reportCache.isPending() holds, which is the same condition that makes reportCacheToServer
     * skip uploading.
     */
    protected synchronized void removeRunningTask(CacheReportTask task, boolean success) {
        if (success) {
            recordEnd(task.taskId);
        }
        synchronized (this.runningTasks) {
            this.runningTasks.remove(task);
            if (success) {
                this.reportCacheToServer();
            } else {
                if (!this.reportCache.isPending())
                    this.scheduleRetry();
            }
        }
    }

    protected synchronized void addPendingItem(ReportRequestTask task) {
        recordStart(task.taskId);
        synchronized (this.pendingItems) {
            if (!this.pendingItems.contains(task)) {
                this.pendingItems.add(task);
            }
        }
    }

    /**
     * On success the id is stored as reported when the config is enabled, a request already copied
     * to the cache has its cache entry marked, and the next cache upload is tried.
     */
    protected synchronized void removePendingItem(ReportRequestTask task, boolean success) {
        if (task == null)
            return;
        if (success) {
            recordEnd(task.taskId);
        }
        synchronized (this.pendingItems) {
            this.pendingItems.remove(task);
            if (success) {
                if (reportContext.config.enabled) {
                    this.markIdReported(task.taskId);
                }
                if (task != null && task.getRequest() != null && task.getRequest().reportFlag) {
                    this.reportCache.markCached(task.taskId);
                }
                this.reportCacheToServer();
            } else {
                // A failed request that is not yet in the cache is stored there. It was removed
                // from pendingItems above, so the following flush copies only the other requests.
                // A retry is then scheduled unless a timer is already waiting or a cache upload is
                // running.
                if (task != null && task.getRequest() != null && !task.getRequest().reportFlag) {
                    this.reportCache.addEvent(task);
                    this.flushPendingItems();
                }
                if (!this.timerScheduled) {
                    if (!this.hasRunningTasks()) {
                        this.scheduleRetry();
                    }
                }
            }
        }
    }

    public void onIdle() {
    }

    public synchronized void blockId(Long id) {
        this.blockedIds.add(id);
    }

    public synchronized void unblockId(Long id) {
        this.blockedIds.remove(id);
    }

    public synchronized boolean isBlocked(Long id) {
        return this.blockedIds.contains(id);
    }

    protected synchronized boolean hasRunningTasks() {
        synchronized (this.runningTasks) {
            return this.runningTasks.size() > 0;
        }
    }

    /**
     * Any earlier retry is cancelled first, so at most one retry timer exists, and nothing new is
     * scheduled while the app is in the background. Once the limit is reached the event callback
     * is told and retrying stops until resetBackoff. The delay is read before the count is raised,
     * so the first retry waits 20 s.
     */
    protected synchronized void scheduleRetry() {
        if (retryToken != null) {
            taskScheduler.cancel(retryToken);
            timerScheduled = false;
            retryToken = null;
        }

        if (!AppLifecycleMonitor.sharedInstance().isInForeground())
            return;

        if (isBackoffExhausted()) {
            if (reportContext.config instanceof EventReportConfig && ((EventReportConfig) reportContext.config).eventStateCallback != null) {
                ((EventReportConfig) reportContext.config).eventStateCallback.onRetryCountExceed();
            }
            return;
        }

        final long delay = getBackoffDelay();
        retryToken = taskScheduler.schedule(retryTask, delay);
        timerScheduled = true;
        incrementBackoff();

    }

    /**
     * Example: with a batch size of 5, retries wait 20, 40, 80, 160 and 320 s, and the sixth call
     * to scheduleRetry reports the limit instead.
     */
    public boolean isBackoffExhausted() {
        return backoffCount >= reportContext.config.getBatchSize();
    }

    protected void resetBackoff() {
        backoffCount = 0;
    }

    protected synchronized void resetAndCancelRetry() {
        resetBackoff();
        if (!TextUtils.isEmpty(retryToken)) {
            taskScheduler.cancel(retryToken);
            timerScheduled = false;
            retryToken = null;
        }
    }

    /**
     * Requests stay in pendingItems. Setting reportFlag makes later flushes skip them and lets a
     * later success mark their cache entry. The cache commits once after the loop, even when
     * nothing was added.
     */
    protected synchronized void flushPendingItems() {
        synchronized (this.pendingItems) {
            for (ReportRequestTask reportRequestTask : this.pendingItems) {
                if (reportRequestTask == null || reportRequestTask.getRequest() == null || reportRequestTask.getRequest().reportFlag) {
                    continue;
                }

                reportRequestTask.getRequest().reportFlag = true;
                reportCache.addEvent(reportRequestTask);
            }
            this.reportCache.commitPendingEvents();
        }
    }

    /**
     * Ids are stored in the success store as decimal strings, the same form that isIdFlagged looks
     * up.
     */
    public synchronized void markIdReported(Long id) {
        SuccessLogStore.markSuccess(String.valueOf(id));
    }

    public synchronized boolean isIdFlagged(Long id) {
        return SuccessLogStore.isMarked(String.valueOf(id)) ;
    }

    /**
     * Clears the pending state first, so the isPending check in reportCacheToServer does not stop
     * this upload.
     */
    protected synchronized void forceReport() {
        this.reportCache.setPending(false);
        this.reportCacheToServer();
    }

    /**
     * The checks run in order: network, foreground, cache state, then any running upload. Each
     * refusal only logs and returns, without scheduling a retry.
     */
    protected synchronized void reportCacheToServer() {
        if(!NetStatusReceiver.isNetworkAvailable())
        {
            LogUploader.logDebug(logTag," reportCacheToServer network is not available");
            return;
        }
        if(!AppLifecycleMonitor.sharedInstance().isInForeground())
        {
            LogUploader.logDebug(logTag," reportCacheToServer app is in background, stop report");
            return;
        }
        if (this.reportCache.isPending()) {
            LogUploader.logDebug(logTag," reportCacheToServer cache is empty");
            return;
        }
        if (this.hasRunningTasks()) {
            LogUploader.logDebug(logTag," reportCacheToServer cache is busy report size:" + runningTasks.size());
            return;
        }
        CacheReportTask task = new CacheReportTask();
        task.init(reportContext, this, reportCache);
        // The task is listed before it is submitted, so a call made while it runs sees it and
        // returns.
        addRunningTask(task);
        reportContext.getExecutor().execute(task);
    }
}
