/*
 * Shared base for the per-type quality reporters. report runs checkStatus, and only on AGREE does
 * it build a property set through fillProperties and send it under reportName with ReportUtils.
 * The base checkStatus returns FORBID for a null record or for a failure the gate rejects, and
 * UNSPECIFIC otherwise, so subclasses turn UNSPECIFIC into AGREE or FORBID. The common fields
 * combine device info, the current network type, and durations computed from the
 * RequestPerformance and its PerformanceRecord.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.DeviceInfo;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.PerformanceRecord;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;

public abstract class BaseReporter implements Reporter2 {

    protected enum ReportStatus {
        AGREE(1), // 允许上报
        FORBID(2), // 禁止上报
        UNSPECIFIC(3);// 继续检测

        ReportStatus(int value) {
            mNativeInt = value;
        }

        private int mNativeInt;
    }

    private final int netTypeWifi = 1;
    private final int netType2G = 2;
    private final int netType3G = 3;
    private final int netType4G = 4;
    /**
     * The field is static, so the gate's last check time and cached verdict are shared by every
     * reporter instance of every subclass.
     */
    private static ReportGate detector = new ReportGate();

    protected String reportName;
    protected float sampleRate;
    public boolean enabled;

    public BaseReporter(boolean enabled, float sampleRate) {
        this.enabled = enabled;
        this.sampleRate = sampleRate;
    }

    /**
     * Maps NetStatusReceiver's networkType and mobileType pair to the reported code: 1 for wifi,
     * 2, 3 or 4 for 2G, 3G or 4G mobile, and 0 for anything else, including other mobile
     * generations.
     */
    private int getNetType() {
        if (NetStatusReceiver.networkType == 1) {
            return netTypeWifi;
        }
        if (NetStatusReceiver.networkType == 2) {
            if (NetStatusReceiver.mobileType == 2) {
                return netType2G;
            }
            if (NetStatusReceiver.mobileType == 3) {
                return netType3G;
            }
            if (NetStatusReceiver.mobileType == 4) {
                return netType4G;
            }
        }
        return 0;
    }

    private void fillCommonFields(PropertiesSafeWrapper properties, RequestPerformance performance) {
        if (properties == null || performance == null) {
            return;
        }
        DeviceInfo deviceInfo = NetworkContext.getDeviceInfo();

        if (deviceInfo != null) {
            properties.put("devtype", deviceInfo.getDevType());
            properties.put("termtype", deviceInfo.getTermType());
            properties.put("is_first_start", deviceInfo.isFirstStart() ? "1" : "0");
            properties.put("is_release", deviceInfo.isRelease() ? "1" : "0");
            // The sample rate is written only when device info is available.
            properties.put("sample_rate", String.valueOf(sampleRate));
        }

        properties.put("nettype", getNetType());
        properties.put("http_code", performance.httpCode);

        // When there is no exception, this pass also changes the record itself by setting its
        // retCode to "1000" before that value is written.
        if (performance.getException() != null) {
            properties.put("exception", performance.getException().getClass().getSimpleName());
            properties.put("err_msg", performance.getException().getMessage());
        } else {
            performance.retCode = "1000";
        }
        properties.put("retcode", performance.retCode);
        properties.put("cgi", performance.cgi);
        // Each duration is clamped at 0, so an unset end mark yields 0 and not a negative number;
        // e.g. endTime 0 with createTime 5000 gives 0.
        properties.put("totalTime", Math.max(performance.endTime - performance.createTime, 0));
        properties.put("dataParseTime", Math.max(performance.dataEnd - performance.dataStart, 0));
        properties.put("msg", performance.getMsg() + "");
        properties.put("qn-rid", performance.qnRid + "");
        properties.put("queueTime", Math.max(performance.queueEnd - performance.createTime, 0));
        if (performance.repeated) {
            properties.put("repeatreq", "1");
        }

        PerformanceRecord record = performance.timing;

        if (record != null) {
            properties.put("initialTime", Math.max(record.callStartTime - performance.createTime, 0));
            properties.put("domain", record.dnsDomain);
            properties.put("dnsTime", Math.max(record.dnsEndTime - record.dnsStartTime, 0));
            // TCP time runs to whichever is later, connect end or connect failure, so a failed
            // connect still records how long the attempt took.
            properties.put("tcpTime", Math.max(Math.max(record.connectEndTime, record.connectFailTime) - record.connectStartTime, 0));
            properties.put("tlsTime", Math.max(record.secureConnectEndTime - record.secureConnectStartTime, 0));
            properties.put("transferTime", Math.max(record.responseBodyEndTime - record.responseBodyStartTime, 0));
            properties.put("data_len", record.responseDataSize);
            properties.put("server_ip", record.connectIp);
            properties.put("server_code", record.responseCode);
            // First packet time runs from the end of the request headers to the end of the
            // response headers.
            properties.put("firstPacketTime", Math.max(record.responseHeadersEndTime - record.requestHeadersEndTime, 0));
            properties.put("netTime", Math.max(record.callEndTime - record.callStartTime, 0));
            properties.put("recInfo", record.recInfo + "");
        }
    }

    /**
     * Returns true when reporting may go ahead. Without device info, when the gate is not
     * consulted, or when consulting it throws, the result is true, so only the gate's own answer
     * can make it false.
     */
    private boolean isBlockedByDetector(RequestPerformance performance) {
        DeviceInfo deviceInfo = NetworkContext.getDeviceInfo();
        if (deviceInfo == null) {
            return true;
        }

        try {
            if ("-1".equals(performance.httpCode)
                    && 1 == deviceInfo.getDetectFlag()) {
                return detector.allowReport(performance);
            }
        } catch (Throwable t) {

        }
        // Any exception thrown by the gate is swallowed, and reporting stays allowed.
        return true;
    }

    /**
     * 判断本次数据的上报状态
     */
    protected ReportStatus checkStatus(RequestPerformance r) {
        if (r == null) {
            return ReportStatus.FORBID;
        }
        // Only failed requests pass through the gate, so a request without an exception always
        // reaches UNSPECIFIC here.
        if (r.getException() != null) {
            if (!isBlockedByDetector(r)) {
                return ReportStatus.FORBID;
            }
        }
        return ReportStatus.UNSPECIFIC;
    }

    public void report(RequestPerformance r) {
        ReportStatus status = checkStatus(r);
        // The base checkStatus never returns AGREE, so a send happens only through a subclass that
        // overrides it.
        if (status == ReportStatus.AGREE) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            fillProperties(r, properties);
            ReportUtils.report(reportName, properties);
        }
    }

    /**
     * Subclasses override this hook to add their own fields after calling it for the common ones.
     */
    protected void fillProperties(RequestPerformance r, PropertiesSafeWrapper properties) {
        fillCommonFields(properties, r);
    }

    @Override
    public void consume(Object desc) {
        // The argument is cast, so any object other than a RequestPerformance throws
        // ClassCastException, while null reaches checkStatus and is forbidden.
        report((RequestPerformance) desc);
    }
}
