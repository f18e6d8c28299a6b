/*
 * Tracks the device's network type in two static volatile fields shared across the process. A
 * single instance, created on first use by a holder class, receives connectivity broadcasts; each
 * broadcast and each checkConnected call re-queries ConnectivityManager and rewrites the fields.
 * isConnected, isWifi, isMobile and getNetworkTypeName only read the last stored values, so before
 * the first refresh networkType is 0 and the device reads as disconnected.
 */
package com.tencent.sigma.patch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetStatusReceiver extends BroadcastReceiver {
    // 0 = not connected, 1 = wifi, 2 = mobile
    static volatile int networkType;
    // 0 = unknown, 2 = 2g, 3 = 3g, 4 = 4g
    static volatile int mobileGeneration;

    private NetStatusReceiver() {
    }

    static NetStatusReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Generation 2 gives "2g" and generation 4 gives "4g"; every other value, including 0
     * (unknown), gives "3g". For example, networkType 2 with mobileGeneration 0 returns "3g".
     */
    static String getNetworkTypeName() {
        if (isWifi()) {
            return "wifi";
        } else if (isMobile()) {
            switch (mobileGeneration) {
                case 2:
                    return "2g";
                case 4:
                    return "4g";
                default:
                    return "3g";
            }
        }
        return "unknown";
    }

    /**
     * Synchronized on the single instance so that refreshes from broadcasts and from
     * checkConnected do not interleave their writes. An exception, such as a null
     * ConnectivityManager, leaves the previous values in place.
     */
    private synchronized void refreshNetworkState(Context context) {
        try {
            queryNetworkState(context);
            return;
        } catch (Exception e) {
        }
    }

    /**
     * GPRS, EDGE, CDMA, 1xRTT and iDEN map to 2, LTE maps to 4, UNKNOWN and a null info map to 0,
     * and any other subtype maps to 3.
     */
    private void updateMobileGeneration(NetworkInfo info) {
        int generation = 3;
        if (info == null) {
            mobileGeneration = 0;
            return;
        }
        switch (info.getSubtype()) {
            default:
                generation = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                generation = 0;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                generation = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                generation = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = 4;
                break;
        }
        mobileGeneration = generation;
    }

    static boolean isConnected() {
        return networkType != 0;
    }

    static boolean checkConnected(Context context) {
        getInstance().refreshNetworkState(context);
        return isConnected();
    }

    private void queryNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        boolean mobileConnected = (mobileInfo != null) && (mobileInfo.isConnectedOrConnecting());
        boolean wifiConnected = (wifiInfo != null) && (wifiInfo.isConnectedOrConnecting());
        // True when there is no active network and neither tracked type is up, or when an active
        // network exists but is neither connected nor connecting.
        boolean disconnected = ((activeInfo == null) && !mobileConnected && !wifiConnected)
                || ((activeInfo != null) && !activeInfo.isConnectedOrConnecting());
        // Mobile is preferred when both mobile and wifi are connected or connecting, unless wifi
        // is the active network.
        if (mobileConnected && (activeInfo == null || activeInfo.getType() != ConnectivityManager.TYPE_WIFI)) {
            networkType = 2;
            updateMobileGeneration(mobileInfo);
        } else if (wifiConnected) {
            networkType = 1;
        } else if (disconnected) {
            networkType = 0;
        } else {
            // Reached when the state is not clearly disconnected but neither tracked type is up.
            // For example, a connected active network of another type leaves disconnected false
            // and is recorded as mobile with generation 3.
            networkType = 2;
            mobileGeneration = 3;
        }
    }

    static boolean isWifi() {
        return networkType == 1;
    }

    static boolean isMobile() {
        return networkType == 2;
    }

    public void onReceive(Context context, Intent intent) {
        refreshNetworkState(context);
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * builds the instance exactly once, even across threads.
     */
    private static final class InstanceHolder {
        public static final NetStatusReceiver INSTANCE = new NetStatusReceiver();
    }
}
