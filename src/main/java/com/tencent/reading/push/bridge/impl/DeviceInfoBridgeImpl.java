/*
 * Serves DeviceInfo from DeviceIdentities: getDeviceBrand returns the intercepted IMEI and
 * getDeviceModel the fixed IMSI, so callers receive those identifiers under these method names.
 */
package com.tencent.reading.push.bridge.impl;

import com.tencent.reading.push.bridge.api.DeviceInfoHolder;
import com.tencent.reading.system.DeviceIdentities;

public class DeviceInfoBridgeImpl implements DeviceInfoHolder.DeviceInfo {

    @Override
    public String getDeviceBrand() {
        return DeviceIdentities.getInterceptedImei();
    }

    @Override
    public String getDeviceModel() {
        return DeviceIdentities.getFixImsi();
    }
}
