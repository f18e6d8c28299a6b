/*
 * Tracks report tasks in flight and decides when cached events are sent to the server in a batch.
 * Single-event tasks wait in pendingItems. When one fails, it is handed to the cache and flushed.
 * When one succeeds, reportCache starts a BatchReportTask. Only one batch runs at a time, and only
 * while the network is up, the app is in the foreground and the cache is not committing. A failed
 * batch schedules a retry through TaskScheduler with exponential backoff until the configured
 * retry limit, after which the fallback handler runs. Send times per task id feed a running
 * average latency.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ReportMonitor {

    /**
     * The logTag initializer runs before this body, so the config's tag always replaces the
     * default.
     */
    public ReportMonitor(ReportManager manager, CacheManager cacheManager, TaskScheduler taskScheduler) {
        environment = manager;
        cache = cacheManager;
        scheduler = taskScheduler;

        pendingItems = new ArrayList();
        runningTasks = new ArrayList();
        reportedIds = new HashSet();
        sendTimes = new ConcurrentHashMap();
        logTag = environment.getConfig().getLogTag();
    }

    /**
     * Scheduler id of the pending flush timer. It is empty or null when none is pending and is
     * cleared by flushRunnable.
     */
    private String flushTimerId;

    private String reportTimerId;
    private ReportManager environment;
    private CacheManager cache;
    private TaskScheduler scheduler;

    private List<EventReportTask> pendingItems;
    private List<BatchReportTask> runningTasks;
    /**
     * In-memory only, and separate from the persisted marks that isStored reads.
     */
    private HashSet<Long> reportedIds;
    /**
     * Task id to wall-clock start time in ms. Only a success removes an entry, so a failed send
     * keeps its start time.
     */
    private ConcurrentHashMap<Long, Long> sendTimes;

    /**
     * Integer mean in ms, truncated. For example, samples of 100 and 251 give 351 / 2 = 175.
     */
    private int averageLatency;

    private String logTag = "ReportMonitor";

    /**
     * Counts retries scheduled since the last cancelReport and serves as the backoff exponent.
     */
    private int retryCount = 0;

    /**
     * Set by scheduleReport and cleared when reportRunnable finishes or cancelReport cancels a
     * timer.
     */
    private boolean scheduled = false;

    private int latencySamples = 0;

    private int totalLatency = 0;

    public void release() {
    }

    private void recordSendTime(Long id) {
        sendTimes.put(id, System.currentTimeMillis());
    }

    /**
     * Removing the entry means each send is counted at most once. Ids with no recorded start are
     * ignored.
     */
    private void updateLatency(Long id) {
        Long start = sendTimes.remove(id);
        if (start == null) return;

        long latency = System.currentTimeMillis() - start;
        latencySamples++;
        totalLatency += latency;
        averageLatency = totalLatency / latencySamples;
    }

    public synchronized boolean isReported(Long id) {
        return reportedIds.contains(id);
    }

    public synchronized void markReported(Long id) {
        reportedIds.add(id);
    }

    public synchronized void unmarkReported(Long id) {
        reportedIds.remove(id);
    }

    /**
     * Reads the persisted success mark stored under the id's decimal string.
     */
    public synchronized boolean isStored(Long id) {
        return ReportSuccessMark.isSuccess(String.valueOf(id));
    }

    /**
     * Records the id as successful in ReportSuccessMark; nothing is deleted.
     */
    public synchronized void removeStored(Long id) {
        ReportSuccessMark.markSuccess(String.valueOf(id));
    }

    protected synchronized void addPendingItem(EventReportTask task) {
        // Runs even when the task is already listed, so re-adding a task restarts its latency
        // clock.
        recordSendTime(task.getTaskId());

        synchronized (pendingItems) {
            if (!pendingItems.contains(task)) {
                pendingItems.add(task);
            }
        }
    }

    protected synchronized void onItemFinished(EventReportTask task, boolean success) {
        if (task == null) return;

        if (success) {
            updateLatency(task.getTaskId());
        }

        synchronized (pendingItems) {
            pendingItems.remove(task);

            if (success) {
                if (environment.getConfig().isStoreEnabled()) {
                    removeStored(task.getTaskId());
                }

                // Only events that flushPending already handed to the cache are deleted from it on
                // success.
                if (task != null && task.getRequest() != null && task.getRequest().reported) {
                    cache.deleteEvent(task.getTaskId());
                }

                reportCache();
            } else {
                if (task != null && task.getRequest() != null) {
                    // A failed request not yet handed to the cache is queued there and flushed at
                    // once. One already handed over is left alone.
                    if (task.getRequest().reported) {
                        // skip
                    } else {
                        cache.addPendingReport(task);
                        flushPending();
                    }
                }

                // Schedules a retry only when no timer is pending and no batch runs, so repeated
                // failures don't stack timers.
                if (!isScheduled() && !hasRunningTasks()) {
                    scheduleReport();
                }
            }
        }
    }

    protected synchronized void addRunningTask(BatchReportTask task) {
        recordSendTime(task.getTaskId());

        synchronized (runningTasks) {
            if (!runningTasks.contains(task)) {
                runningTasks.add(task);
            }
        }
    }

    /**
     * A success chains another reportCache to drain more cached events. A failure retries with
     * backoff unless the cache is committing.
     */
    protected synchronized void onTaskFinished(BatchReportTask task, boolean success) {
        if (success) {
            updateLatency(task.getTaskId());
        }

        synchronized (runningTasks) {
            runningTasks.remove(task);

            if (success) {
                reportCache();
            } else if (!cache.getCommitting()) {
                scheduleReport();
            }
        }
    }

    protected synchronized boolean hasRunningTasks() {
        synchronized (runningTasks) {
            return runningTasks.size() > 0;
        }
    }

    /**
     * Each call cancels the previous timer, so the flush fires one flush interval after the latest
     * call.
     */
    public synchronized void scheduleFlush() {
        if (!TextUtils.isEmpty(flushTimerId)) {
            scheduler.cancel(flushTimerId);
        }
        flushTimerId = scheduler.schedule(flushRunnable, environment.getConfig().getFlushInterval());
    }

    /**
     * Any existing timer is cancelled first. In the background, or at the retry limit, no new
     * timer is set and retryCount stays the same.
     */
    protected synchronized void scheduleReport() {
        if (reportTimerId != null) {
            scheduler.cancel(reportTimerId);
            reportTimerId = null;
        }

        if (!com.tencent.reading.module.applifecycle.AppLifecycleManager.getInstance().isForeground()) return;

        if (isRetryLimitReached()) {
            if (environment.getConfig().getFallbackHandler() != null) {
                environment.getConfig().getFallbackHandler().onFallback();
            }
            return;
        }

        // The delay is computed before the increment, so successive retries wait 20000, 40000 and
        // then 80000 ms.
        long delay = getBackoffDelay();
        reportTimerId = scheduler.schedule(reportRunnable, delay);
        setScheduled(true);
        incrementRetryCount();
    }

    /**
     * Resets the retry count even when no timer is pending.
     */
    protected synchronized void cancelReport() {
        resetRetryCount();

        if (!TextUtils.isEmpty(reportTimerId)) {
            scheduler.cancel(reportTimerId);
            setScheduled(false);
            reportTimerId = null;
        }
    }

    // Exponential backoff: 20 seconds, doubled for each retry
    public long getBackoffDelay() {
        environment.getConfig();
        double base = 20000L;
        double factor = Math.pow(2.0d, (double) retryCount);
        Double.isNaN(base);
        // For example, a retryCount of 3 gives 20000 × 8 = 160000 ms.
        return (long) (base * factor);
    }

    public boolean isRetryLimitReached() {
        // With a maximum of 3, retries at counts 0, 1 and 2 are scheduled, and the next call runs
        // the fallback handler.
        return retryCount >= environment.getConfig().getMaxRetryCount();
    }

    private void incrementRetryCount() {
        retryCount++;
    }

    protected void resetRetryCount() {
        retryCount = 0;
    }

    private boolean isScheduled() {
        return scheduled;
    }

    private void setScheduled(boolean value) {
        scheduled = value;
    }

    /**
     * Flags each unhandled request as reported before queuing it, so later flushes don't queue it
     * twice. Tasks stay in pendingItems.
     */
    protected synchronized void flushPending() {
        synchronized (pendingItems) {
            for (EventReportTask task : pendingItems) {
                if (task != null && task.getRequest() != null) {
                    if (task.getRequest().reported) continue;
                    task.getRequest().reported = true;
                    cache.addPendingReport(task);
                }
            }
            // Called even when this pass queued nothing.
            cache.flushPending();
        }
    }

    protected synchronized void forceReport() {
        // Clears the committing flag so the guard in reportCache doesn't block this report.
        cache.setCommitting(false);
        reportCache();
    }

    /**
     * Each guard logs and returns without scheduling anything, so a skipped report waits for the
     * next trigger.
     */
    protected synchronized void reportCache() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            UploadLogManager.info(logTag, " reportCacheToServer network is not available");
            return;
        }

        if (!com.tencent.reading.module.applifecycle.AppLifecycleManager.getInstance().isForeground()) {
            UploadLogManager.info(logTag, " reportCacheToServer app is in background, stop report");
            return;
        }

        if (cache.getCommitting()) {
            UploadLogManager.info(logTag, " reportCacheToServer cache is empty");
            return;
        }

        if (hasRunningTasks()) {
            UploadLogManager.info(logTag, " reportCacheToServer cache is busy report size:" + runningTasks.size());
            return;
        }

        BatchReportTask task = new BatchReportTask();
        task.init(environment, this, cache);
        // The task is registered before it executes, so a concurrent reportCache sees it as busy
        // and returns.
        addRunningTask(task);
        environment.getRealtimeExecutor().execute(task);
    }

    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // Holds the monitor so the flush and the timer-id reset can't interleave with
            // scheduleFlush.
            synchronized (ReportMonitor.this) {
                flushPending();
                flushTimerId = null;
            }
        }
    };

    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            reportCache();
            // The flag is cleared only after reportCache returns, and from then on onItemFinished
            // may schedule again.
            setScheduled(false);
        }
    };
}
