package com.tencent.renews.network.http.config;

import com.tencent.renews.network.NetworkContext;

/**
 * Whether the library resolves hosts itself (HTTP DNS and direct IPs): the app's DNS switch.
 */
public class HttpConfig {
    /**
     * The debug page's switch for resolving hosts locally; it starts on, as the debug service's
     * stored switch does, and the page keeps the two in step.
     */
    public static boolean enableDnsLocal = true;

    public static boolean isEnabled() {
        return !NetworkContext.isHttpDnsDisabled();
    }

    public static boolean isDnsEnabled() {
        return !NetworkContext.isHttpDnsDisabled();
    }
}
