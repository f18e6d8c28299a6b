/*
 * Fetches the user's subscription news list on refresh and RSS list items on load-more. It holds
 * no state, so every result depends only on the RefreshParams passed in.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;

import io.reactivex.Observable;

public class RssSimpleRequest implements ContentProvider2 {
    public RssSimpleRequest() {
    }
    public Observable<RssItemsByRefresh> refreshItems(RefreshParams refreshParams) {
        // Only pageSize is read, so the other request fields have no effect on a refresh.
        return RssDataFetcher.getInstance().fetchMySubNewsList(refreshParams.pageSize);
    }

    @Override
    public Observable loadMoreItems(Object object) {
        return loadMoreItems((RefreshParams) object);
    }

    public Observable<RssItemsByLoadMore> loadMoreItems(RefreshParams refreshParams) {
        // The channel comes from the request's channelId, because this class keeps no id of its
        // own.
        return RssDataFetcher.getInstance().fetchRssListItems(refreshParams.channelId,
                refreshParams.pageSize, refreshParams.forceRefresh);
    }

    @Override
    public Observable refreshItems(Object object) {
        return refreshItems((RefreshParams) object);
    }
}
