/*
 * Gives the push layer two device identifiers by passing each lookup straight to
 * DeviceIdentityUtil, with no caching or checks added here.
 */
package com.tencent.reading.push.bridge.adapter;

import com.tencent.reading.push.bridge.host.PushDeviceProvider;
import com.tencent.reading.system.DeviceIdentityUtil;

public class DeviceInfoAdapter implements PushDeviceProvider.DeviceHost {
    @Override
    public String getInterceptedImei() {
        return DeviceIdentityUtil.getInterceptedImei();
    }

    @Override
    public String getFixImsi() {
        return DeviceIdentityUtil.getFixImsi();
    }
}
