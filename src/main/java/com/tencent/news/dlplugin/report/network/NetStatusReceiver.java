/*
 * Keeps a process-wide cache of the network state: netStatus is 0 for offline, 1 for Wi-Fi and 2
 * for mobile, and netSubType grades mobile speed as 0 unknown, 2 slow, 3 medium or 4 LTE. One
 * shared instance recomputes both values from ConnectivityManager on each broadcast it receives,
 * or when checkNetStatus is called. The static getters only read the cached values, so until a
 * recompute has run the state reads as offline.
 */
package com.tencent.news.dlplugin.report.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetStatusReceiver extends BroadcastReceiver {

    private static final String TAG = "TNTinker.NetStatus";

    /**
     * status of network
     */
    volatile static int netStatus = 0;

    /**
     * sub type of network
     */
    volatile static int netSubType = 0;

    //是否是高速网络
    static boolean isHighSpeedNetwork() {
        // For example, Wi-Fi, or mobile at grade 3 or 4, counts as fast, while mobile at grade 0
        // or 2 does not.
        return (isWIFI() || (isMobile() && (netSubType == 3 || netSubType == 4)));
    }

    private NetStatusReceiver() {

    }

    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * initialization ensures it is created only once.
     */
    private static final class InstanceHolder {
        public static final NetStatusReceiver INSTANCE = new NetStatusReceiver();
    }

    public static NetStatusReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkIfNetStatusChanged(context);
    }


    /**
     * setup net status if it changed
     *
     * @param context
     */
    private synchronized void checkIfNetStatusChanged(Context context) {
        try {
            setupNetworkStatus(context);
        } catch (Exception ex) {
            Utils.log(TAG, "网络状态接收异常：" + ex.getMessage());
        }
    }

    /**
     * setup mobile network's sub type
     *
     * @param activeNetInfo
     */
    private void setupMobileNetSubType(NetworkInfo activeNetInfo) {
        if (activeNetInfo == null) {
            netSubType = 0;
            return;
        }
        int subType = activeNetInfo.getSubtype();

        // Maps the telephony subtype to a grade: the listed 2G-class types give 2, LTE gives 4,
        // UNKNOWN gives 0, and any other type, such as UMTS, gives 3.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                netSubType = 0;
                break;
            }
            // slow net
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                netSubType = 2;
                break;
            }
            // 4 G
            case TelephonyManager.NETWORK_TYPE_LTE: {
                netSubType = 4;
                break;
            }
            default: {
                netSubType = 3;
                break;
            }
        }
    }

    /**
     * setup wifi or mobile status
     *
     * @param context
     */
    private void setupNetworkStatus(Context context) {
        //check mobile state
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileNet = false;
        boolean wifiNet = false;
        NetworkInfo info1 = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info1 != null) {
            mobileNet = info1.isConnectedOrConnecting();
        }
        NetworkInfo info2 = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info2 != null) {
            wifiNet = info2.isConnectedOrConnecting();
        }
        NetworkInfo activityNetInfo = manager.getActiveNetworkInfo();
        // Whenever an active network exists, this initial guess is replaced by whether that
        // network is connected or connecting.
        boolean offline = (activityNetInfo == null) && (!mobileNet) && (!wifiNet);
        if (activityNetInfo != null) {
            offline = !activityNetInfo.isConnectedOrConnecting();
        }
        String content = "";
        // Mobile counts only when Wi-Fi is not also up. The Wi-Fi and offline branches leave
        // netSubType at its previous value.
        if (mobileNet && !wifiNet) {
            netStatus = 2;
            setupMobileNetSubType(info1);
            content = "[System]:网络处于移动网络";
        } else if (wifiNet) {
            netStatus = 1;
            content = "[System]:网络处于Wifi网络";
        } else if (offline) {
            netStatus = 0;
            content = "[System]:网络未连接";
        } else {
            // 其他已连接的网络，按移动3G处理
            netStatus = 2;
            netSubType = 3;
            // Returns before the log call, so this case writes no log line.
            return;
        }
        Utils.log(TAG, content);
    }

    /**
     * get network type
     *
     * @return "3g" ;"wifi"; "unknown"; "2g"; "4g" return.
     */
    public static String getNetworkType() {

        // Grade 4 gives "4g" and grade 2 gives "2g". Any other grade, including 0 and 3, gives
        // "3g", regardless of where default sits in the switch.
        String netType = "unknown";
        if (isWIFI()) {
            netType = "wifi";
        } else if (isMobile()) {
            switch (netSubType) {
                case 4: {
                    netType = "4g";
                    break;
                }
                default: {
                    netType = "3g";
                    break;
                }
                case 2: {
                    netType = "2g";
                    break;
                }
            }
        }
        return netType;
    }

    /**
     * check network and return
     *
     * @param context
     * @return true available/ false disconnect
     */
    public static boolean checkNetStatus(Context context) {
        // Refreshes the cache synchronously on the calling thread before reading it.
        NetStatusReceiver.getInstance().checkIfNetStatusChanged(context);
        return isAvailable();
    }

    /**
     * @return whether enable to access the network now
     */
    public static boolean isAvailable() {
        return netStatus != 0;
    }

    /**
     * A cached online state answers without asking the system. Only an offline cache combined with
     * checkImmediately true triggers a fresh check.
     */
    public static boolean isAvailable(Context context, boolean checkImmediately) {
        // if hit any network,return immediately
        if (isAvailable()) {
            return true;
        }
        //network offline but can re-check
        if (checkImmediately) {
            return checkNetStatus(context);
        }
        return false;
    }

    /**
     * this is a wifi network
     *
     * @return true YES/ false NO
     */
    public static boolean isWIFI() {
        return netStatus == 1;
    }

    /**
     * this is a mobile network
     *
     * @return true YES/ false NO
     */
    public static boolean isMobile() {
        return netStatus == 2;
    }
}
