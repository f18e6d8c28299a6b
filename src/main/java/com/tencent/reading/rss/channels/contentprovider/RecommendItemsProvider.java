/*
 * Stateless list source: refresh sends only the flags, with no channel id, and loadMore sends
 * params.channelId, flags and forceRefresh. One instance can therefore serve calls for any
 * channel.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;

import io.reactivex.Observable;

/**
 * 简单频道列表数据提供
 */
public class RecommendItemsProvider implements PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    @Override
    public Observable<RssItemsByRefresh> refresh(RefreshParams params) {
        // Every other RefreshParams field, including pageSize and lastId, is ignored here.
        return RssFetcher.getInstance().fetchRssByChannel(params.flags);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchLoadMoreFlag(params.channelId, params.flags, params.forceRefresh);

    }
}
