/*
 * Push channel for Huawei devices. init registers this object as the token listener of
 * HmsMessageServiceImpl and marks the channel enabled. Tokens then reach the base class through
 * reportToken, either from fetchToken's direct HmsInstanceId query or from the service's
 * onNewToken callback. isHmsSupported is a separate static gate: it checks the EMUI version, the
 * installed com.huawei.hwid version and one excluded device model, and it caches the outcome in a
 * static field.
 */
package com.tencent.mtt.browser.push.pushchannel.huawei;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.push.pushchannel.BasePushChannel;
import com.tencent.mtt.browser.push.ui.PushStatistics;

import java.util.ArrayList;
import java.util.List;

public class HuaweiPushChannel extends BasePushChannel {
    public static List<String> services = new ArrayList<>();
    boolean initialized;

    /**
     * Tri-state cache: -1 means not yet checked, 0 means unsupported and 1 means supported.
     */
    static int hmsCheckState = -1;

    @Override
    protected List<String> getComponentNames() {
        return services;
    }

    public static boolean isHmsSupported() {
        if (hmsCheckState != -1) {
            return hmsCheckState == 1;
        }

        // Start as supported and let each check downgrade the state. Later checks are skipped once
        // the state is 0.
        hmsCheckState = 1;

        // EMUI版本检查
        if (DeviceUtils2.getEMUIVersion() < 5) {
            hmsCheckState = 0;
        }

        // com.huawei.hwid 版本检查
        if (hmsCheckState == 1 && getHwidVersionCode() < 20503300) {
            hmsCheckState = 0;
        }

        // 过滤掉N上的MHA-AL00
        if (hmsCheckState == 1 && TextUtils.equals("MHA-AL00", DeviceUtils2.getDeviceModel()) && DeviceUtils2.getSdkVersion() == 24) {
            hmsCheckState = 0;
        }

        return hmsCheckState == 1;
    }

    @Override
    public void init(Context ctx) {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-HW-init");
        HmsMessageServiceImpl.setTokenListener(this);
        initialized = true;
    }

    @Override
    public boolean isEnabled() {
        // Depends only on init having run, not on isHmsSupported.
        return initialized;
    }

    @Override
    protected void fetchToken() {
        try {
            String appId = AGConnectServicesConfig.fromContext(ContextHolder.getAppContext()).getString("client/app_id");
            String token = HmsInstanceId.getInstance(ContextHolder.getAppContext()).getToken(appId, "HCM");

            reportToken(token);
        } catch (Exception e) {
            // A failed token request is only reported to the funnel, with no retry here.
            PushStatistics.reportFunnel("3", 3, "SDK_GET_TOKEN_EXP", false);
        }
    }

    public static int getHwidVersionCode() {
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.huawei.hwid", 0);
            if (pi != null) {
                return pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return 0;
    }

    public void onTokenReceived(String token) {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-HW-recv-token");
        reportToken(token);
    }
}
