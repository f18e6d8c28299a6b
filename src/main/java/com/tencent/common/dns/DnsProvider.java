package com.tencent.common.dns;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;

import java.net.Inet6Address;
import java.net.InetAddress;

public class DnsProvider
{
    private static IDnsResolver fallbackResolver;

    /**
     * Order: registered IDnsResolver service, then the resolver from setDnsResolver, then a system
     * lookup.
     */
    public static String resolveIPAddress(String domain)
    {
        IDnsResolver resolver = AppManifest.getInstance().queryService(IDnsResolver.class);
        if (resolver == null) {
            resolver = fallbackResolver;
        }
        if (resolver != null) {
            return resolver.resolveDomain(domain);
        } else {
            String ip = null;
            try {
                InetAddress[] allHosts = InetAddress.getAllByName(domain);
                for (int i = 0; i < allHosts.length; i++) {
                    InetAddress address = allHosts[i];
                    if (address == null) {
                        continue;
                    }
                    // Only IPv4 is returned: the first non-empty address, or null if none exists
                    // or the lookup throws.
                    if (address instanceof Inet6Address) {
                        continue;
                    }
                    ip = allHosts[i].getHostAddress();
                    if (!TextUtils.isEmpty(ip)) {
                        break;
                    }
                }
            } catch (Throwable e) {

            }
            return ip;
        }
    }

    /**
     * Consulted only when no IDnsResolver service is registered.
     */
    public static void setDnsResolver(IDnsResolver resolver)
    {
        fallbackResolver = resolver;
    }
}
