/*
 * Answers hardware-address requests with no data: getMacAddress returns an empty string and
 * getHardwareAddress returns null, whatever argument is passed.
 */
package com.tencent.reading.system.injector;

import android.net.wifi.WifiInfo;

import java.net.NetworkInterface;

public class MacAddressReader extends PrivacyGuard {
    private static final String TAG = MacAddressReader.class.getName();

    public static String getMacAddress(WifiInfo wifiInfo) {
        return "";
    }

    public static byte[] getHardwareAddress(NetworkInterface networkInterface) {
        return null;
    }
}
