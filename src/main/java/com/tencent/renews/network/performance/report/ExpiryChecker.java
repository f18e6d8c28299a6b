/*
 * Decides whether a report may go out by caching HttpSwitch's enabled state. The cache is
 * refreshed only after the configured check interval has passed since the last refresh. Each
 * decision is also reported under the fixed event name, with properties for the verdict, the HTTP
 * code and whether a refresh happened.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.config.NetworkConfig;
import com.tencent.renews.network.http.detect.HttpSwitch;
import com.tencent.renews.network.performance.PerformanceInfo;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtil;

import java.util.Properties;

public class ExpiryChecker {
    private long lastCheckTime;//检测开关同步时间
    private boolean allowed;//开关

    //检测是否时效
    public boolean isExpired() {
        NetworkConfig networkConfig = NetworkManager.getConfig();
        if (null == networkConfig) {
            // With no config the cache is never refreshed. Since allowed starts false,
            // checkAllowed denies until a config exists.
            return false;
        } else {
            long INTERVAL = networkConfig.getCheckInterval();
            // lastCheckTime starts at 0, so the first call that has a config always counts as
            // expired and triggers a refresh.
            return (lastCheckTime + INTERVAL) < System.currentTimeMillis();
        }
    }

    //检测是否可上报
    public boolean checkAllowed(PerformanceInfo info) {
        // This local shadows the field. It only records whether this call refreshed the switch,
        // and is sent as isExpired 1 or 0.
        boolean lastCheckTime = false;
        int flag = 0;
        if (isExpired()) {
            //更新状态
            allowed = refreshValidity();
            lastCheckTime = true;
        }
        if (!allowed) {
            // flag is 1 for a denied report and 0 for an allowed one.
            flag = 1;
            logResult(flag, info.getHttpCode(), lastCheckTime ? 1 : 0);

            return false;
        } else {
            logResult(flag, info.getHttpCode(), lastCheckTime ? 1 : 0);
            return true;
        }
    }

    private void logResult(int flag, int resCode, int bExpired){
        Properties properties = new PropertiesSafeWrapper();
        properties.put("flag", "" + flag);
        properties.put("responseCode", "" + resCode);
        properties.put("isExpired", "" + bExpired);
        ReportUtil.reportWithProperties("boss_test_detect_res", properties);
    }

    public boolean refreshValidity() {
        boolean enabled = HttpSwitch.getInstance().isEnabled();
        // The stamp is taken even when this is called directly, which pushes the next automatic
        // refresh one interval later.
        lastCheckTime = System.currentTimeMillis();
        return enabled;
    }
}
