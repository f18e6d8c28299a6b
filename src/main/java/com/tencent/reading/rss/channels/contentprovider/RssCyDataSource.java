/*
 * Serves a live forecast on refresh and live-news list items on load-more through the raw
 * ContentProvider2 type, casting Object arguments to RefreshParams.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;

import io.reactivex.Observable;

public class RssCyDataSource implements ContentProvider2 {
    private String channelId;

    public RssCyDataSource(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Ignores both its argument and the stored channelId, so every refresh fetches the same
     * forecast.
     */
    public Observable<CyItemsByRefresh> refreshCyItems(RefreshParams refreshParams) {
        return RssDataFetcher.getInstance().fetchLiveForecast();
    }

    @Override
    public Observable loadMoreItems(Object object) {
        return loadMoreItems((RefreshParams) object);
    }

    public Observable<RssItemsByLoadMore> loadMoreItems(RefreshParams refreshParams) {
        // The constructor's channelId and the request's channelId are passed as two separate
        // arguments.
        return RssDataFetcher.getInstance().fetchLiveNewsListItems(channelId, refreshParams.channelId, refreshParams.pageSize);
    }

    @Override
    public Observable refreshItems(Object object) {
        return refreshCyItems((RefreshParams) object);
    }

}
