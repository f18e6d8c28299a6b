/*
 * Classifies the active network as unknown, 2G, 3G, 4G or Wi-Fi and names it. ConnectivityManager
 * is queried afresh on every call, because the getApnType and mode checks all go through
 * getApnTypeS. The refresh arguments are ignored.
 */
package com.tencent.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.mtt.ContextHolder;

/**
 * The kind of network the device is on, read from the system on each call.
 */
public class Apn {
    public static final int APN_UNKNOWN = 0;
    public static final int APN_2G = 1;
    public static final int APN_3G = 2;
    public static final int APN_WIFI = 3;
    public static final int APN_4G = 4;

    public static ConnectivityManager getConnectivityManager() {
        Context context = ContextHolder.getAppContext();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = getConnectivityManager();
        // Any exception from the system service is treated as having no active network.
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static int getApnTypeS() {
        NetworkInfo info = activeNetwork();
        // A network that is available but not connected is reported as unknown. This means
        // isNetworkAvailable can be true while the type is APN_UNKNOWN.
        if (info == null || !info.isConnected()) {
            return APN_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return APN_WIFI;
        }
        // Active networks that are neither Wi-Fi nor mobile, such as Ethernet, count as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return APN_UNKNOWN;
        }
        // Only the listed 2G subtypes and LTE or NR are matched. Every other mobile subtype, such
        // as HSPA, and also NETWORK_TYPE_UNKNOWN, falls through to APN_3G and returns 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return APN_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return APN_4G;
            default:
                return APN_3G;
        }
    }

    public static int getApnType() {
        return getApnTypeS();
    }

    public static boolean isWifiMode() {
        return getApnTypeS() == APN_WIFI;
    }

    /**
     * refresh has no effect; the result is always read live.
     */
    public static boolean isWifiMode(boolean refresh) {
        return isWifiMode();
    }

    public static boolean is2GMode() {
        return getApnTypeS() == APN_2G;
    }

    public static boolean is2GMode(boolean refresh) {
        return is2GMode();
    }

    public static boolean is3GMode() {
        return getApnTypeS() == APN_3G;
    }

    public static boolean is3GMode(boolean refresh) {
        return is3GMode();
    }

    public static boolean is4GMode() {
        return getApnTypeS() == APN_4G;
    }

    public static boolean is4GMode(boolean refresh) {
        return is4GMode();
    }

    /**
     * Any code outside 1 to 4, including APN_UNKNOWN, is named "unknown".
     */
    public static String getApnName(int apnType) {
        switch (apnType) {
            case APN_WIFI:
                return "wifi";
            case APN_2G:
                return "2g";
            case APN_3G:
                return "3g";
            case APN_4G:
                return "4g";
            default:
                return "unknown";
        }
    }

    /**
     * The network's name; for Wi-Fi joined with the access point's BSSID when it can be read.
     */
    public static String getApnNameWithBSSID(int apnType) {
        String name = getApnName(apnType);
        if (apnType != APN_WIFI) {
            return name;
        }
        // A null app context, a missing Wi-Fi service or any exception gives the bare "wifi". A
        // readable BSSID gives "wifi_" followed by it.
        try {
            WifiManager wifi = (WifiManager) ContextHolder.getAppContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String bssid = info == null ? null : info.getBSSID();
            return bssid == null ? name : name + "_" + bssid;
        } catch (Exception e) {
            return name;
        }
    }
}
