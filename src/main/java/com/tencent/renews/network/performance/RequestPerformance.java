/*
 * Holds the timestamps, status codes and messages gathered for one network request, and derives
 * durations from them. The constructor stamps createTime, finish stamps endTime, and callers write
 * the other marks straight into the public fields. The getters subtract pairs of these marks, so
 * every mark must come from the same elapsedRealtime clock. getException first returns the
 * exception set here and otherwise falls back to the one held on the per-call timing record.
 */
package com.tencent.renews.network.performance;

import android.os.SystemClock;

import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.renews.network.utils.StringUtils2;

/**
 * 用来描述请求从发起到结束经过的每一个时间点
 * 时间点取样均以 SystemClock.elapsedRealtime() 为基准
 */
public class RequestPerformance {
    public PerformanceReporter.DataType dataType;
    public PerformanceRecord timing;

    public boolean repeated;
    public int repeatCount;

    public int httpCode = -1;
    /**
     * This default stays until setException sets "1001", or until BaseReporter's common-field pass
     * sets "1000" for a request that has no exception.
     */
    public String retCode = "1003";
    public String cgi;

    public String msg = "";
    public String qnRid = "";

    public PerformanceReporter.ReportType reportType;

    public long createTime;
    public long waitStart;
    public long waitEnd;
    public long responseStart;
    public long endTime;
    public long parseStart;
    public long parseEnd;
    public long dataStart;
    public long dataEnd;
    public PerformanceRecord lastTiming;
    public long queueEnd;
    public long pauseStart;
    public long pauseEnd;
    /** Marks of the engine: the send begins, and the host is swapped for its IP (DNS mode). */
    public long responseHeadersEndTime;
    public long requestHeadersStartTime;
    public long requestHeadersEndTime;

    private Throwable exception;

    public RequestPerformance(PerformanceReporter.DataType dataType) {
        this.dataType = dataType;
        createTime = SystemClock.elapsedRealtime();
    }

    public long getTotalTime() {
        long totalTime = 0L;
        // An interval is added only when both of its ends are set (positive), so an unset wait or
        // pause adds 0; e.g. waitStart 100, waitEnd 250 and no pause gives 150.
        if (formatValidTime(waitStart, waitEnd)) {
            totalTime += waitEnd - waitStart;
        }
        if (formatValidTime(pauseStart, pauseEnd)) {
            totalTime += pauseEnd - pauseStart;
        }
        return totalTime;
    }

    public String getMsg() {
        return StringUtils2.clean(msg);
    }

    public Throwable getException() {
        if (exception != null) {
            return exception;
        }
        // The exception from the timing record is used only when none was set on this object.
        if (timing != null) {
            return timing.exception;
        }
        return null;
    }

    /** The engine is done with the request, after a retry when repeated. */
    public void finish(boolean repeated) {
        this.repeated = repeated;
        endTime = SystemClock.elapsedRealtime();
    }

    public void setException(Throwable t) {
        exception = t;
        retCode = "1001";
    }

    public void setRepeated(boolean hasRepeated) {
        repeated = hasRepeated;
        // Each call with true adds one to repeatCount, while a call with false clears the flag and
        // keeps the count.
        if (repeated) {
            repeatCount++;
        }
    }

    /**
     * lastTiming 的开始时间距响应时间的间隔，扣除解析数据的时间
     */
    public long getWaitTime() {
        if (lastTiming != null) {
            // Example: callStartTime 500, responseStart 300 and a parse time of 40 give 160.
            return lastTiming.callStartTime - responseStart - getParseTime();
        }
        return 0;
    }

    /**
     * 解析数据的时间 ms
     */
    public long getParseTime() {
        return parseEnd - parseStart;
    }

    /**
     * 阻塞时间：从创建到响应的时间，扣除等待和暂停的时间
     */
    public long getBlockTime() {
        // Example: createTime 1000, responseStart 1600 and 150 ms of wait give 450.
        return responseStart - createTime - getTotalTime();
    }

    // 只有开始时间和结束时间都大于0时，认为该段时间有效
    private boolean formatValidTime(long startTime, long endTime) {
        return startTime > 0 && endTime > 0;
    }

}
