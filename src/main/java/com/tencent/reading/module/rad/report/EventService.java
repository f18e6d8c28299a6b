/*
 * Ties one ad reporting channel together: it builds a CacheManager and a ReportScheduler around
 * itself and its config, and hands tasks to a lazily created executor. report wraps each event in
 * a ReportRequestTask, registers it with the scheduler when the config is ready, and then queues
 * it. reportCached queues an EventReportTask on the same executor. The remaining public methods
 * forward to the scheduler.
 */
package com.tencent.reading.module.rad.report;

import android.content.Context;

import com.tencent.reading.module.rad.report.events.BaseReportConfig;
import com.tencent.reading.task.MonitorThreadPoolExecutor;
import com.tencent.reading.task.NamedThreadFactory;
import com.tencent.reading.task.RunnablePool;
import com.tencent.reading.task.TaskScheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 事件服务
 *
 * @param <CONFIG> 事件配置
 */
public class EventService<CONFIG extends BaseReportConfig> {

    /**
     * 日志标签
     */
    protected String logTag = "EventService";
    /**
     * 广告事件配置类
     */
    public CONFIG config;
    /**
     * 当前上下文
     */
    public Context context;
    /**
     * 事件dispatcher task scheduler
     */
    public TaskScheduler taskScheduler;
    /**
     * Both pools are created on first use with double-checked locking on this instance; volatile
     * makes the published reference visible to other threads.
     */
    private volatile MonitorThreadPoolExecutor executor;
    private volatile MonitorThreadPoolExecutor secondaryExecutor;
    private ReportScheduler dispatcher;
    private CacheManager tracker;

    /**
     * 事件服务
     *
     * @param context  当前上下文
     * @param config   广告事件配置类
     */
    public EventService(Context context, CONFIG config, TaskScheduler taskScheduler) {
        this.context = context;
        this.config = config;
        logTag = config.tag;
        this.taskScheduler = taskScheduler;
        initComponents();
    }

    /**
     * The cache manager is built first because the scheduler takes it as an argument.
     */
    private void initComponents() {
        tracker = new CacheManager(this);
        dispatcher = new ReportScheduler(this, tracker, taskScheduler);
    }

    /**
     * 获取 executor 线程池
     *
     * @return executor
     */
    public MonitorThreadPoolExecutor getExecutor() {

        if (null == executor) {
            synchronized (EventService.this) {
                if (null == executor) {
                    // One core thread, one maximum thread and an unbounded queue, so tasks run one
                    // at a time in submission order. The thread factory and rejection handler are
                    // named after config.dispatchTable.
                    executor = new MonitorThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(config.dispatchTable),
                            new RunnablePool.FallbackRejectHandler(config.dispatchTable),
                            config.dispatchTable);
                }
            }
        }
        return executor;
    }

    /**
     * 强制上报，忽略事件上报策略
     */
    public void flush() {
        dispatcher.forceReport();
    }

    /**
     * 添加一个广告事件
     *
     * @param event 广告事件
     */
    public void report(BaseEvent event) {
        ReportRequestTask task = new ReportRequestTask();
        task.init(event, this, dispatcher, tracker);
        // When the config is not ready, the task is queued for execution but the scheduler is not
        // told about it.
        if (config.isReady()) {
            dispatcher.blockId(task.taskId);
            dispatcher.addPendingItem(task);
            dispatcher.scheduleFlush();
        }
        // The task runs on the dispatch thread whatever the readiness check decided.
        getExecutor().execute(task);
    }

    /**
     * 获取 secondaryExecutor 线程池
     *
     * @return secondaryExecutor
     */
    public MonitorThreadPoolExecutor getSecondaryExecutor() {
        if (null == secondaryExecutor) {
            synchronized (EventService.this) {
                if (null == secondaryExecutor) {
                    // Same single-thread shape as the dispatch executor, named after
                    // config.reportTable.
                    secondaryExecutor = new MonitorThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(config.reportTable),
                            new RunnablePool.FallbackRejectHandler(config.reportTable),
                            config.reportTable);
                }
            }
        }
        return secondaryExecutor;
    }

    /**
     * 开始dispatch事件
     */
    public void startDispatch() {
        dispatcher.resetAndCancelRetry();
    }

    /**
     * 触发dispatch缓存的事件
     */
    public void flushCachedEvents() {
        dispatcher.flushPendingItems();
    }

    /**
     * 触发数据库缓存事件上报
     */
    public void reportCached() {
        EventReportTask task = new EventReportTask();
        task.init(this, dispatcher, tracker);
        // Shares the dispatch executor, so it runs after any report tasks already queued.
        getExecutor().execute(task);
    }

    /**
     * idle事件dispatch
     */
    public void stopDispatch() {
        dispatcher.onIdle();
    }
}
