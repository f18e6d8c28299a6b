/*
 * Stand-in for the Tangram ad SDK's global settings (an ad SDK: outside code, not served by any
 * registry, not rebuilt). Keeps the device info that the app hands in.
 */
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.managers.status.TGDeviceInfo;

public class GlobalSetting {

    private static volatile TGDeviceInfo tgDeviceInfo;

    public static void setTGDeviceInfo(TGDeviceInfo deviceInfo) {
        tgDeviceInfo = deviceInfo;
    }
}
