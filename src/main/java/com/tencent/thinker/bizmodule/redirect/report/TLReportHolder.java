/*
 * Holds, for the whole process, one pending TLReport and a one-shot first-refresh flag. The push
 * and external-jump interceptors set the report, and the redirect service takes it once.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import java.util.concurrent.atomic.AtomicBoolean;

public class TLReportHolder {

    private volatile static TLReportHolder instance;

    private AtomicBoolean firstRefresh = new AtomicBoolean(true); // 第一次自动刷新标志

    private TLReportHolder() {
    }

    /**
     * Double-checked locking; the volatile field makes the second check see a fully built object.
     */
    public static TLReportHolder getInstance() {
        if (instance == null) {
            synchronized (TLReportHolder.class) {
                if (instance == null) {
                    instance = new TLReportHolder();
                }
            }
        }
        return instance;
    }

    private TLReport lastReport;

    /**
     * Takes and clears under the instance lock, so two callers cannot both receive the same
     * report.
     */
    synchronized public TLReport takeLastReport() {
        TLReport report = lastReport;
        lastReport = null;
        return report;
    }

    synchronized public void setLastReport(TLReport lastReport) {
        this.lastReport = lastReport;
    }

    public boolean isFirstRefresh() {
        // getAndSet flips the flag atomically: the first caller gets true and every later caller
        // gets false.
        return firstRefresh.getAndSet(false);
    }
}
