/*
 * Answers a request with dataSource.handleRefreshResult, passing along the channel key, cache
 * flag, fetch type and force flag.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;

/**
 * 读取刷新结果，之后切换为 CacheOnlyLoader
 */
public class RemoteLoader extends LoadStrategy {

    public RemoteLoader(BaseChannelCache dataSource) {
        super(dataSource);
    }

    @Override
    public ChannelListResultWrapper load(LoadRequest request) {
        return dataSource.handleRefreshResult(request.channelKey,
                request.fromCache, request.fetchType, request.forceRefresh);
    }

    @Override
    public void needLoad(boolean isNeedLoad) {
        // The flag is ignored, so after any outcome the next strategy reads only from disk.
        dataSource.setLoadStrategy(new CacheOnlyLoader(dataSource));
    }
}
