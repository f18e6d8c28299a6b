package com.tencent.renews.network.http.dns.resolver;

import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.StringUtils2;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dns;

/**
 * Dns lookup for bad network.
 * Resolves host names in the background; a successful lookup clears
 * the bad network flag.
 */
public class DnsDetector {

    /**
     * executor to dns lookup.
     */
    private volatile ExecutorService executor;

    /**
     * Hash codes of host names whose lookup is pending.
     */
    public volatile List<Integer> pendingHashes = Collections.synchronizedList(new ArrayList<Integer>());

    private DnsDetector() {
    }

    public static DnsDetector getInstance() {
        return DnsDetectorHolder.instance;
    }

    private static final class DnsDetectorHolder {
        public static final DnsDetector instance = new DnsDetector();
    }

    private void initExecutor() {
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                }
            }
        }
    }

    /**
     * Start dns look up work.
     * @param host dns host name.
     * @param badNetworkFlag bad network flag. This flag will be set to false when
     *                       resolve success.
     */
    public void resolveAsync(final String host, final AtomicBoolean badNetworkFlag) {
        if (host == null || badNetworkFlag == null) {
            return;
        }
        try {
            initExecutor();
            if (isPending(host)) {
                return;
            }
            pendingHashes.add(host.hashCode());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    dnsLookUp(host, badNetworkFlag);
                    pendingHashes.remove((Integer) host.hashCode());
                }
            });
        } catch (Throwable t) {
        }
    }

    /**
     * Whether a lookup of the host name is pending.
     *
     * @param host host name
     * @return true for pending, false for not pending.
     */
    public boolean isPending(String host) {
        if (StringUtils2.isEmpty(host)) {
            return false;
        }
        return pendingHashes.contains(host.hashCode());
    }

    /**
     * Dns look up
     *
     * @param host host name
     * @param badNetworkFlag bad network flag
     */
    public void dnsLookUp(String host, AtomicBoolean badNetworkFlag) {
        try {
            List<InetAddress> lookUpList = Dns.SYSTEM.lookup(host);
            // A successful lookup means the network is not bad.
            if (lookUpList != null && lookUpList.size() > 0) {
                InetAddress inetAddress = lookUpList.get(0);
                if (!StringUtils2.isEmpty(inetAddress.getHostAddress())
                        && badNetworkFlag != null) {
                    badNetworkFlag.set(false);
                    LogUtils2.logWarn("NetDetect", "dnsLookUp ip = " + inetAddress.getHostAddress() + " modify flag to " + badNetworkFlag.get());
                }
            }
        } catch (Throwable throwable) {
        }
    }
}
