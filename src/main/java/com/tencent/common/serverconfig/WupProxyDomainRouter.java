/*
 * Picks where WUP requests go. The host's custom address is used when it is set, and the default
 * server URL otherwise. Host checks match against both.
 */
package com.tencent.common.serverconfig;

import android.net.Uri;

import com.tencent.common.wup.WUPProxyHolder;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.common.wup.interfaces.IWUPClientProxy;

import java.util.ArrayList;

/**
 * Which address WUP requests go to: the host's custom address when it sets one, else the
 * default server.
 */
public class WupProxyDomainRouter {
    private static final WupProxyDomainRouter INSTANCE = new WupProxyDomainRouter();

    public static WupProxyDomainRouter getInstance() {
        return INSTANCE;
    }

    public String getWupProxyDomain() {
        IWUPClientProxy proxy = WUPProxyHolder.getPublicWUPProxy();
        String custom = proxy == null ? null : proxy.getCustomWupProxyAddress();
        // An empty custom address counts as unset, just as a missing proxy or a null address does.
        return custom != null && custom.length() > 0 ? custom : WUPTaskProxy.getDefaultServerUrl();
    }

    /**
     * The list holds the chosen address first, then the default if it differs. With no custom
     * address both are the same, so the list has one entry.
     */
    public static ArrayList<String> getAllWupProxyDomains() {
        ArrayList<String> domains = new ArrayList<>();
        domains.add(INSTANCE.getWupProxyDomain());
        String fallback = WUPTaskProxy.getDefaultServerUrl();
        if (!domains.contains(fallback)) {
            domains.add(fallback);
        }
        return domains;
    }

    public static boolean isWupProxyHost(String host) {
        if (host == null) {
            return false;
        }
        for (String domain : getAllWupProxyDomains()) {
            if (host.equalsIgnoreCase(Uri.parse(domain).getHost())) {
                return true;
            }
        }
        return false;
    }
}
