package com.tencent.renews.network.http.tools;

import android.content.Context;

import com.tencent.renews.network.http.net.NetworkProxyUtil;

import java.net.Proxy;

/**
 * The proxy helpers of {@link NetworkProxyUtil}, under the names the status receiver uses.
 */
public class ProxyUtils extends NetworkProxyUtil {

    public static Proxy getProxy(Context context) {
        return getSystemProxy(context);
    }

    public static String getProxyAddress(Proxy proxy) {
        return getProxyHostPort(proxy);
    }

    public static boolean isProxyEnabled(String proxyAddress) {
        return isProxyAddress(proxyAddress);
    }
}
