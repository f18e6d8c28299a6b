/*
 * Static entry points that forward each call to the HybridCore singleton, so callers reach its
 * proxies, download manager, logger and config without holding the core themselves.
 */
package com.tencent.hybrid;

import com.tencent.hybrid.proxy.DownloadManager2;
import com.tencent.hybrid.proxy.HybridConfig;
import com.tencent.hybrid.proxy.Logger;
import com.tencent.hybrid.proxy.ProxyHost;
import com.tencent.hybrid.proxy.ProxyRegistry;

public class Hybrid {

    /**
     * Public mutable flag; nothing in this class reads it.
     */
    public static boolean enabled = false;

    public static ProxyHost getBaseProxy() {
        return HybridCore.getInstance().getBaseProxy();
    }

    public static ProxyRegistry getBusinessProxy() {
        return HybridCore.getInstance().getBusinessProxy();
    }

    public static DownloadManager2 getDownloadManager() {
        return HybridCore.getInstance().getDownloadManager();
    }

    public static Logger getProxyLoader() {
        return HybridCore.getInstance().getLogger();
    }

    public static HybridConfig getHybridConfig() {
        return HybridCore.getInstance().getHybridConfig();
    }

    /**
     * True when the core's base proxy reports itself ready.
     */
    public static boolean isBaseProxyEnabled() {
        return HybridCore.getInstance().getBaseProxy().isReady();
    }
}
