/*
 * Holds the measurements for one network request. The constructor stamps startTime from
 * SystemClock.elapsedRealtime(). Callers then fill in codes, the error and phase timestamps
 * through the setters. The derived getters turn those stamps into network, dispatch, idle and
 * processing durations. retCode starts as "1003" and is changed only by setRetCode or setError,
 * and getMsg hands back the message through StringUtils2.safeString.
 */
package com.tencent.renews.network.performance;

import android.os.SystemClock;

import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.renews.network.utils.StringUtils2;

public class PerformanceInfo {
    //网络请求类型  见PerformanceReporter.DataType
    private PerformanceReporter.DataType dataType;
    private PerformanceReporter.ReportType reportType;
    //接口地址
    private String cgi;
    //http状态码
    private int httpCode = -1;
    //接口的业务返回码
    private String retCode = "1003";
    private String msg = "";
    //重复请求标志
    public boolean repeatRequest;
    //重复请求的次数
    private int repeatCount;
    //发起请求的时间、结束的时间
    private long startTime, endTime;

    /**
     * Both are plain setter values. No getter here derives a duration from them.
     */
    private long dataParseStart, dataParseEnd;

    private Throwable error;
    //rid
    public String qnRid = "";
    //请求单元的入队时间
    public long queueTime;
    //请求单元从开始请求到结束的各个时段耗时
    private PerformanceRecord timing;

    /**
     * Every stamp defaults to 0. The duration getters rely on that, treating 0 as not set or
     * letting it cancel out.
     */
    private long sendStart, sendEnd, recvStart, recvEnd, dispatchStart, dispatchEnd;

    private long handleStart;
    private PerformanceRecord netTiming;

    public PerformanceInfo(PerformanceReporter.DataType dataType) {
        this.dataType = dataType;
        // getProcessTime subtracts this value from handleStart, so handleStart should come from
        // the same elapsedRealtime clock.
        startTime = SystemClock.elapsedRealtime();
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getCgi() {
        return cgi;
    }

    public void setReportType(PerformanceReporter.ReportType reportType) {
        this.reportType = reportType;
    }

    public void setCgi(String cgi) {
        this.cgi = cgi;
    }

    public void setTiming(PerformanceRecord timing) {
        this.timing = timing;
    }

    public void setDataParseStart(long dataParseStart) {
        this.dataParseStart = dataParseStart;
    }

    public void setDataParseEnd(long dataParseEnd) {
        this.dataParseEnd = dataParseEnd;
    }

    public PerformanceReporter.ReportType getReportType() {
        return reportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDataParseStart() {
        return dataParseStart;
    }

    public long getDataParseEnd() {
        return dataParseEnd;
    }

    public PerformanceRecord getTiming() {
        return timing;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * An explicit error wins. Otherwise the exception carried by the timing record is used, and
     * null comes back when neither exists.
     */
    public Throwable getError() {
        if (error != null) {
            return error;
        } else if (timing != null) {
            return timing.getException();
        }
        return null;
    }

    public void setError(Throwable error) {
        this.error = error;
        // A setRetCode call made after this replaces "1001", so the order of the two calls decides
        // the reported code.
        setRetCode("1001");
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getMsg() {
        return StringUtils2.safeString(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSendStart(long sendStart) {
        this.sendStart = sendStart;
    }

    public void setSendEnd(long sendEnd) {
        this.sendEnd = sendEnd;
    }

    public void setRecvEnd(long recvEnd) {
        this.recvEnd = recvEnd;
    }

    public void setRecvStart(long recvStart) {
        this.recvStart = recvStart;
    }

    /**
     * Adds the send span and the receive span, counting each only when both of its stamps are
     * positive. For example, send 100..130 with no receive stamps gives 30.
     */
    public long getNetworkTime() {
        long networkTime = 0;
        if (sendStart > 0 && sendEnd > 0) {
            networkTime += sendEnd - sendStart;
        }
        if (recvStart > 0 && recvEnd > 0) {
            networkTime += recvEnd - recvStart;
        }
        return networkTime;
    }

    public long getIdleTime() {
        // Gives 0 without netTiming. For example, callStart 500, handleStart 400 and dispatch
        // 20..50 give 500 - 400 - 30 = 70.
        return netTiming != null ? netTiming.getCallStartTime() - handleStart - getDispatchTime() : 0;
    }

    public void setDispatchStart(long dispatchStart) {
        this.dispatchStart = dispatchStart;
    }

    public void setDispatchEnd(long dispatchEnd) {
        this.dispatchEnd = dispatchEnd;
    }

    public long getDispatchTime() {
        // No guard here: when neither stamp is set, both are 0 and the result is 0.
        return dispatchEnd - dispatchStart;
    }

    public void setHandleStart(long handleStart) {
        this.handleStart = handleStart;
    }

    public long getProcessTime() {
        // For example, startTime 1000, handleStart 1500 and network time 300 give 1500 - 1000 -
        // 300 = 200.
        return handleStart - startTime - getNetworkTime();
    }

    public void setNetTiming(PerformanceRecord netTiming) {
        this.netTiming = netTiming;
    }

    public PerformanceRecord getNetTiming() {
        return netTiming;
    }

    public void setRepeatRequest(boolean repeatRequest) {
        this.repeatRequest = repeatRequest;
        // Each true call adds one to repeatCount. A false call clears the flag but keeps the
        // count.
        if (repeatRequest) {
            repeatCount++;
        }
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}
