/*
 * Static helpers that read Android connectivity state to tell whether the device is online,
 * whether the active mobile APN is a WAP-style one, and which HTTP proxy applies. isWapNetwork and
 * getProxy both combine getApnExtraInfo with isNetworkConnected, match four fixed APN names
 * case-insensitively, and otherwise fall back to the system default proxy host. proxyToString and
 * getProxyAddress turn that proxy into a "host:port" string, and getSimOperator reads the SIM
 * carrier name. The two connectivity queries catch exceptions and return false or an empty string
 * instead of throwing.
 */
package com.tencent.renews.network.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

/**
 * 网络状态相关工具类。
 */
public class NetworkChecker {

    /**
     * 判断是否有网络连接。
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Yields false for a null context, no active network, or any exception, including a null
        // service causing a NullPointerException inside the try.
        boolean result = false;
        if (context == null) {
            return result;
        }
        ConnectivityManager conn = null;
        try {
            conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null) {
                result = info.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否处于WAP代理模式。
     * <p>
     * 使用[是否Apn代理(WAP模式)]的判断。
     *
     * @param context
     * @return
     */
    public static boolean isWapNetwork(Context context) {

        boolean wap = false;

        // An empty APN name matches none of the fixed names and falls through to the default proxy
        // host check.
        String apnName = getApnExtraInfo(context);
        boolean isNetAvailable = isNetworkConnected(context);

        if (apnName != null && isNetAvailable) {

            if (apnName.equalsIgnoreCase("cmwap")) {
                wap = true;
            } else if (apnName.equalsIgnoreCase("ctwap")) {
                wap = true;
            } else if (apnName.equalsIgnoreCase("uniwap")) {
                wap = true;
            } else if (apnName.equalsIgnoreCase("3gwap")) {
                wap = true;
            } else {
                String host = android.net.Proxy.getDefaultHost();
                if (host != null && host.length() > 0) {
                    wap = host.contains("10.0.0.172") || host.contains("10.0.0.200");
                }
            }
        }

        return wap;
    }

    /**
     * 获取Apn的代理对象。
     *
     * @param context
     * @return
     */
    public static Proxy getProxy(Context context) {

        String apnName = getApnExtraInfo(context);
        boolean isNetAvailable = isNetworkConnected(context);
        if (apnName == null || !isNetAvailable) {
            return null;
        }
        Proxy proxy;
        if (apnName.equalsIgnoreCase("cmwap")) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    "10.0.0.172", 80));
        } else if (apnName.equalsIgnoreCase("ctwap")) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    "10.0.0.200", 80));
        } else if (apnName.equalsIgnoreCase("uniwap")) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    "10.0.0.172", 80));
        } else if (apnName.equalsIgnoreCase("3gwap")) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    "10.0.0.172", 80));
        } else {
            // For any other APN the system default proxy is used, and null is returned when no
            // default host is set.
            String host = android.net.Proxy.getDefaultHost();
            if (host != null && host.length() > 0) {
                int port = android.net.Proxy.getDefaultPort();
                // The InetSocketAddress constructor tries to resolve the host name, so this may
                // perform a DNS lookup on the calling thread.
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            } else {
                proxy = null;
            }
        }

        return proxy;
    }

    /**
     * 如果地址是这几个固定的IP，那么可以判断为Wap地址。
     *
     * @param hostOrIp
     * @return
     */
    public static boolean isWapHost(String hostOrIp) {
        if (hostOrIp == null) {
            return false;
        }
        boolean isWapHost = (hostOrIp.contains("10.0.0.172") || hostOrIp.contains("10.0.0.200"));
        return isWapHost;
    }

    /**
     * 获取代理的IP及端口，生成像如1.1.1.1:112这样的字符串。
     * <p/>
     * 代理为空或地址无效时返回空字符串。
     *
     * @param proxy
     * @return
     */
    public static String proxyToString(Proxy proxy) {
        // Proxy.NO_PROXY has a null address and so yields the empty string as well.
        if (proxy == null) {
            return "";
        }

        SocketAddress addr = proxy.address();
        if (addr == null) {
            return "";
        }
        if (!(addr instanceof InetSocketAddress)) {
            // Unlike the other invalid cases, an address that is not an InetSocketAddress throws
            // instead of returning "".
            throw new IllegalArgumentException(
                    "Proxy.address() is not an InetSocketAddress: "
                            + addr.getClass());
        }
        InetSocketAddress inetAddr = (InetSocketAddress) addr;
        String ip = getHostOrIp(inetAddr);
        if (ip == null || ip.length() <= 0) {
            return "";
        }
        int port = inetAddr.getPort();
        if (port < 0) {
            return "";
        }
        String value = ip + ":" + port;
        return value;
    }

    private static String getHostOrIp(InetSocketAddress socketAddress) {
        // An unresolved address has no InetAddress, so the host name as given is used; otherwise
        // the numeric IP literal is returned.
        InetAddress inetAddr = socketAddress.getAddress();
        String ipStr = null;
        if (inetAddr == null) {
            ipStr = socketAddress.getHostName();
        } else {
            ipStr = inetAddr.getHostAddress();
        }
        return ipStr;
    }

    /**
     * 获取代理地址，可能是wap地址或别的wap服务器地址等等。
     *
     * @param context
     * @return 如果是wap用户，返回下列之中的其中一个地址之一。
     * 10.0.0.172, 10.0.0.200, android.net.Proxy.getDefaultHost()
     * 如果没有代理，则返回空字符串。
     */
    public static String getProxyAddress(Context context) {
        // Returns the empty string whenever getProxy yields null.
        return proxyToString(getProxy(context));
    }

    /**
     * 查询网络类型
     *
     * @param context
     * @return
     */
    public static String getApnExtraInfo(Context context) {
        // Returns the active network's extra info, which on mobile networks is usually the APN
        // name; a null context, missing service or missing info all give "".
        String result = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return result;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.getExtraInfo() != null) {
                result = info.getExtraInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询Sim卡运营商
     *
     * @param context
     * @return
     */
    public static String getSimOperator(Context context) {
        // Needs a non-null context, since this helper catches nothing, and it returns "" only when
        // the telephony service is missing.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }
}
