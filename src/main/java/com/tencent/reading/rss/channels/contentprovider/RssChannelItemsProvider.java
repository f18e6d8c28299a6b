/*
 * Channel list source configured through a chaining setter rather than a constructor. Refresh
 * sends only the stored channel id and ignores its params, while loadMore sends that id paired
 * with params.channelId.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;

import io.reactivex.Observable;

public class RssChannelItemsProvider implements PagedDataSource<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    /**
     * Null until setChannelId is called; both requests read it when they are made.
     */
    private String channelId;

    @Override
    public Observable<CyItemsByRefresh> refresh(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchCyItemsByKey(channelId);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchLoadMoreByPair(channelId, params.channelId);
    }

    public RssChannelItemsProvider setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }
}
