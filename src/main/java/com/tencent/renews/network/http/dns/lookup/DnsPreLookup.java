/*
 * Runs background DNS pre-resolution on a single lazily created thread and skips a host while a
 * lookup for it is queued or running. resolveAsync records the host's hash in pendingHosts, queues
 * doLookup, and removes the hash once the task ends; isPending reads that same list. A successful
 * lookup is reported only by setting the caller's AtomicBoolean to false. The instance is a lazily
 * loaded singleton.
 */
package com.tencent.renews.network.http.dns.lookup;

import com.tencent.renews.network.utils.StringUtils2;
import com.tencent.renews.network.utils.LogUtils2;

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
 * 进行DNS预解析的类
 */
public class DnsPreLookup {

    /**
     * Holds String.hashCode values, not names, so two hosts with equal hash codes count as one
     * pending entry.
     */
    private volatile List<Integer> pendingHosts = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * 后台线程池，用于进行DNS解析
     */
    private volatile ExecutorService executor;

    /**
     * private constructor, to make sure this is a singleton
     */
    private DnsPreLookup() {
    }

    /**
     * 按需初始化线程池
     */
    private void initExecutor() {
        // Double-checked creation; the volatile field makes the finished executor visible to
        // threads that skip the lock.
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    // 只使用一条后台线程
                    executor = new ThreadPoolExecutor(
                            0, 1,
                            60L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue());
                }
            }
        }
    }

    /**
     * 查询指定的host是否在等待中
     *
     * @param host
     * @return
     */
    public boolean isPending(String host) {
        if (StringUtils2.isEmpty(host)) {
            return false;
        }
        return pendingHosts.contains(host.hashCode());
    }

    /**
     * 异步解析DNS。
     *
     * @param host 需要预解析的域名
     * @param flag 解析得到IP后被设置为false。
     */
    public void resolveAsync(final String host, final AtomicBoolean flag) {
        if (host == null || flag == null) {
            return;
        }

        try {
            initExecutor();

            // A second call for a host already queued or running returns without submitting, so
            // only the first caller's flag gets set.
            if (isPending(host)) {
                return;
            }

            // 将任务添加到预解析队列
            pendingHosts.add(host.hashCode());

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // doLookup swallows its own errors, so the removal after it runs even when
                    // resolution fails; that removal boxes the hash so List.remove(Object) deletes
                    // the value rather than the element at that index.
                    doLookup(host, flag);
                    // 预解析过程结束，无论解析成功或解析失败，都将其从队列中移除。
                    pendingHosts.remove(Integer.valueOf(host.hashCode()));
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Uses OkHttp's system resolver and clears the flag only when the first address has a
     * non-empty host address; on failure or an empty result the flag keeps its value.
     */
    private void doLookup(String host, AtomicBoolean flag) {
        try {
            List<InetAddress> address = Dns.SYSTEM.lookup(host);
            if (address != null && address.size() > 0) {
                InetAddress ip = address.get(0);
                if (!StringUtils2.isEmpty(ip.getHostAddress()) && flag != null) {
                    flag.set(false);
                    LogUtils2.log("NetDetect", "dnsLookUp ip = " + ip.getHostAddress() + " modify flag to " + flag.get());
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取此Dns预解析工具类的单例
     * @return
     */
    public static DnsPreLookup getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 单例类的懒加载持有者
     */
    private static final class Holder {
        /**
         * Created on the first getInstance call, because the JVM initializes this nested class
         * only when it is first used.
         */
        private static final DnsPreLookup INSTANCE = new DnsPreLookup();
    }
}
