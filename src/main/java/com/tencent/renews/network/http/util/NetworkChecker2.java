package com.tencent.renews.network.http.util;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.CgiCacheUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.util.Arrays;

/**
 * 网络状态相关工具类。
 */
public class NetworkChecker2 {

    /**
     * Read once when the class loads; later changes are seen only if this field is assigned again.
     */
    public static boolean enabled = CgiCacheUtils.isCgiSecure();

    /**
     * 判断当前网络是否可用。
     */
    public static boolean isAvailable() {

        boolean isCgiAvailable = CgiCacheUtils.isCgiFallback();
        boolean proxyEnabled = NetStatusReceiver.isProxyEnabled();
        boolean isNetworkOk = NetStatusReceiver.getInstance().isNetworkUsable();

        // All five conditions must hold; note that isCgiFallback (the remote DNS switch) must return true for the network to
        // count as available.
        return !NetworkManager.isOfflineMode()
                && enabled
                && isCgiAvailable
                && !proxyEnabled
                && isNetworkOk;
    }

    /**
     * Example: {"a", "b"} gives "a,b"; null or empty gives "".
     */
    public static String joinServers(String[] servers) {
        String str = "";
        if (servers != null && servers.length > 0) {
            str = StringUtils2.join(Arrays.asList(servers), ",");
        }
        return str;
    }
}
