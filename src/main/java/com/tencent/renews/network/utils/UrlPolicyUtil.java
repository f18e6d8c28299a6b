/*
 * Checks URLs against the blocklist and allowlist of the filter held by NetworkManager. Without a
 * filter both checks return false, so a URL counts as neither blocked nor allowed.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.provider.UrlFilter2;

public class UrlPolicyUtil {

    /**
     * 判断是否被 block,黑名单
     */
    public static boolean isBlocked(String url) {
        UrlFilter2 filter = NetworkManager.getUrlFilter();
        if (filter != null) {
            return filter.isBlocked(url);
        }
        return false;
    }

    /**
     * 判断是否被 allow,白名单
     */
    public static boolean isAllowed(String url) {
        UrlFilter2 filter = NetworkManager.getUrlFilter();
        if (filter != null) {
            return filter.isAllowed(url);
        }
        return false;
    }
}
