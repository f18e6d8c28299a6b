package com.tencent.renews.network.utils;

import com.tencent.renews.network.HttpConfigCallback;
import com.tencent.renews.network.NetworkManager;

/**
 * Which DNS the library uses, as the app's settings say.
 */
public class DnsPolicy {

    /** Only the system's DNS, no HTTP DNS refresh. */
    public static boolean isLocalDnsOnly() {
        HttpConfigCallback config = NetworkManager.getConfig();
        return config != null && config.isDnsLocalEnabled();
    }
}
