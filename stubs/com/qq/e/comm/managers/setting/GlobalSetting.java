/*
 * Stand-in for the Tangram ad SDK's global settings (an ad SDK: outside code, not served by any
 * registry, not rebuilt). Keeps the device info and the landing-page opener that the app hands in.
 */
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.managers.status.TGDeviceInfo;
import com.qq.e.comm.pi.CustomLandingPageListener;

public class GlobalSetting {

    private static volatile TGDeviceInfo tgDeviceInfo;

    private static volatile CustomLandingPageListener customLandingPageListener;

    public static void setTGDeviceInfo(TGDeviceInfo deviceInfo) {
        tgDeviceInfo = deviceInfo;
    }

    public static void setCustomLandingPageListener(CustomLandingPageListener listener) {
        customLandingPageListener = listener;
    }
}
