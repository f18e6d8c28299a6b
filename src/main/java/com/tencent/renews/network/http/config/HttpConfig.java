package com.tencent.renews.network.http.config;

import com.tencent.renews.network.NetworkContext;

/**
 * Whether the library resolves hosts itself (HTTP DNS and direct IPs): the app's DNS switch.
 */
public class HttpConfig {
    public static boolean isEnabled() {
        return !NetworkContext.isHttpDnsDisabled();
    }

    public static boolean isDnsEnabled() {
        return !NetworkContext.isHttpDnsDisabled();
    }
}
