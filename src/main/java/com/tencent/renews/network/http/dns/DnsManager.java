package com.tencent.renews.network.http.dns;

/**
 * The DNS cache of {@link DnsOptimizer}, as the status receiver drives it on network changes.
 */
public class DnsManager {
    private static final DnsManager INSTANCE = new DnsManager();

    public static DnsManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the answers of the previous network. */
    public void clearCache() {
        DnsOptimizer optimizer = DnsOptimizer.getInstance();
        synchronized (optimizer) {
            if (optimizer.dnsModelMap != null) {
                optimizer.dnsModelMap.clear();
            }
        }
    }

    /** Resets the address states and asks for fresh answers. */
    public void refresh() {
        DnsOptimizer.getInstance().onAppForeground();
    }
}
