/*
 * Resolves a host name to a single IP string through the dnsjava library's Address lookup, and
 * keeps a static list of DNS server addresses that every lookupIp call first refreshes from the
 * delegate. isEnabled, getTimeout and the refresh all read the delegate from NetworkContext, and
 * each treats a null delegate as "disabled" or "use defaults".
 */
package com.tencent.renews.network.http.dns.lookup;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkDelegate;
import com.tencent.renews.network.utils.LogUtils2;

import java.net.InetAddress;
import java.util.Arrays;

public class DnsJavaManager {

    /**
     * Shared by every instance; updatePublicDnsServers replaces the whole array instead of editing
     * it.
     */
    public static String[] publicDnsServers = {"182.254.116.116",
            "182.254.118.118",
            "114.114.114.114"};

    public boolean isEnabled() {
        NetworkDelegate settings = NetworkContext.getDelegate();
        return settings != null && settings.isDnsJavaEnabled();
    }


    private  void updatePublicDnsServers() {
        NetworkDelegate settings = NetworkContext.getDelegate();
        if (settings != null) {
            String[] newServers = settings.getDnsServers();
            if (newServers != null && newServers.length > 0) {
                // Copied, so later changes to the delegate's own array do not alter this list.
                publicDnsServers = Arrays.copyOf(newServers, newServers.length);
                LogUtils2.log("DnsJavaMgr", "public_dns_server changed. new:" + joinServers(publicDnsServers));
            }
        }
    }

    /**
     * For example {"a", "b"} gives "a b " with a trailing space, while null or an empty array
     * gives "null".
     */
    private static String joinServers(String[] servers) {
        String str = "";
        if (servers != null && servers.length > 0) {
            for (String server : servers) {
                str += (server + " ");
            }
        } else {
            str = "null";
        }
        return str;
    }

    public static long getTimeout() {
        NetworkDelegate settings = NetworkContext.getDelegate();
        // A null delegate, 0 or a negative value all fall to 10000; a configured 3000 is returned
        // unchanged.
        long timeout = settings != null ? settings.getDnsTimeOut() : 0;
        if (timeout <= 0) {
            // 默认超时时间设为10秒。
            timeout = 10 * 1000L;
        }
        return timeout;
    }

    public String lookupIp(String hostName) {
        String ip = null;
        try {
            updatePublicDnsServers();
            // Only the first returned address is used, and any throwable, including one from the
            // server refresh above, leaves the result null.
            InetAddress[] addresses = org.xbill.DNS.Address.getAllByName(hostName);
            if (addresses != null && addresses.length > 0 && addresses[0] != null) {
                ip = addresses[0].getHostAddress();
            }
        } catch (Throwable e) {
        	e.printStackTrace();
        }
        return ip;
    }
}
