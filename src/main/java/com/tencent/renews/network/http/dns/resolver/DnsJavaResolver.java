/*
 * Resolves a host name to a single address string through dnsjava, querying configurable public
 * DNS servers instead of the system resolver. The server list and timeout come from the CardData
 * held by NetworkContext when it supplies them; otherwise the built-in defaults are used.
 * resolveHost refreshes the servers, builds an ExtendedResolver with the timeout, installs it as
 * dnsjava's default resolver and returns the first address found. Any failure gives null.
 */
package com.tencent.renews.network.http.dns.resolver;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.CardData;
import com.tencent.renews.network.utils.LogUtils2;

import org.xbill.DNS.Address;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * dnsjava 域名解析器。
 */
public class DnsJavaResolver {

    /**
     * Static, so it is shared by every instance. updateDnsServers replaces it with a copy of the
     * card's list, and that list stays in place for later calls even if a later card supplies
     * none.
     */
    public static String[] publicDnsServers = {"182.254.116.116", "182.254.118.118", "114.114.114.114"};

    public static long getTimeout() {
        CardData cardData = NetworkContext.getCardData();
        long time = 0;
        if (cardData != null) {
            time = cardData.getTimeout();
        }
        // No card, or a zero or negative value from it, falls back to 10000 ms.
        if (time <= 0) {
            // 默认10秒。
            time = 10 * 1000;
        }
        return time;
    }

    private static String joinServers(String[] servers) {
        if (servers == null || servers.length <= 0) {
            return "null";
        }
        String ret = "";
        for (String s : servers) {
            ret += s + " ";
        }
        return ret;
    }

    private void updateDnsServers() {
        CardData cardData = NetworkContext.getCardData();
        if (cardData != null) {
            String[] newServers = cardData.getPublicDnsServers();
            if (newServers != null && newServers.length > 0) {
                publicDnsServers = Arrays.copyOf(newServers, newServers.length);
                LogUtils2.logWarn("DnsJavaMgr", "public_dns_server changed. new:" + joinServers(publicDnsServers));
            }
        }
    }

    public String resolveHost(String host) {
        String address = null;
        try {
            updateDnsServers();

            ExtendedResolver resolver = new ExtendedResolver(publicDnsServers);
            long timeout = getTimeout();
            // Splits milliseconds into whole seconds and the remaining milliseconds, e.g. 10000
            // gives (10, 0) and 2500 gives (2, 500).
            resolver.setTimeout((int) (timeout / 1000), (int) (timeout % 1000));
            // The default resolver is process-wide in dnsjava, so Address.getAllByName below
            // queries these servers.
            Lookup.setDefaultResolver(resolver);

            InetAddress[] addresses = Address.getAllByName(host);
            if (addresses != null && addresses.length > 0 && addresses[0] != null) {
                address = addresses[0].getHostAddress();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return address;
    }

    public boolean isEnabled() {
        CardData cardData = NetworkContext.getCardData();
        return cardData != null && cardData.isEnabled();
    }
}
