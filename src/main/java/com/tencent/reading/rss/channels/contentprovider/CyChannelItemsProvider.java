/*
 * Paged list source whose refresh ignores both its params and its stored channel id and calls the
 * no-argument default fetch. loadMore uses the constructor's channel id with params.channelId and
 * flags.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;

import io.reactivex.Observable;

public class CyChannelItemsProvider implements PagedDataSource<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    /**
     * Read only by loadMore; refresh never sends it.
     */
    private String channelId;

    public CyChannelItemsProvider(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public Observable<CyItemsByRefresh> refresh(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchCyItemsDefault();
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchLoadMoreTrue(channelId, params.channelId, params.flags);
    }
}
