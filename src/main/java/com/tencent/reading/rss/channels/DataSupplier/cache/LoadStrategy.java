/*
 * Base for the strategies a BaseChannelCache swaps between. load answers a single request, and
 * needLoad lets a strategy install its successor on the same cache.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;

public abstract class LoadStrategy {

    protected BaseChannelCache dataSource;

    public LoadStrategy(BaseChannelCache dataSource) {
        this.dataSource = dataSource;
    }

    public abstract ChannelListResultWrapper load(LoadRequest request);

    public abstract void needLoad(boolean isNeedLoad);
}
