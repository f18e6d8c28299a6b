/*
 * Base Runnable for report work. init must supply the service, scheduler and cache manager before
 * run, which calls execute2 and sends any Throwable to the log and to onError, so none escapes.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.reading.module.rad.RadLog;

public abstract class ReportTask implements Runnable {
    protected EventService context;
    protected ReportScheduler scheduler;
    protected CacheManager cacheManager;
    protected String logTag = "ad_report";
    public long taskId;

    public ReportTask() {
        taskId = IdGenerator.nextTimeId();
    }

    public abstract void execute2();

    @Override
    public boolean equals(Object o) {
        // Equality needs the same concrete class and taskId, matching hashCode's fold of the
        // 64-bit id.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportTask that = (ReportTask) o;
        return taskId == that.taskId;
    }

    @Override
    public int hashCode() {
        return (int) (taskId ^ (taskId >>> 32));
    }

    public void init(EventService context, ReportScheduler scheduler, CacheManager cacheManager) {
        this.context = context;
        this.scheduler = scheduler;
        this.cacheManager = cacheManager;
        // The log tag switches to the config's tag only once init runs.
        this.logTag = this.context.config.tag;
    }

    @Override
    public void run() {
        try {
            execute2();
        } catch (Throwable throwable) {
            RadLog.logInfo(logTag, " task:" + this.getClass().getName() + " error!", throwable);
            onError(throwable);
        }
    }

    protected abstract void onError(Throwable throwable);
}
