package com.tencent.common.serverconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The network the device is on, as the server-list requests describe it.
 */
public class IPListUtils {

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The network's type (ConnectivityManager.TYPE_WIFI is 1, TYPE_MOBILE 0), or -1 when there is
     * none.
     */
    public static int getConnectType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getConnectTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    public static String getConnectExtraInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? null : info.getExtraInfo();
    }

    public static String getWifiBSSID(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getBSSID();
        } catch (Exception e) {
            return null;
        }
    }

    private static String networkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getNetworkOperator();
            return op != null && op.length() >= 5 ? op : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMCC(Context context) {
        String op = networkOperator(context);
        return op == null ? null : op.substring(0, 3);
    }

    public static String getMNC(Context context) {
        String op = networkOperator(context);
        return op == null ? null : op.substring(3);
    }

    /**
     * A key for the network the device is on: its type with the Wi-Fi access point or the mobile
     * network's name.
     */
    public static String getWUPNetEnvironment(Context context) {
        int type = getConnectType(context);
        String detail = type == ConnectivityManager.TYPE_WIFI ? getWifiBSSID(context) : getConnectExtraInfo(context);
        return getConnectTypeName(context) + "_" + (detail == null ? "" : detail);
    }

    /**
     * The address as a URL: "http://" is put before an address that names no scheme.
     */
    public static String resolveValidIP(String address) {
        if (address == null) {
            return null;
        }
        String trimmed = address.trim();
        return trimmed.contains("://") ? trimmed : "http://" + trimmed;
    }
}
