/*
 * Collects device identifiers once, in the constructor of a lazily created singleton, and exposes
 * them as public string fields that default to empty. Wi-Fi BSSID, SSID and MAC come from
 * WifiManager; on Android 6 and later the MAC comes from sysfs files or the wlan0 interface.
 * Telephony ids are read only below Android 10, and deviceId takes the model string from
 * DeviceModelSerial. The four loaders the constructor calls catch every Throwable, so a missing
 * permission or service leaves the affected fields empty.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.qmsp.sdk.u.U;
import com.tencent.reading.system.injector.DeviceIdentifiers;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.system.injector.MacAddressReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceInfo {
    public String macAddress = "";
    public String bssid = "";
    public String ssid = "";
    public String qmspId = "";
    public String imei = "";
    public String imei2 = "";
    public String imsi = "";
    public String meid = "";
    public String deviceId = "";
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    private DeviceInfo() {
        loadWifiInfo();
        loadWifiMac();
        loadQmspIds();
        loadTelephonyIds();
        deviceId = DeviceModelSerial.getModel();
    }

    /**
     * qmspId is written both by the anonymous callback's third argument and by the direct return
     * value; whichever assignment runs last is kept.
     */
    private void loadQmspIds() {
        try {
            U.ʻ(ContextHolder.getAppContext(), false, false);
            U.ʻ(new com.tencent.qmsp.sdk.base.a_2() {
                @Override
                public void ʻ(boolean b, String s, String b1) {
                    qmspId = b1;
                }
            });
            qmspId = U.ʻ(ContextHolder.getAppContext());
        } catch (Throwable th) {
        }
    }


    /**
     * A null BSSID or SSID leaves the field empty.
     */
    private void loadWifiInfo() {
        try {
            loadWifiMac();
            WifiManager wifiManager = ((WifiManager) ContextHolder.getAppContext()
                    .getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    if (wifiInfo.getBSSID() != null) {
                        bssid = wifiInfo.getBSSID();
                    }

                    if (wifiInfo.getSSID() != null) {
                        ssid = wifiInfo.getSSID();
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Below Android 6 it uses the lower-cased WifiManager value; otherwise it reads sysfs and
     * falls back to the wlan0 interface through loadWlanMac.
     */
    private void loadWifiMac() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = ((WifiManager) ContextHolder.getAppContext()
                        .getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE));
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null && MacAddressReader.getMacAddress(wifiInfo) != null) {
                        macAddress = MacAddressReader.getMacAddress(wifiInfo).toLowerCase();
                    }
                }
            } else {
                loadWlanMac();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Formats each byte as two uppercase hex digits joined by colons, for example {0x0A,
     * (byte)0xFF} gives "0A:FF". Negative bytes print unsigned, and an empty array gives an empty
     * string.
     */
    StringBuilder bytesToMac(byte[] bytes) {
        StringBuilder macBuffer = new StringBuilder();
        int length = bytes.length;

        for (int i = 0; i < length; ++i) {
            byte b = bytes[i];
            macBuffer.append(String.format("%02X:", new Object[]{b}));
        }

        if (macBuffer.length() > 0) {
            macBuffer.deleteCharAt(macBuffer.length() - 1);
        }

        return macBuffer;
    }

    /**
     * Used on Android 8 and 9 only; getImei(1) reads slot index 1. An exception from it is not
     * caught here, so it skips the IMSI read in loadTelephonyIds.
     */
    void loadImeiAndMeid(TelephonyManager manager) {
        String secondImei = manager.getImei(1);
        if (secondImei != null) {
            imei2 = secondImei.toLowerCase();
        }
        try {
            String meidValue = DeviceIdentifiers.getMeid(manager);
            if (meidValue != null) {
                meid = meidValue.toLowerCase();
            }
        } catch (Throwable throwable) {
        }
    }

    private void loadTelephonyIds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, every telephony field stays empty.
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) ContextHolder.getAppContext()
                    .getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String deviceId = DeviceIdentifiers.getDeviceId(tm);
                if ((deviceId != null)) {
                    imei = deviceId.toLowerCase();
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Below Android 8, the second IMEI and MEID simply copy the first IMEI.
                    imei2 = imei;
                    meid = imei;
                } else {
                    loadImeiAndMeid(tm);
                }
                String imsi = DeviceIdentifiers.getSubscriberId(tm);
                if ((imsi != null)) {
                    this.imsi = imsi.toLowerCase();
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Keeps the first non-empty, lower-cased sysfs value. Failing that, it formats wlan0's
     * hardware address with bytesToMac, which is uppercase. It returns false only in that last
     * case; loadWifiMac ignores the result.
     */
    boolean loadWlanMac() throws SocketException {
        String[] strs = {
                "/sys/class/net/wlan0/address",
                "/sys/devices/virtual/net/wlan0/address"
        };
        for (int i = 0; i < 2; i++) {
            // readFile returns "" on any failure, so trim() is safe; an empty read still
            // overwrites macAddress.
            String address = readFile(strs[i]).trim();
            macAddress = address;
            if (address.length() > 0) {
                macAddress = macAddress.toLowerCase();
                break;
            }

        }

        if (!TextUtils.isEmpty(macAddress)) {
            return true;
        }


        NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
        if (networkInterface == null) {
            return true;
        }
        byte[] macHex = MacAddressReader.getHardwareAddress(networkInterface);
        if (macHex != null && macHex.length != 0) {
            macAddress = bytesToMac(macHex).toString();
            return false;
        }

        return true;

    }

    /**
     * Reads as many bytes as available() reports, in a single read, and decodes them as UTF-8.
     * Missing files, errors and zero-byte reads all yield "".
     */
    static String readFile(String path) {
        FileInputStream is = null;
        String content = "";
        try {
            is = new FileInputStream(path);
            byte[] data = new byte[is.available()];
            if (is.read(data) > 0) {
                content = new String(data, "UTF-8");
            }
        } catch (Exception ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return content;
    }

}
