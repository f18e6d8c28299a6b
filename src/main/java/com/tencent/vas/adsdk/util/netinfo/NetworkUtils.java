/*
 * Reads the active network from ConnectivityManager and reduces it to three answers: a connected
 * flag, a Wi-Fi flag, and a coarse name for the network type. Each public method queries the
 * system afresh through activeInfo, and a missing network counts as not connected.
 */
package com.tencent.vas.adsdk.util.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络的连接状态和类型。
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Returns null for a null context, a missing service or any exception thrown by the lookup,
     * such as a SecurityException without the network-state permission, so callers only need a
     * null check.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi"、"2G"、"3G"、"4G"、"5G"，无网络为 "none"，其他为 "unknown"。
     */
    public static String netTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        // No active network and a network still connecting both count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, are "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            // Every mobile subtype not listed above counts as 3G, for example HSPA or UMTS, and so
            // does any subtype the list does not know.
            default:
                return "3G";
        }
    }
}
