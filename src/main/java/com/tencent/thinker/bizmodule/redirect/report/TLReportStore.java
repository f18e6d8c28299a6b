/*
 * Lazily created singleton holding at most one pending TL report, which a reader takes and clears,
 * plus a one-time first-refresh flag.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 保存最近一次TL上报信息
 */
public class TLReportStore {

    private AtomicBoolean firstRefresh = new AtomicBoolean(true);

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TLReportStore instance = null;

    private TLReport lastReport;

    private TLReportStore() {
    }

    public static TLReportStore getInstance() {
        if (instance == null) {
            synchronized (TLReportStore.class) {
                if (instance == null) {
                    instance = new TLReportStore();
                }
            }
        }
        return instance;
    }

    public boolean isFirstRefresh() {
        // Returns true only to the first caller across all threads; every later call gets false.
        return firstRefresh.getAndSet(false);
    }

    public synchronized void setLastReport(TLReport lastReport) {
        this.lastReport = lastReport;
    }

    public synchronized TLReport getAndClearLastReport() {
        TLReport last = this.lastReport;
        this.lastReport = null;
        return last;
    }

}
