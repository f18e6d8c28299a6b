package com.tencent.common.serverconfig;

import com.tencent.common.wup.WUPTaskProxy;

import java.util.ArrayList;

/**
 * The WUP server addresses the app starts with.
 */
public class WupServerConfigsWrapper {
    /** Where the proxy IP list is asked for. */
    public static final String PROXY_DOMAIN = WUPTaskProxy.getDefaultServerUrl();

    /**
     * Whether the server list must be pulled before WUP requests can go out: never, as the
     * default server address is always known.
     */
    public static boolean needPullWupServer() {
        return false;
    }

    /**
     * Keeps the WUP proxy addresses got for one network (the key names the network) in the
     * server-list store.
     */
    public static void saveWupProxyList(String networkKey, ArrayList<String> proxyList) {
        IPListDataManager manager = IPListDataManager.getInstance();
        manager.updateServerList(networkKey, proxyList);
        manager.saveServerList();
    }
}
