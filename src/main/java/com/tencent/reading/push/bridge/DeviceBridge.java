/*
 * Supplies device identifiers to push code. It reads from the device-info bridge when one is set
 * and caches derived values in static fields so later calls reuse them.
 */
package com.tencent.reading.push.bridge;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.api.DeviceInfoHolder;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.system.injector.DeviceModelSerial;

public class DeviceBridge {
    private static String cachedId = null;
    public static String deviceId;

    public static String getImei() {
        if (null != DeviceInfoHolder.bridge)
            return DeviceInfoHolder.bridge.getDeviceBrand();

        return "";
    }

    public static String getImsi() {
        if (null != DeviceInfoHolder.bridge)
            return DeviceInfoHolder.bridge.getDeviceModel();

        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSerial() {

        // The result is cached on the first call and never recomputed, even when the model lookup
        // returned null and the cached value is "".
        if (null == cachedId) {
            cachedId = DeviceModelSerial.getModel();
            // The pattern removes every colon, brace, space, square bracket and single or double
            // quote, so "[\"A B\"]" becomes "AB".
            if (null != cachedId) cachedId = cachedId.replaceAll("[:{} \\[\\]\"']*", "");
            if (null == cachedId) {
                cachedId = "";
            }
        }
        return cachedId;
    }

    /**
     * Synchronized so that concurrent first calls compute and log deviceId only once.
     */
    public static synchronized String getImeiImsi() {
        if (TextUtils.isEmpty(deviceId)) {
            // With no bridge, both parts are "", which gives "_".
            String imei_imsi = getImei() + "_" + getImsi();
            if (imei_imsi == null || imei_imsi.length() <= 0) imei_imsi = "NA";

            // Keeps at most 32 characters, so a 40-character value keeps only its first 32.
            String substring = imei_imsi.substring(0, min(imei_imsi.length(), 32));
            deviceId = substring;

            PushLog.logWarn("PushProcess", "[System] Imei_Imsi is: " + substring);
        }
        return deviceId;
    }

    /**
     * Returns the smaller of the two arguments.
     */
    public static int min(int len, int max) {
        return len > max ? max : len;
    }

}
