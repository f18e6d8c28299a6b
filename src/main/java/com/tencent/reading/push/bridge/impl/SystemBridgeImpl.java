/*
 * Implements SystemBridge over app utilities. The push flags are read from and written to the
 * settings object kept by FontSizeSetting, and the enable methods only set their flag to true,
 * never to false.
 */
package com.tencent.reading.push.bridge.impl;

import com.tencent.reading.push.bridge.api.SystemBridgeHolder;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;

public class SystemBridgeImpl implements SystemBridgeHolder.SystemBridge {

    @Override
    public int getVersionCode() {
        // The version code reported here is the target SDK version from DeviceUtils2.
        return DeviceUtils2.getTargetSdkVersion();
    }

    @Override
    public String getDeviceId() {
        return DeviceIdentities.getVersionName();
    }

    @Override
    public void enablePushFlag() {
        FontSizeSetting.getInstance().getSettingInfo().setIfPush(true);
    }

    @Override
    public boolean isPushFlagEnabled() {
        return FontSizeSetting.getInstance().getSettingInfo().isIfPush();
    }

    @Override
    public void enableMessagePushFlag() {
        FontSizeSetting.getInstance().getSettingInfo().setIfMessagePush(true);
    }

    @Override
    public boolean isMessagePushFlagEnabled() {
        return FontSizeSetting.getInstance().getSettingInfo().isIfMessagePush();
    }

    @Override
    public boolean isNotificationEnabled() {
        // The notification state comes from DeviceUtils2.isDebuggable(), and isScreenLocked below
        // returns isAppRunningInTask().
        return DeviceUtils2.isDebuggable();
    }

    @Override
    public boolean isScreenLocked() {
        return DeviceUtils2.isAppRunningInTask();
    }
}
