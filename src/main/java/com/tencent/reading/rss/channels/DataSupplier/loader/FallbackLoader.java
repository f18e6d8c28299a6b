/*
 * Hands each load to the cache's handleNoCache with the request's tag, first-screen flag, fetch
 * type and index flag. The other request fields go unread.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;

/**
 * 索引文件不存在或读取失败后使用：按没有缓存处理（第一屏时清掉刷新时间和存储），之后切换为 LocalOnlyLoader
 */
public class FallbackLoader extends ChannelLoadStrategy {

    public FallbackLoader(BaseListItemsCache cache) {
        super(cache);
    }

    @Override
    public ChannelListResultWrapper load(ChannelLoadRequest request) {
        // Only the four named fields are passed on. startIndex, count, isForward and idList have
        // no effect on this strategy.
        return this.cache.handleNoCache(request.tag, request.isFirstScreen, request.fetchType, request.needUpdateIndex);
    }

    @Override
    public void switchStrategy(boolean filesLoaded) {
        // Switches whatever filesLoaded says.
        this.cache.setReadDelegate(new LocalOnlyLoader(this.cache));
    }
}
