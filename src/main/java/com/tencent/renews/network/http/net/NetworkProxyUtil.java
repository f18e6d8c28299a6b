/*
 * Works out which HTTP proxy applies and reports connection details from Android's
 * ConnectivityManager and TelephonyManager. getSystemProxy reads the active network's extra info
 * as the APN name and maps four known WAP APN names to fixed proxy addresses on port 80. For other
 * APN names it falls back to the platform default proxy host and port. getProxyHostPort turns the
 * resulting Proxy into "host:port" text. isWapProxy repeats the same APN checks as a boolean, and
 * isProxyAddress matches text against the two fixed addresses.
 */
package com.tencent.renews.network.http.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

public class NetworkProxyUtil {

    /**
     * 获取系统代理地址。
     */
    public static String getProxyAddress(Context context) {
        // getSystemProxy gives null when no proxy applies, and the result is then "".
        Proxy proxy = getSystemProxy(context);
        return getProxyHostPort(proxy);
    }

    /**
     * Returns the host address, or the host name if the address is unresolved.
     */
    private static String toHostString(InetSocketAddress socketAddress) {
        InetAddress address = socketAddress.getAddress();
        // An unresolved socket address, built from a name without a lookup, has no InetAddress, so
        // its host name is used instead.
        if (address == null) {
            return socketAddress.getHostName();
        }
        return address.getHostAddress();
    }

    public static String getProxyHostPort(Proxy proxy) {
        if (proxy == null) {
            return "";
        }
        SocketAddress proxyAddress = proxy.address();
        if (proxyAddress == null) {
            return "";
        }
        if (!(proxyAddress instanceof InetSocketAddress)) {
            // Other SocketAddress types throw instead of giving "", so callers must be ready for
            // the exception.
            throw new IllegalArgumentException("Proxy.address() is not an InetSocketAddress: " + proxyAddress.getClass());
        }
        InetSocketAddress proxySocketAddress = (InetSocketAddress) proxyAddress;
        String ip = toHostString(proxySocketAddress);
        int port = proxySocketAddress.getPort();
        if (ip == null || ip.length() <= 0 || port < 0) {
            return "";
        }
        return ip + ":" + port;
    }

    /**
     * Returns the HTTP proxy of the current WAP APN or the system proxy, or null.
     */
    public static Proxy getSystemProxy(Context context) {
        String apnName = getApnName(context);
        boolean isNetworkConnect = isNetworkConnected(context);

        // getApnName returns "" rather than null, so this check mainly tests connectivity. An
        // empty name matches no APN name and falls through to the system proxy.
        if (apnName != null && isNetworkConnect) {
            if (apnName.equalsIgnoreCase("cmwap")) {
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
            }
            if (apnName.equalsIgnoreCase("ctwap")) {
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
            }
            if (apnName.equalsIgnoreCase("uniwap")) {
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
            }
            if (apnName.equalsIgnoreCase("3gwap")) {
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
            }

            // Platform-wide default proxy; the port from getDefaultPort is used as returned.
            String systemProxyHost = android.net.Proxy.getDefaultHost();
            if (systemProxyHost != null && systemProxyHost.length() > 0) {
                int systemProxyPort = android.net.Proxy.getDefaultPort();
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(systemProxyHost, systemProxyPort));
            }
        }

        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            if (context == null) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network counts as not connected, and any exception also ends in false
            // below.
            return networkInfo == null ? false : networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isProxyAddress(String address) {
        if (address == null) {
            return false;
        }
        if (address.contains("10.0.0.172") || address.contains("10.0.0.200")) {
            return true;
        }
        return false;
    }

    public static String getApnName(Context context) {
        String extraInfo = "";
        try {
            // A null context throws here; the exception is caught and "" is returned.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.getExtraInfo() != null) {
                    extraInfo = info.getExtraInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraInfo;
    }

    public static boolean isWapProxy(Context context) {
        String apnName = getApnName(context);
        boolean isNetworkConnect = isNetworkConnected(context);
        if (apnName != null && isNetworkConnect) {
            if (apnName.equalsIgnoreCase("cmwap")) {
                return true;
            }
            if (apnName.equalsIgnoreCase("ctwap")) {
                return true;
            }
            if (apnName.equalsIgnoreCase("uniwap")) {
                return true;
            }
            if (apnName.equalsIgnoreCase("3gwap")) {
                return true;
            }

            String systemProxyHost = android.net.Proxy.getDefaultHost();
            if (systemProxyHost != null && systemProxyHost.length() > 0) {
                // Unlike getSystemProxy, any other system proxy host gives false here; only hosts
                // that contain one of the two fixed addresses count.
                if (systemProxyHost.contains("10.0.0.172") || systemProxyHost.contains("10.0.0.200")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Gives "" only when the telephony service is unavailable; otherwise it returns the SIM's
        // operator name.
        return telephonyManager == null ? "" : telephonyManager.getSimOperatorName();
    }
}
