package com.tencent.sigma.patch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Process-wide singleton. The latest reading lives in static volatile fields and is refreshed on
 * each connectivity broadcast.
 */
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
     * Any mobile generation other than 2 or 4, including 0, is reported as "3g".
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
     * synchronized so concurrent refreshes do not interleave. An exception keeps the previous
     * values.
     */
    private synchronized void refreshNetworkState(Context paramContext) {
        try {
            queryNetworkState(paramContext);
            return;
        } catch (Exception localException) {
        }
    }

    /**
     * A null info sets the generation to unknown. Subtype 0 also maps to unknown, and any subtype
     * not listed counts as 3.
     */
    private void updateMobileGeneration(NetworkInfo paramNetworkInfo) {
        int i = 3;
        if (paramNetworkInfo == null) {
            mobileGeneration = 0;
            return;
        }
        switch (paramNetworkInfo.getSubtype()) {
            default:
                i = 3;
                break;
            case 0:
                i = 0;
                break;
            case 1:
            case 2:
                i = 2;
                break;
            case 4:
            case 7:
            case 11:
                i = 2;
                break;
            case 13:
                i = 4;
                break;
        }
        mobileGeneration = i;
    }

    static boolean isConnected() {
        return networkType != 0;
    }

    static boolean checkConnected(Context paramContext) {
        NetStatusReceiver localNetStatusReceiver = getInstance();
        localNetStatusReceiver.refreshNetworkState(paramContext);
        return isConnected();
    }

    private void queryNetworkState(Context paramContext) {
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
        // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
        NetworkInfo localNetworkInfo1 = localConnectivityManager.getNetworkInfo(0);
        NetworkInfo localNetworkInfo2 = localConnectivityManager.getNetworkInfo(1);
        NetworkInfo localNetworkInfo3 = localConnectivityManager.getActiveNetworkInfo();
        boolean mobileConnected = (localNetworkInfo1 != null) && (localNetworkInfo1.isConnectedOrConnecting());
        boolean wifiConnected = (localNetworkInfo2 != null) && (localNetworkInfo2.isConnectedOrConnecting());
        boolean disconnected = ((localNetworkInfo3 == null) && !mobileConnected && !wifiConnected)
                || ((localNetworkInfo3 != null) && !localNetworkInfo3.isConnectedOrConnecting());
        // Mobile is preferred when both mobile and wifi are connected or connecting, unless wifi
        // is the active network.
        if (mobileConnected && (localNetworkInfo3 == null || localNetworkInfo3.getType() != 1)) {
            networkType = 2;
            updateMobileGeneration(localNetworkInfo1);
        } else if (wifiConnected) {
            networkType = 1;
        } else if (disconnected) {
            networkType = 0;
        } else {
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

    public void onReceive(Context paramContext, Intent paramIntent) {
        refreshNetworkState(paramContext);
    }

    private static final class InstanceHolder {
        public static final NetStatusReceiver INSTANCE = new NetStatusReceiver();
    }
}
