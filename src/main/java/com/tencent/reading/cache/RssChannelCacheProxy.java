/*
 * Keeps one process-wide map from channel id to list cache, created lazily. getSupplier returns
 * the cached loader when it already has the class the requested type needs. Otherwise it builds a
 * new loader, stores it and returns it. clear empties the map, so the next request builds fresh
 * loaders.
 */
package com.tencent.reading.cache;

import com.tencent.reading.kkvideo.cache.VideoChannelCache;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.DataSupplier.loader.CachedChannelLoader;
import com.tencent.reading.rss.channels.DataSupplier.loader.ChannelCacheUpdater;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;

import java.util.concurrent.ConcurrentHashMap;

public class RssChannelCacheProxy {
    public enum RssCacheType {
        RECOMMEND,GENERAL,VIDEO
    }

    /**
     * Volatile so that the double-checked lock in getInstance never sees a partly built instance.
     */
    private static volatile RssChannelCacheProxy instance = null;
    private ConcurrentHashMap<String, BaseListItemsCache> cache;

    private RssChannelCacheProxy() {
        cache = new ConcurrentHashMap<String, BaseListItemsCache>();
    }

    public static RssChannelCacheProxy getInstance() {
        if(instance == null) {
            synchronized (RssChannelCacheProxy.class) {
                if(instance == null) {
                    instance = new RssChannelCacheProxy();
                }
            }
        }

        return instance;
    }

    /**
     * Only one loader is kept per channel id, so asking for a different type for the same id
     * replaces the stored loader. A null id or an unmatched existing loader both lead to building
     * a new one.
     */
    public BaseListItemsCache getSupplier(String channelId, Channel channel, RssCacheType type, String subsChlName) {
        BaseListItemsCache baseSupplier = this.cache.get(channelId);
        switch (type) {
            case RECOMMEND:
                if (!(baseSupplier instanceof ChannelCacheUpdater)) {
                    baseSupplier = new ChannelCacheUpdater(channelId, channel, subsChlName);
                    this.cache.put(channelId, baseSupplier);
                }
                break;
            case GENERAL:
                if (!(baseSupplier instanceof CachedChannelLoader)) {
                    baseSupplier = new CachedChannelLoader(channelId, channel, subsChlName);
                    // RSS media channels start with needRefresh set, but only when their loader is
                    // first built.
                    if (ChannelTypeChecks.isRssMedia(channel)) {
                        baseSupplier.needRefresh = true;
                    }
                    this.cache.put(channelId, baseSupplier);
                }
                break;
            case VIDEO:
                // The check is on the class, so a stored loader of another type for this id gets
                // replaced here.
                if (!(baseSupplier instanceof VideoChannelCache)) {
                    baseSupplier = new VideoChannelCache(channelId, channel, subsChlName);
                    if (ChannelTypeChecks.isRssMedia(channel)) {
                        baseSupplier.needRefresh = true;
                    }
                    this.cache.put(channelId, baseSupplier);
                }
                break;
        }
        return baseSupplier;
    }

    /**
     * Removes every loader, and later getSupplier calls build new ones without the old state.
     */
    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }
}
