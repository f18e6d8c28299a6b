/*
 * A singleton, created through a holder class on first use, that maps channel ids to integer
 * indexes.
 */
package com.tencent.reading.rss.channels.channel;

import java.util.HashMap;

public class ChannelIndexCache {

    private HashMap<String, Integer> cache = new HashMap<>();

    private ChannelIndexCache() {
    }

    public static ChannelIndexCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getIndex(String channelId) {
        if (cache == null) return -1;
        // Unknown ids and a null map give -1 instead of unboxing a null.
        if (cache.get(channelId) == null) return -1;
        return cache.get(channelId);
    }

    // 仅查询一次，结果未使用
    public void touch(String tabId) {
        if (cache == null) return;
        cache.get(tabId);
    }

    private static final class SingletonHolder {
        public static final ChannelIndexCache INSTANCE = new ChannelIndexCache();
    }
}
