/*
 * Channel list source that routes both refresh and loadMore to the cached fetch calls. It passes
 * the channel id through ChannelDataStore.resolveChannelId and forwards nearly all RefreshParams
 * fields.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.util.ChannelDataStore;

import io.reactivex.Observable;

public class SubscribedItemsProvider implements PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> {

    /**
     * Stored unresolved: resolveChannelId runs on every request, so each call uses whatever it
     * returns at that moment.
     */
    private String channelId;

    public SubscribedItemsProvider(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public Observable<RssItemsByRefresh> refresh(RefreshParams params) {
        // Refresh puts fixed 1, "" and 0 in the three positions where loadMore passes
        // updatePosition, extra and requestCount.
        return RssFetcher.getInstance()
                .fetchRssRefreshWithCache(ChannelDataStore.resolveChannelId(channelId), 1, "", 0, params.pageSize, params.title, params.contentType, params.requestUrl, params.referer, params.flags, params.forceRefresh, params.lastId);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchRssLoadMoreWithCache(ChannelDataStore.resolveChannelId(channelId), params.updatePosition, params.extra, params.requestCount, params.pageSize, params.title, params.contentType, params.requestUrl, params.referer, params.flags, params.forceRefresh, params.lastId);
    }
}
