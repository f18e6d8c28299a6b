/*
 * Carries one load request through the channel supplier, plus a lazily created performance tracer.
 * Instances come only from create(), whose constructor calls markTrigger on the tracer, and the
 * setters return this for chaining. The supplier's pipeline may rewrite refreshType and from in
 * place while resolving a CHECK.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.rss.channels.perf.ChannelListPerformance;

public class DataTriggerParam {
    public boolean silent;
    public int direction;
    public int maxRetry = 3;
    public RefreshType refreshType;
    public String from;
    public String tag;

    private ChannelListPerformance tracer;

    /**
     * Private so that every instance goes through create and is marked at construction.
     */
    private DataTriggerParam() {
        getTracer().markTrigger();
    }

    public static DataTriggerParam create() {
        return new DataTriggerParam();
    }

    public DataTriggerParam setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public DataTriggerParam setRefreshType(RefreshType refreshType) {
        this.refreshType = refreshType;
        return this;
    }

    public DataTriggerParam setFrom(String from) {
        this.from = from;
        return this;
    }

    public DataTriggerParam setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public ChannelListPerformance getTracer() {
        // Created on first use, which for every instance is the constructor's own call.
        if (tracer == null) {
            tracer = new ChannelListPerformance();
        }
        return tracer;
    }

    /**
     * CHECK asks the supplier to decide from elapsed time whether to run REFRESH, MORE or nothing;
     * it is never loaded as it stands.
     */
    public enum RefreshType {
        REFRESH,
        MORE,
        CHECK
    }
}
