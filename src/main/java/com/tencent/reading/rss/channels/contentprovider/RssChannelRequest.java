/*
 * Serves a channel's live-news feed through ContentProvider2: refresh and load-more both call the
 * RssDataFetcher singleton with the id stored by setChannelId, which must be called first because
 * the field starts as null.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;

import io.reactivex.Observable;

public class RssChannelRequest implements ContentProvider2<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    private String channelId;
    public RssChannelRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public Observable<CyItemsByRefresh> refreshItems(RefreshParams refreshParams) {
        return RssDataFetcher.getInstance().fetchLiveNewsByTag(channelId);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMoreItems(RefreshParams refreshParams) {
        // Sends the stored id together with the request's own channelId, so refreshParams must be
        // non-null here even though refreshItems ignores it.
        return RssDataFetcher.getInstance().fetchLiveNewsMore(channelId, refreshParams.channelId);
    }

}
