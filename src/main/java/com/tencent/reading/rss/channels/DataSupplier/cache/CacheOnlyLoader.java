/*
 * Serves page requests purely from disk. It loads the first cache file when the request came from
 * cache and the second file otherwise. It then returns readData's slice, or null if that file
 * fails to load.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;

/**
 * 从磁盘读取
 */
public class CacheOnlyLoader extends LoadStrategy {

    public CacheOnlyLoader(BaseChannelCache dataSource) {
        super(dataSource);
    }

    @Override
    public ChannelListResultWrapper load(LoadRequest request) {
        if (request.fromCache ?
                dataSource.loadFirstFile(request.channelKey) :
                dataSource.loadSecondFile(request.channelKey)) {
            return dataSource.readData(request.startIndex, request.count,
                    request.forceRefresh, request.fetchType, request.pullUp, request.excludedIds, request.channelKey);
        }
        return null;
    }

    /**
     * Left empty, so once installed this strategy stays in place.
     */
    @Override
    public void needLoad(boolean isNeedLoad) {
    }
}
