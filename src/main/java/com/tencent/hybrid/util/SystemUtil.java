/*
 * Gathers device and app details into hand-built JSON strings and caches each value in a static
 * field once it has been read. getDeviceInfoJson combines the model, OS release, build fingerprint
 * and incremental, IMEI, MAC address, Android ID and IMSI, passing most of them through
 * NetworkUtil.escapeJson. getAppVersionJson wraps the cached app version.
 */
package com.tencent.hybrid.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.hybrid.Hybrid;
import com.tencent.reading.system.injector.DeviceIdentifiers;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.system.injector.MacAddressReader;

public class SystemUtil {
    public static String TAG = "SystemUtil";
    public static String filesDir = "/data/data/com.tencent.mobileqq/files/";
    static String empty = "";
    private static String appVersion;
    /**
     * Start as "". Because only a non-empty value is served from cache, these two are read again
     * on each call until a lookup returns something non-empty.
     */
    private static String imei = "";
    private static String imsi = "";
    private static String macAddress;

    public static String getDeviceInfoJson(Context context) {
        String model = DeviceModelSerial.getModel();
        String version = Build.VERSION.RELEASE;
        String fingerprint = Build.FINGERPRINT;
        String incremental = Build.VERSION.INCREMENTAL;
        // Model and release are placed inside literal quotes as they are. The other values go
        // through escapeJson, which adds their quotes and turns a null into JSON null.
        return "{\"model\":\"" + model + "\",\"systemName\":\"android\",\"systemVersion\":\"" + version + "\",\"isMobileQQ\":\"false\",\"identifier\":" + NetworkUtil.escapeJson(getImei(context)) + ",\"fingerprint\":" + NetworkUtil.escapeJson(fingerprint) + ",\"incremental\":" + NetworkUtil.escapeJson(incremental) + ",\"macAddress\":" + NetworkUtil.escapeJson(getMacAddress(context)) + ",\"androidID\":" + NetworkUtil.escapeJson(DeviceIdentifiers.getSecureString(context.getContentResolver(), "android_id")) + ",\"imsi\":" + NetworkUtil.escapeJson(getImsi(context)) + "}";
    }

    public static String getAppVersionJson(Context context) {
        // If no version could be read, the text "null" appears inside the quotes.
        return "{\"AppVersion\":\"" + getAppVersion(context) + "\"}";
    }

    public static String getImei(Context context) {
        if (imei != null && imei.length() > 0) {
            return imei;
        }
        try {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService("phone");
            imei = DeviceIdentifiers.getDeviceId(teleManager);
        } catch (Exception e) {
            // The failure is only logged, and the previous cached value is returned.
            Hybrid.getProxyLoader().error(TAG, "SystemUtil.getIMEI error:" + e.getMessage());
        }
        return imei;
    }

    public static String getImsi(Context context) {
        if (imsi != null && imsi.length() > 0) {
            return imsi;
        }
        try {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService("phone");
            imsi = DeviceIdentifiers.getSubscriberId(teleManager);
        } catch (Exception e) {
            Hybrid.getProxyLoader().error(TAG, "SystemUtil.getIMSI error:" + e.getMessage());
        }
        return imsi;
    }

    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        // Cleared before the lookup, so a failed or null read leaves "", and the next call tries
        // again.
        macAddress = "";
        try {
            // Takes the Wi-Fi service from the application context unless the given context
            // already is the Application.
            WifiManager wifiManager = (WifiManager) (!(context instanceof Application) ? context.getApplicationContext() : context).getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = MacAddressReader.getMacAddress(wifiInfo);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) {
                // The version is formed as versionName, a dot, then versionCode, so "2.1" with
                // code 45 gives "2.1.45".
                appVersion = packInfo.versionName + "." + packInfo.versionCode;
                return appVersion;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the lookup fails and nothing has been cached yet.
        return appVersion;
    }
}
