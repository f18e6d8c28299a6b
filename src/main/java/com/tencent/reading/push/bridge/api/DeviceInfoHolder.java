/*
 * Holds the DeviceInfo implementation in a public static field that is null until setBridge stores
 * one; each later call replaces it.
 */
package com.tencent.reading.push.bridge.api;

public class DeviceInfoHolder {

    public interface DeviceInfo {
        /**
         * 拦截后的 IMEI
         */
        String getDeviceBrand();

        /**
         * 固定的 IMSI
         */
        String getDeviceModel();
    }

    public static DeviceInfo bridge;

    public static void setBridge(DeviceInfo bridge) {
        DeviceInfoHolder.bridge = bridge;
    }
}
