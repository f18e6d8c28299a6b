/*
 * Gathers device identifiers: a lazily created external data directory, the Android ID and the
 * Wi-Fi MAC address encrypted with DES. Each lookup takes the application context from
 * ContextHolder and returns an empty or null result, rather than throwing, when that context is
 * missing or the system call fails.
 */
package com.tencent.mtt.base.wup.guid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.common.utils.DesUtils;
import com.tencent.common.utils.ExternalDataDir;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.system.injector.DeviceIdentifiers;
import com.tencent.reading.system.injector.MacAddressReader;

import java.io.File;

public class DeviceInfoHelper {
    private static ExternalDataDir dataDir;

    public static File getQReadingDataDir() {
        // Built on the first call and reused on later calls.
        if (DeviceInfoHelper.dataDir == null) {
            DeviceInfoHelper.dataDir = new ExternalDataDir("QReading");
        }
        return DeviceInfoHelper.dataDir.getDataDir();
    }

    public static String getAndroidId() {
        String androidId;
        Context appContext = ContextHolder.getAppContext();
        // An empty string, not null, is returned when there is no context or the lookup throws.
        androidId = "";
        if (appContext != null) {
            try {
                androidId = DeviceIdentifiers.getSecureString(appContext.getContentResolver(), "android_id");
            } catch (Throwable unused) {
            }
        }
        return androidId;
    }

    public static byte[] getEncryptedWifiMac() {
        WifiInfo wifiInfo = null;
        byte[] encryptedMac = null;
        Context appContext = ContextHolder.getAppContext();
        if (appContext != null) {
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }
            } catch (Throwable unused) {
                wifiInfo = null;
            }
        }
        String macAddress = null;
        if (wifiInfo != null) {
            macAddress = MacAddressReader.getMacAddress(wifiInfo);
        }
        // A null or empty MAC, including when no Wi-Fi info was obtained, skips encryption, so the
        // method returns null.
        if (!TextUtils.isEmpty(macAddress)) {
            // Encrypts the MAC string's default-charset bytes with DES under the shared MAC key.
            encryptedMac = DesUtils.DesEncrypt(DesUtils.MAC_KEY, macAddress.getBytes(), 1);
        }
        return encryptedMac;
    }
}
