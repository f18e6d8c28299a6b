/*
 * Classifies the device's current connection into a NetworkType and caches it in the shared
 * currentState, alongside the networkAvailable flag. detectNetwork checks the active connection
 * first: Wi-Fi gives WIFI plus access-point details, and no usable connection gives NO_NETWORK.
 * Everything else goes to detectMobileNetwork, which combines the operator string, the telephony
 * radio type and whether a default proxy host is set. Callers read through getNetworkState, which
 * runs a detection only while the cached status is UN_DETECT; after that the cache changes only
 * when refreshNetworkState is called, and the isWifi/is2G/is3G/is4G checks and the code and name
 * helpers all derive from that cached kind.
 */
package com.tencent.alliance.alive.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.alliance.alive.AllianceAliveManager;

public class NetworkUtil2 {
    public static final int OPERATOR_MOBILE = 0; // 运营商类型，中国移动
    public static final int OPERATOR_UNICOM = 1; // 运营商类型，中国联通
    public static final int OPERATOR_TELECOM = 2; // 运营商类型，中国电信
    public static final int OPERATOR_UNKNOWN = -1; // 运营商类型，未知

    public static final byte TYPE_2G = 1; // 网络类型，2g
    public static final byte TYPE_3G = 2; // 网络类型，3g
    public static final byte TYPE_WIFI = 3; // 网络类型，wifi
    public static final byte TYPE_UNKNOWN = 4; // 网络类型，unknown
    public static final byte TYPE_4G = 5; // 网络类型，4g
    private static final String TAG = "NetworkUtil";
    /**
     * Written only by detectNetwork: false when there is no available active connection, true
     * otherwise; it keeps its last value until the next detection.
     */
    public static boolean networkAvailable = true;
    /**
     * refreshNetworkState replaces this reference, so a state object returned earlier keeps its
     * old values.
     */
    public static AliveState currentState = new AliveState();
    public static boolean isDetecting = false;

    /**
     * 解析运营商信息
     */
    public static int parseOperator(String operatorName) {
        // Null and empty strings skip every comparison and yield OPERATOR_UNKNOWN, as does any
        // string not listed below; e.g. "46001" returns OPERATOR_UNICOM (1).
        if (!TextUtils.isEmpty(operatorName)) {
            if (operatorName.equals("46000") || operatorName.equals("46002") || operatorName.equals("46007")) {
                return OPERATOR_MOBILE;
            }

            if (operatorName.equals("46001")) {
                return OPERATOR_UNICOM;
            }

            if (operatorName.equals("46003") || operatorName.equals("46011")) {
                return OPERATOR_TELECOM;
            }
        }

        return OPERATOR_UNKNOWN;
    }

    /**
     * 探测网络
     */
    public static AliveState detectNetwork(Context context)  {
        AliveState state = new AliveState();
        NetworkInfo info = null;

        // Exceptions from the connectivity lookup are swallowed; info may then still be null and
        // execution skips the no-network return, so networkAvailable becomes true and the mobile
        // path below is taken.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }

            // A missing active network, or one reporting not available, ends detection here with
            // NO_NETWORK and leaves every other field of the new state unset.
            if (info == null || !info.isAvailable()) {
                networkAvailable = false;
                state.status = NetworkType.NO_NETWORK;

                return state;
            }
        } catch (Throwable ignore) {
        }

        networkAvailable = true;

        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            state.status = NetworkType.WIFI;

            try {
                // Wi-Fi details come from the singleton manager's context, not the context
                // argument; any failure is only logged, so the state stays WIFI with remark and
                // detail unset.
                WifiManager manager = (WifiManager) AllianceAliveManager.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
                if (manager != null) {
                    WifiInfo wifi = manager.getConnectionInfo();
                    if (wifi != null) {
                        // remark holds the access point's BSSID and detail its SSID.
                        state.remark = wifi.getBSSID();
                        state.detail = wifi.getSSID();
                    }
                }
            } catch (Throwable t) {
                Logger.error(TAG, t.getMessage(), t);
            }
        } else {
            // Any non-Wi-Fi active connection, including one whose type is not mobile, is
            // classified from telephony data.
            state = detectMobileNetwork(context);
        }

        return state;
    }

    /**
     * Triggers one detection if nothing has been detected yet, then returns the flag left by the
     * most recent detectNetwork call.
     */
    public static boolean isNetworkAvailable() {
        if (currentState.status == NetworkType.UN_DETECT) {
            refreshNetworkState();
        }

        return networkAvailable;
    }

    /**
     * 探测移动网络
     */
    public static AliveState detectMobileNetwork(Context context) {
        final AliveState state = new AliveState();
        // A non-empty default proxy host selects the WAP variant of each kind below; the flag is
        // also kept in state.enabled.
        boolean isProxyEnabled = isProxyEnabled();
        state.enabled = isProxyEnabled;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // state.text keeps the raw operator string and state.code the raw telephony network type,
        // so callers can see the inputs behind status.
        final String operatorName = tm.getNetworkOperator();
        state.text = operatorName;

        final int networkType = tm.getNetworkType();
        state.code = networkType;

        int operatorCode = parseOperator(operatorName);
        // Example: operator "46001" with NETWORK_TYPE_HSPA and no proxy gives NET3G, which is3G
        // accepts, so getNetworkCode returns TYPE_3G (2); with a proxy host set it gives WAP3G
        // instead.
        switch (operatorCode) {
            case OPERATOR_MOBILE: {
                if (networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {// 3gpp
                    state.status = isProxyEnabled ? NetworkType.CMWAP : NetworkType.CMNET;
                } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                    state.status = isProxyEnabled ? NetworkType.WAP4G : NetworkType.NET4G;
                } else {
                    state.status = isProxyEnabled ? NetworkType.UNKNOW_WAP : NetworkType.UNKNOWN;
                }
                break;
            }
            case OPERATOR_UNICOM: {
                if (networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    state.status = isProxyEnabled ? NetworkType.UNIWAP : NetworkType.UNINET;
                } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || networkType == TelephonyManager.NETWORK_TYPE_HSPA || networkType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    state.status = isProxyEnabled ? NetworkType.WAP3G : NetworkType.NET3G;
                } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                    state.status = isProxyEnabled ? NetworkType.WAP4G : NetworkType.NET4G;
                } else {
                    state.status = isProxyEnabled ? NetworkType.UNKNOW_WAP : NetworkType.UNKNOWN;
                }
                break;
            }
            // For OPERATOR_TELECOM every non-LTE radio type, not only the two listed, ends as
            // CTWAP or CTNET, so is3G reports true for it.
            case OPERATOR_TELECOM: {
                if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                    state.status = isProxyEnabled ? NetworkType.CTWAP : NetworkType.CTNET;
                } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                    state.status = isProxyEnabled ? NetworkType.WAP4G : NetworkType.NET4G;
                } else {
                    state.status = isProxyEnabled ? NetworkType.CTWAP : NetworkType.CTNET;
                }
                break;
            }
            // The last case needs no break; parseOperator returns only these four values, so
            // status is always set by this switch.
            case OPERATOR_UNKNOWN: {
                state.status = isProxyEnabled ? NetworkType.UNKNOW_WAP : NetworkType.UNKNOWN;
            }
        }

        return state;
    }

    /**
     * True when Android reports a non-empty default proxy host; no proxy port or per-network
     * setting is consulted.
     */
    public static boolean isProxyEnabled() {
        String proxyHost = Proxy.getDefaultHost();
        return !TextUtils.isEmpty(proxyHost);
    }

    /**
     * Checks run in the order Wi-Fi, 4G, 3G, 2G, each reading the cached kind again; UNKNOWN,
     * UNKNOW_WAP and NO_NETWORK all fall through to TYPE_UNKNOWN (4), and note TYPE_4G is 5, so
     * the codes are not ordered by generation.
     */
    public static int getNetworkCode() {
        if (isWifi()) {
            return TYPE_WIFI;
        } else if (is4G()) {
            return TYPE_4G;
        } else if (is3G()) {
            return TYPE_3G;
        } else if (is2G()) {
            return TYPE_2G;
        } else {
            return TYPE_UNKNOWN;
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Reads the system airplane-mode setting, treating a missing value as 0 (off); only the
        // value 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Same check order as getNetworkCode, returning a label instead of a numeric code.
     */
    public static String getNetworkTypeName() {
        if (isWifi()) {
            return "WIFI";
        } else if (is4G()) {
            return "4G";
        } else if (is3G()) {
            return "3G";
        } else if (is2G()) {
            return "2G";
        } else {
            return "UNKNOWN";
        }
    }

    public static boolean isWifi() {
        return getNetworkKind() == NetworkType.WIFI;
    }

    public static boolean is2G() {
        NetworkType type = getNetworkKind();
        // These four constants come only from the GPRS/EDGE results of the first two operator
        // branches.
        return type == NetworkType.CMNET || type == NetworkType.CMWAP || type == NetworkType.UNINET || type == NetworkType.UNIWAP;
    }

    public static boolean is3G() {
        NetworkType type = getNetworkKind();
        return type == NetworkType.CTWAP || type == NetworkType.CTNET || type == NetworkType.WAP3G || type == NetworkType.NET3G;
    }

    public static boolean is4G() {
        NetworkType type = getNetworkKind();
        return type == NetworkType.WAP4G || type == NetworkType.NET4G;
    }

    /**
     * Detects lazily on first use; later calls return the cached object even if connectivity has
     * changed, until refreshNetworkState runs.
     */
    public static AliveState getNetworkState() {
        if (currentState.status == NetworkType.UN_DETECT) {
            refreshNetworkState();
        }

        return currentState;
    }

    public static NetworkType getNetworkKind() {
        return getNetworkState().status;
    }

    public static void refreshNetworkState() {
        // Runs a full detection on the calling thread with the singleton manager's context and
        // swaps in the new state.
        currentState = detectNetwork(AllianceAliveManager.getInstance().getContext());
    }

    public enum NetworkType {
        // 网络没有探测
        UN_DETECT,
        // WIFI网络
        WIFI,
        // 移动2G WAP网络
        CMWAP,
        // 移动2G 网络
        CMNET,
        // 联通2G WAP网络
        UNIWAP,
        // 联通2G 网络
        UNINET,
        // 联通3G WAP网络
        WAP3G,
        // 联通3G 网络
        NET3G,
        // 电信3G WAP网络
        CTWAP,
        // 电信3G 网络
        CTNET,
        // 未知网络
        UNKNOWN,
        // 未知网络及WAP
        UNKNOW_WAP,
        // 没有网络
        NO_NETWORK,
        // 4G WAP
        WAP4G,
        // 4G NET
        NET4G;

        /**
         * The codes equal the declaration order (UN_DETECT 0 through NET4G 14) but are spelled
         * out, so reordering the constants does not change them; a constant missing from the
         * switch would map to 10, the UNKNOWN code.
         */
        public byte toCode() {
            switch (this) {
                case UN_DETECT:
                    return 0;

                case WIFI:
                    return 1;

                case CMWAP:
                    return 2;

                case CMNET:
                    return 3;

                case UNIWAP:
                    return 4;

                case UNINET:
                    return 5;

                case WAP3G:
                    return 6;

                case NET3G:
                    return 7;

                case CTWAP:
                    return 8;

                case CTNET:
                    return 9;

                case UNKNOWN:
                    return 10;

                case UNKNOW_WAP:
                    return 11;

                case NO_NETWORK:
                    return 12;

                case WAP4G:
                    return 13;

                case NET4G:
                    return 14;

                default:
                    return 10;
            }
        }
    }
}
