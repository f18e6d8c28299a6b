/*
 * Base for report tasks run as a Runnable. init must come before run, since it reads the log tag
 * from the context's config and stores the context, tracker and cache that subclasses use. run
 * calls execute2 and catches every Throwable: it logs it under reportTag and passes it to onError,
 * so no exception leaves run. Equality uses only the exact class and taskId.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.reading.module.rad.RadLogger;

public abstract class AdReportTask implements Runnable {

    protected String reportTag = "ad_report";
    protected long taskId = IdGenerator.nextTimeId();
    protected ReportContext reportContext;
    protected ReportMonitor tracker;
    protected CacheManager cacheManager;

    public abstract void execute2();

    protected abstract void onError(Throwable e);

    public void init(ReportContext context,
                     ReportMonitor tracer,
                     CacheManager cacheManager) {
        reportContext = context;
        tracker = tracer;
        this.cacheManager = cacheManager;
        reportTag = reportContext.getConfig().getLogTag();
    }

    public long getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        try {
            execute2();
        } catch (Throwable e) {
            RadLogger.error(reportTag, " task:" + getClass().getName() + " error!", e);
            onError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means tasks of different subclasses are never equal, even with the
        // same taskId.
        if (o == null || getClass() != o.getClass()) return false;

        AdReportTask that = (AdReportTask) o;

        return taskId == that.taskId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves.
        return (int) (taskId ^ (taskId >>> 32));
    }
}
