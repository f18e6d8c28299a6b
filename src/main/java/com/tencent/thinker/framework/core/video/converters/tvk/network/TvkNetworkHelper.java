/*
 * Reads the active network from ConnectivityManager and maps it onto the player's net type codes.
 * A missing context, a failure getting the service, no active network or a network that is not
 * connected all give NET_NONE. Wifi gives NET_WIFI, and mobile networks are split by radio subtype
 * into 2G, 3G or 4G.
 */
package com.tencent.thinker.framework.core.video.converters.tvk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network type as the player's requests name it: 0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G.
 */
public class TvkNetworkHelper {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;

    public static int getNetType(Context context) {
        if (context == null) {
            return NET_NONE;
        }
        NetworkInfo info = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                info = manager.getActiveNetworkInfo();
            }
        } catch (Throwable e) {
            // no permission or no service: unknown
        }
        // A network that exists but is not connected counts the same as no network at all.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        // Any type other than wifi or mobile, such as ethernet or bluetooth, is reported as
        // NET_NONE rather than given a mobile generation.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NET_NONE;
        }
        // Only the five listed subtypes are 2G and only LTE is 4G. Every other subtype falls to
        // 3G, including NETWORK_TYPE_UNKNOWN and newer ones such as NR.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_4G;
            default:
                return NET_3G;
        }
    }
}
