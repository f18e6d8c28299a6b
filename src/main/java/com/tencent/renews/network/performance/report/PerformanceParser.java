/*
 * Builds H5 RequestPerformance records from strings produced by a web page: a pipe-separated
 * timing string and a semicolon-separated summary string. Both tag the record as H5_REQUEST and
 * use the page url as cgi, so PerformanceReporter routes them to H5Reporter.
 */
package com.tencent.renews.network.performance.report;

import android.os.SystemClock;

import com.tencent.renews.network.performance.PerformanceRecord;
import com.tencent.renews.network.performance.RequestPerformance;

public class PerformanceParser {

    public static RequestPerformance parseH5Timing(String url, String raw) {
        RequestPerformance r = null;
        if (raw != null) {
            try {
                // Expects exactly five numbers, in the order DNS, TCP, TLS, first package,
                // transfer, as produced by the script in observeH5Timing; any other count returns
                // null.
                String[] arr = raw.split("\\|");
                if (arr.length == 5) {
                    r = new RequestPerformance(PerformanceReporter.DataType.H5_REQUEST);
                    r.reportType = PerformanceReporter.ReportType.H5_REQUEST;
                    r.cgi = url;
                    PerformanceRecord record = new PerformanceRecord();
                    r.timing = record;
                    // endTime is set to now plus the transfer time, so endTime minus createTime is
                    // roughly the transfer duration; e.g. a transfer of 120 gives about 120.
                    r.endTime = SystemClock.elapsedRealtime() + Long.parseLong(arr[4]);
                    // Each phase gets a start of 0 and an end equal to its duration, so
                    // BaseReporter's end-minus-start values equal the page's measurements; e.g.
                    // dnsEndTime 35 gives a dnsTime of 35.
                    record.dnsStartTime = 0;
                    record.dnsEndTime = Long.parseLong(arr[0]);
                    record.connectStartTime = 0;
                    record.connectEndTime = Long.parseLong(arr[1]);
                    record.secureConnectStartTime = 0;
                    record.secureConnectEndTime = Long.parseLong(arr[2]);
                    record.requestHeadersEndTime = 0;
                    // The first-package figure goes into responseHeadersStartTime, which
                    // H5Reporter requires to be positive.
                    record.responseHeadersStartTime = Long.parseLong(arr[3]);
                    record.responseBodyStartTime = 0;
                    record.responseBodyEndTime = Long.parseLong(arr[4]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    public static RequestPerformance parseH5Summary(String url, String raw) {
        if (raw == null) {
            return null;
        }
        RequestPerformance r = new RequestPerformance(PerformanceReporter.DataType.H5_REQUEST);
        r.reportType = PerformanceReporter.ReportType.H5_REQUEST;
        r.cgi = url;
        // Reads field 1 as retCode, field 2 as the message and field 4 as the server IP, and skips
        // fields 0 and 3; any other field count leaves the defaults and no timing record.
        String[] arr = raw.split(";");
        if (5 == arr.length) {
            r.retCode = arr[1];
            r.msg = arr[2];
            r.timing = new PerformanceRecord();
            r.timing.connectIp = arr[4];
        }
        return r;
    }
}
