/*
 * Mutable holder for one HTTP call's measurements: phase start and end times, written by
 * PerformanceRecorder from SystemClock.elapsedRealtime, plus domain, IP, response code, body size,
 * the last connect exception and the recInfo response header. toString turns each start and end
 * pair into a duration.
 */
package com.tencent.renews.network.performance;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class PerformanceRecord {
    /**响应头recInfo的值*/
    public String recInfo;

    /**Dns域名*/
    public String dnsDomain;

    /** Dns开始 */
    public long dnsStartTime;

    /** 连接的IP */
    public String connectIp;

    /** Dns结束 */
    public long dnsEndTime;

    /** 返回码*/
    public int responseCode;

    /** 连接开始 */
    public long connectStartTime;

    /** 连接建立(Tls)开始 */
    public long secureConnectStartTime;

    /** 连接建立(Tls) 结束 */
    public long secureConnectEndTime;

    /** 连接结束 */
    public long connectEndTime;

    /** 连接失败 */
    public long connectFailTime;

    /** 获取到连接 */
    public long connectionAcquiredTime;

    /** 连接释放 */
    public long connectionReleaseTime;

    /** 请求头开始 */
    public long requestHeadersStartTime;

    /** 请求头结束 */
    public long requestHeadersEndTime;
    
    /** 请求Body开始 */
    public long requestBodyStartTime;

    /** 请求Body结束 */
    public long requestBodyEndTime;

    /** 应答头开始 */
    public long responseHeadersStartTime;

    /** 应答头结束 */
    public long responseHeadersEndTime;

    /** 应答Body开始 */
    public long responseBodyStartTime;

    /** 应答Body结束 */
    public long responseBodyEndTime;

    /** 应答数据大小 */
    public long responseDataSize;

    /**调用开始*/
    public long callStartTime;

    /**调用结束*/
    public long callEndTime;

    /**调用失败*/
    public long callFailTime;

    /**异常*/
    public Exception exception;

    /**
     * Each duration is end minus start. For example, dnsStartTime 1000 and dnsEndTime 1030 print
     * "30ms". A phase that never ran, such as connect on a reused connection, leaves both at 0 and
     * prints 0ms. A start without an end prints the negated start time. recInfo, responseCode and
     * the fail times are not printed.
     */
    @Override
    public String toString() {
        return "OkPerformance{" +
            ", mDnsDomain='" + dnsDomain + '\'' +
            ", mDnsTime=" + (dnsEndTime - dnsStartTime) + "ms " +
            ", mConnectIp='" + connectIp + '\'' +
            ", mConnectTime=" + (connectEndTime - connectStartTime) + "ms " +
            ", mSecureConnectTime=" + (secureConnectEndTime - secureConnectStartTime) + "ms " +
            ", mRequestHeadersWriteTime=" + (requestHeadersEndTime - requestHeadersStartTime) + "ms " +
            ", mRequestBodyWriteTime=" + (requestBodyEndTime - requestBodyStartTime) + "ms " +
            ", mResponseHeadersReadTime=" + (responseHeadersEndTime - responseHeadersStartTime) + "ms " +
            ", mResponseBodyReadTime=" + (responseBodyEndTime - responseBodyStartTime) + "ms " +
            ", mResponseDataSize=" + responseDataSize +
            ", mCallTotalTime=" + (callEndTime - callStartTime) + "ms " +
            '}';
    }

    //读取recInfo的header
    public void readRecInfoHeader(HttpURLConnection connection) {
        // recInfo becomes "null" without a connection and "error" when reading the headers throws.
        // It stays unchanged when the header is absent, and otherwise takes the header's first
        // value.
        if (connection == null) {
            this.recInfo = "null";
        } else {
            Map<String, List<String>> headerMap;
            try {
                headerMap = connection.getHeaderFields();
                if (headerMap != null) {
                    List<String> headerList = headerMap.get("recInfo");
                    if (headerList != null && headerList.size() > 0) {
                        this.recInfo = headerList.get(0);
                    }
                }
            } catch(Exception e){
                this.recInfo = "error";
            }
        }
    }

    public Exception getException() {
        return exception;
    }

    public long getCallStartTime() {
        return callStartTime;
    }
}
