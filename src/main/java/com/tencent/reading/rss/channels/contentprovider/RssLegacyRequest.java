/*
 * Fetches a channel's refresh and load-more pages by channel name through the raw ContentProvider2
 * type. The name is resolved to a channel id through ChannelsDataManager on every call, so a
 * change in that mapping applies to the next request. Nearly every RefreshParams field is passed
 * through unchanged.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;

import io.reactivex.Observable;

public class RssLegacyRequest implements ContentProvider2 {
    private String channelName;

    public RssLegacyRequest(String channelName) {
        this.channelName = channelName;
    }

    public Observable<RssItemsByRefresh> refreshItems(RefreshParams refreshParams) {

        // The first page of a refresh uses the fixed literals 1, "" and 0 instead of values from
        // refreshParams, unlike load-more, which passes the caller's scrollPosition, refreshReason
        // and page.
        return RssDataFetcher.getInstance().fetchChannelRefresh(ChannelsDataManager.resolveChannelId(channelName),
                1, "", 0,
                refreshParams.channelType, refreshParams.userOpenId,
                refreshParams.qua, refreshParams.userToken, refreshParams.channelKey,
                refreshParams.pageSize, refreshParams.forceRefresh, refreshParams.articleId);
    }

    @Override
    public Observable loadMoreItems(Object object) {
        return loadMoreItems((RefreshParams) object);
    }

    public Observable<RssItemsByLoadMore> loadMoreItems(RefreshParams refreshParams) {
        return RssDataFetcher.getInstance().fetchChannelLoadMore(ChannelsDataManager.resolveChannelId(channelName),
                refreshParams.scrollPosition, refreshParams.refreshReason, refreshParams.page,
                refreshParams.channelType, refreshParams.userOpenId, refreshParams.qua,
                refreshParams.userToken, refreshParams.channelKey, refreshParams.pageSize,
                refreshParams.forceRefresh, refreshParams.articleId);
    }

    @Override
    public Observable refreshItems(Object object) {
        // The cast selects the typed refreshItems overload by static type; without it this call
        // would recurse into itself.
        return refreshItems((RefreshParams) object);
    }
}
