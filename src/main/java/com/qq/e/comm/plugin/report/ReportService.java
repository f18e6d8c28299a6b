/*
 * Forwards statistic events, each an int id with an optional JSON payload, to a ReportAdapter held
 * behind a WeakReference in a lazily created singleton. Both public report methods go through
 * dispatch, which looks up the adapter on every call. If none was set, or it has been garbage
 * collected, the event is dropped and an error is logged instead.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.log.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Velen 上报服务
 */
public class ReportService {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ReportService instance;
    private WeakReference<ReportAdapter> delegate;

    /**
     * 获得Report实例
     *
     * @return report实例
     */
    public static ReportService getInstance() {
        if (instance == null) {
            synchronized (ReportService.class) {
                if (instance == null) {
                    instance = new ReportService();
                }
            }
        }
        return instance;
    }

    private ReportService() {
    }

    /**
     * The weak reference is read fresh on each call, so an adapter collected after setDelegate
     * silently stops receiving events.
     */
    private void dispatch(int id, JSONObject payload) {
        ReportAdapter delegate = getDelegate();
        if (delegate != null) {
            delegate.report(id, payload);
        } else {
            Logger.error("VelenReportService", "report service has not adapter");
        }
    }

    /**
     * 注入report
     *
     * @param delegate report
     */
    public static void setDelegate(WeakReference<ReportAdapter> delegate) {
        getInstance().delegate = delegate;
    }

    private static ReportAdapter getDelegate() {
        return getInstance().delegate != null ? getInstance().delegate.get() : null;
    }

    /**
     * 直接上报
     *
     * @param id 统计事件id
     */
    public void report(int id) {
        // The payload is null, so the adapter receives the id alone.
        dispatch(id, null);
    }

    /**
     * 携带type上报
     *
     * @param id   统计事件id
     * @param type type
     */
    public void reportWithType(int id, String type) {
        JSONObject payload = new JSONObject();
        try {
            // putOpt skips the put when type is null, so a null type still dispatches an empty
            // object, not a null payload.
            payload.putOpt("type", type);
        } catch (Exception e) {
            Logger.error("VelenReportService", e.toString());
        }
        dispatch(id, payload);
    }


}
