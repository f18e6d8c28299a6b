/*
 * Decides whether HTTP requests may go out. It combines a static master switch, set once from
 * CgiCacheUtils when the class loads, with CGI fallback, proxy and connectivity checks.
 */
package com.tencent.renews.network.http.net;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.CgiCacheUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.util.Arrays;

/**
 * Checks whether the network may be used.
 */
public class HttpConfig {

    /**
     * 网络总开关。
     */
    public static boolean netAllowed = CgiCacheUtils.isCgiSecure();

    public static String joinWithComma(String[] array) {
        if (array == null || array.length <= 0) {
            return "";
        }
        return StringUtils2.join(Arrays.asList(array), ",");
    }

    public static boolean canUseNetwork() {
        boolean cgiAllowed = CgiCacheUtils.isCgiFallback();
        boolean bg = NetStatusReceiver.isProxyEnabled();
        boolean hasNet = NetStatusReceiver.getInstance().isNetworkAvailable();

        // True only when test mode is off, the master switch is on, CGI fallback reports allowed,
        // no proxy is enabled and a network is available.
        boolean can = !NetworkContext.isTestMode() && netAllowed && (cgiAllowed && !bg && hasNet);
        return can;
    }
}
