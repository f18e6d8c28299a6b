/*
 * Wires a report config, a CacheManager and a ReportMonitor together, and runs report tasks on two
 * lazily built executors named after the config's tables. reportEvent wraps each event in an
 * EventReportTask bound to the same sender and tracker. When dispatch is enabled, it first
 * registers and queues that task with the sender and schedules a flush. It then runs the task on
 * the realtime executor whether or not dispatch is enabled. The lifecycle methods flush, start,
 * stop and destroy only delegate to the sender.
 */
package com.tencent.reading.module.rad.report;

import android.content.Context;

import com.tencent.reading.module.rad.report.events.BaseReportConfig;
import com.tencent.reading.task.BackgroundExecutor;
import com.tencent.reading.task.NamedThreadFactory;
import com.tencent.reading.task.ReportExecutor;
import com.tencent.reading.task.TaskScheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ReportManager<CONFIG extends BaseReportConfig> {
    private Context context;

    private CacheManager tracker;

    private ReportMonitor sender;

    protected String serviceTag = "EventService";

    private CONFIG config;

    private TaskScheduler listener;

    public ReportManager(Context context, CONFIG config, TaskScheduler listener) {
        this.context = context;
        this.config = config;
        // The default tag is replaced by the config's log tag, so config must not be null.
        this.serviceTag = config.getLogTag();
        this.listener = listener;
        // Every field is assigned before this call, because the components receive this manager
        // and the listener.
        initComponents();
    }

    private void initComponents() {
        tracker = new CacheManager(this);
        // The tracker is created first because the sender takes it as a constructor argument.
        sender = new ReportMonitor(this, tracker, listener);
    }

    protected Context getContext() {
        return context;
    }

    public CONFIG getConfig() {
        return config;
    }

    public void reportEvent(BaseEvent event) {
        EventReportTask task = new EventReportTask();
        task.setup(event, this, sender, tracker);
        // The pending-queue path runs only when the config allows dispatch.
        if (getConfig().isDispatchEnabled()) {
            sender.markReported(task.getTaskId());
            sender.addPendingItem(task);
            sender.scheduleFlush();
        }
        // The task runs here even when dispatch is disabled.
        getRealtimeExecutor().execute(task);
    }

    public void flush() {
        sender.forceReport();
    }

    public void start() {
        sender.cancelReport();
    }

    public void stop() {
        sender.flushPending();
    }

    /**
     * Stored events are queried on the same realtime executor that live events use.
     */
    public void reportStoredEvents() {
        QueryEventsTask task = new QueryEventsTask();
        task.init(this, sender, tracker);
        getRealtimeExecutor().execute(task);
    }

    public void destroy() {
        sender.release();
    }

    private volatile ReportExecutor realtimeExecutor;

    /**
     * Double-checked locking on a volatile field means concurrent first calls still build only one
     * executor.
     */
    public ReportExecutor getRealtimeExecutor() {
        if (realtimeExecutor == null) {
            synchronized (this) {
                if (realtimeExecutor == null) {
                    // The dispatch table name is used for thread naming, the rejection handler and
                    // the executor itself.
                    realtimeExecutor = new ReportExecutor(1, 1, 2, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(getConfig().getDispatchTable()),
                            new BackgroundExecutor.ReportRejectionHandler(getConfig().getDispatchTable())
                            , getConfig().getDispatchTable()
                    );
                }
            }
        }
        return realtimeExecutor;
    }

    private volatile ReportExecutor batchExecutor;

    /**
     * Built like the realtime executor, but named after the report table instead of the dispatch
     * table.
     */
    public ReportExecutor getBatchExecutor() {
        if (batchExecutor == null) {
            synchronized (this) {
                if (batchExecutor == null) {
                    batchExecutor = new ReportExecutor(1, 1, 2, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(getConfig().getReportTable()),
                            new BackgroundExecutor.ReportRejectionHandler(getConfig().getReportTable())
                            , getConfig().getReportTable()
                    );
                }
            }
        }
        return batchExecutor;
    }
}
