/*
 * Decides whether a failed request may be reported, using a cached network-probe verdict. The
 * verdict is refreshed once the device's detect interval has passed since the last probe. Each
 * decision is itself reported under "boss_test_detect_res", with the verdict, the request's HTTP
 * code and whether a new probe was run.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.DeviceInfo;
import com.tencent.renews.network.http.probe.NetworkProbe;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;

import java.util.Properties;

/**
 * 判断request请求是否需要上报,当发现有上报错误时，进行网络诊断
 */
public class ReportGate {

    /**
     * 标识诊断结果是否处于良好状态;true良好，false不良
     */
    private boolean allowed;
    /**
     * Wall-clock ms of the last probe. It starts at 0, so when device info is present the first
     * check is expired; e.g. an interval of 60000 gives 0 + 60000 < now.
     */
    private long lastCheckTime;

    private void reportDetection(int ret, int appRetCode, int refreshed) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("flag", ret + "");
        properties.put("responseCode", appRetCode + "");
        properties.put("isExpired", refreshed + "");
        ReportUtils.report("boss_test_detect_res", properties);
    }

    public boolean isExpired() {
        DeviceInfo deviceInfo = NetworkContext.getDeviceInfo();
        // Without device info the verdict is never refreshed, so allowed keeps its initial false
        // until a probe runs.
        if (deviceInfo == null) {
            return false;
        }
        long interval = deviceInfo.getDetectInterval();
        return lastCheckTime + interval < System.currentTimeMillis();
    }

    public boolean allowReport(RequestPerformance r) {
        int flag = 0;
        //判断间隙是否合法
        if (isExpired()) {
            allowed = refreshAllowed();
            flag = 1;
        }
        int httpCode = r.httpCode;
        // In the detection event, a first value of 1 means blocked and 0 means allowed, and flag 1
        // marks that this call ran a new probe.
        if (!allowed) {
            reportDetection(1, httpCode, flag);
            return false;
        } else {
            reportDetection(0, httpCode, flag);
            return true;
        }
    }

    public boolean refreshAllowed() {
        //网络是否处于良好状态
        boolean result = NetworkProbe.getInstance().probeNetwork();
        //更新诊断时间
        lastCheckTime = System.currentTimeMillis();
        // lastCheckTime is stamped after the probe returns, so the next interval is counted from
        // the probe's end.
        return result;
    }

}
