/*
 * Mutable field bag that carries one page request's position, count, direction, fetch mode, cache
 * flags and excluded ids into a LoadStrategy.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.tencent.reading.cache.ChannelFetchType;

import java.util.ArrayList;

public class LoadRequest {

    public int count;
    public int startIndex;
    public ChannelFetchType fetchType;
    public boolean pullUp;
    public boolean fromCache;
    public boolean forceRefresh;
    public ArrayList<String> excludedIds;
    public String channelKey;
}
