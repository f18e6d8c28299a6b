/*
 * Maps the push layer's config questions onto app settings and device utilities. Two flags come
 * from SettingsManager's setting info: isDebugMode reads the push flag, which refreshConfig sets
 * to true, and isNotifyEnabled reads the message-push flag, which clearCache sets to true. The
 * other getters return MobileUtil and DeviceIdentityUtil values: isDebuggable, isAppTaskBase, the
 * version name, the target SDK version and the install time.
 */
package com.tencent.reading.push.bridge.adapter;

import com.tencent.reading.push.bridge.host.ConfigBridge;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.MobileUtil;

public class PushSettingsAdapter implements ConfigBridge.ConfigHost {

    @Override
    public boolean isDebugMode() {
        return SettingsManager.getInstance().getSettingInfo().isIfPush();
    }

    @Override
    public void refreshConfig() {
        SettingsManager.getInstance().getSettingInfo().setIfPush(true);
    }

    @Override
    public boolean isNotifyEnabled() {
        return SettingsManager.getInstance().getSettingInfo().isIfMessagePush();
    }

    @Override
    public void clearCache() {
        SettingsManager.getInstance().getSettingInfo().setIfMessagePush(true);
    }

    @Override
    public boolean isSilentMode() {
        return MobileUtil.isDebuggable();
    }

    @Override
    public boolean isPushEnabled() {
        return MobileUtil.isAppTaskBase();
    }

    @Override
    public String getChannelId() {
        return DeviceIdentityUtil.getVersionName();
    }

    @Override
    public int getMaxRetryTimes() {
        return MobileUtil.getTargetSdkVersion();
    }

    @Override
    public long getLastUpdateTime() {
        return MobileUtil.getInstallTime();
    }
}
