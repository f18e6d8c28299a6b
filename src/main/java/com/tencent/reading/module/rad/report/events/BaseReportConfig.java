/*
 * Holds the settings of one report pipeline: its name, database file, report and dispatch table
 * names, batch, timeout, expiry and record limits, JSON prefix and suffix, async flag, and the
 * callbacks the pipeline invokes. Most setters return this so calls can be chained. setMaxRecords
 * returns nothing and ignores values that are not positive. The four nested interfaces define the
 * dispatch, result, formatting and state callbacks that a subclass such as AdReportConfig
 * installs.
 */
package com.tencent.reading.module.rad.report.events;

import android.text.format.DateUtils;

import com.tencent.reading.module.rad.report.ReportRequest;
import com.tencent.reading.module.rad.report.ReportResult;
import com.tencent.reading.module.rad.report.CachedEvent;

import java.util.List;

public class BaseReportConfig {

    /**
     * Request tag name in log
     */
    public String tag = "BaseReportConfig";

    private final int version = 1;
    public String name;
    public String dbFileName;

    /**
     * Default table names. Subclasses replace them through setReportTable and setDispatchTable, as
     * AdReportConfig does with ad_report and ad_dispatch.
     */
    public String reportTable = "report_report";
    public String dispatchTable = "report_dispatch";

    /**
     * 单次上报超时时长（毫秒）
     */
    public long timeoutMillis = DateUtils.SECOND_IN_MILLIS * 10;

    /**
     * 单次上发送条数
     */
    public int batchSize = 10;

    /**
     * 最多缓存多少条
     */
    private int maxRecords = 100;

    /**
     * 日志过期时间（毫秒）
     */
    public long expireMillis = DateUtils.DAY_IN_MILLIS * 7;

    private boolean ready = true;

    /**
     * 最多缓存多少条
     */
    public int maxCount = 10000;

    /**
     * 是否可用。
     */
    public boolean enabled = true;

    public boolean debug;

    /**
     * 结果回调
     */
    public ResultCallback resultCallback;

    /**
     * 出队回调
     */
    public DispatchCallback dispatchCallback;

    public ReportStateListener stateCallback;

    /**
     * 日志前缀
     */
    public String prefix;

    /**
     * 日志后缀
     */
    public String suffix;

    /**
     * 记录格式化接口
     */
    public RecordFormatter formatter;

    /**
     * 是否使用异步模式。
     */
    public boolean async;

    /**
     * Only the name and database file are required; every other setting keeps its default until a
     * setter or direct field write changes it.
     */
    public BaseReportConfig(String name, String dbFileName) {
        this.name = name;
        this.dbFileName = dbFileName;
    }

    /**
     * Fixed at 1 here. The method is public and not final, so a subclass can return another
     * priority.
     */
    public int getPriority() {
        return 1;
    }

    public BaseReportConfig setEnabled(boolean v) {
        enabled = v;
        return this;
    }

    public BaseReportConfig setReportTable(String v) {
        reportTable = v;
        return this;
    }

    public BaseReportConfig setDispatchTable(String v) {
        dispatchTable = v;
        return this;
    }

    public BaseReportConfig setFormatter(RecordFormatter v) {
        formatter = v;
        return this;
    }

    public BaseReportConfig setDispatchCallback(DispatchCallback v) {
        dispatchCallback = v;
        return this;
    }

    public BaseReportConfig setResultCallback(ResultCallback v) {
        resultCallback = v;
        return this;
    }

    public BaseReportConfig setStateCallback(ReportStateListener v) {
        stateCallback = v;
        return this;
    }

    public BaseReportConfig setAsync(boolean v) {
        async = v;
        return this;
    }

    /**
     * Zero or negative values are ignored, so maxRecords stays at least 1. For example,
     * setMaxRecords(0) keeps the previous value, which is 100 by default.
     */
    public void setMaxRecords(int v) {
        if (v > 0) {
            maxRecords = v;
        }
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getExpireMillis() {
        return expireMillis;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Receives the config, a registration date, the records handed off and the log tag.
     * AdReportConfig uses the date as the cutoff for deleting old success-log rows.
     */
    public interface DispatchCallback {
        void onDispatch(BaseReportConfig theConfig, long regDate, List<CachedEvent> records, String tag);
    }

    public interface ResultCallback {
        void onResult(ReportResult result, ReportRequest request, String tag);
    }

    /**
     * Turns a list of cached records into one string.
     */
    public interface RecordFormatter {
        String format(List<CachedEvent> records);
    }

    /**
     * Progress notifications for a reporting run, from finding records through completion,
     * failure, errors and retries.
     */
    public interface ReportStateListener {
        /**
         * 检测到有可用的上报记录
         */
        void onStart();

        /**
         * 检测到有多少条上报记录可用
         */
        void onCount(int count);

        /**
         * 所有的上报记录处理完毕时
         */
        void onDone(boolean hasError);

        /**
         * 上报成功
         */
        void onDoneWithCount(boolean success, int count);

        /**
         * 上报失败
         */
        void onFailure(Throwable error);

        /**
         * 事件触发失败
         */
        void onError(Throwable error);

        /**
         * 重试上报
         */
        void onRetry(int count);
    }
}
