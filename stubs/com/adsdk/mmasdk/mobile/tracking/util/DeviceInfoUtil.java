/*
 * Stand-in for the MMA ad-measurement SDK's device info (outside code; an ad SDK is not rebuilt):
 * it keeps the device id the app hands it.
 */
package com.adsdk.mmasdk.mobile.tracking.util;

public class DeviceInfoUtil {

    private static String sImei;

    public static void setImei(String imei) {
        sImei = imei;
    }
}
