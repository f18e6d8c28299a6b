package com.tencent.reading.module.rad.report.events;

/**
 * Settings of an event queue that reports in real time and keeps what failed in its database for a
 * later cache report. Beside the base settings it carries a {@link StateCallback} that hears each
 * step of both paths.
 */
public class EventReportConfig extends BaseReportConfig {

    /**
     * 事件状态回调
     */
    public StateCallback eventStateCallback;

    public EventReportConfig(String name, String dbFileName) {
        super(name, dbFileName);
    }

    public EventReportConfig setStateCallback(StateCallback v) {
        eventStateCallback = v;
        return this;
    }

    /**
     * Formats the cached records of one batch into the body that is sent.
     */
    public interface EventFormatter extends RecordFormatter {
    }

    public interface StateCallback {
        /**
         * 重试次数超限
         */
        void onRetryCountExceed();

        /**
         * 事件落库
         */
        void onCommitToDb(int itemCount);

        /**
         * 缓存上报出错
         */
        void onCacheRunError(Throwable reason);

        /**
         * 实时上报结果
         */
        void onRtReportResult(boolean succeeded);

        /**
         * 缓存上报结果
         */
        void onCacheReportResult(boolean succeeded, int reportCount);

        /**
         * 开始缓存上报
         */
        void onCacheReport(int reportCount);

        /**
         * 实时上报出错
         */
        void onRtRunError(Throwable reason);
    }
}
