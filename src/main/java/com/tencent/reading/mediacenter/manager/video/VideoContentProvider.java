/*
 * Adapts RssFetcher to the paged data source interface for the media video list. refresh and
 * loadMore cast their argument to SupplyRequest, check that it has a channel and refresh params,
 * and return the matching fetch Observable without subscribing to it.
 */
package com.tencent.reading.mediacenter.manager.video;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.SupplyRequest;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.ChannelRequestBuilder;
import com.tencent.reading.rss.channels.util.Preconditions;

import io.reactivex.Observable;

public class VideoContentProvider implements PagedDataSource {
    @Override
    public Observable loadMore(Object param) {
        return fetchLoadMoreItems((SupplyRequest) param);
    }

    @Override
    public Observable refresh(Object param) {
        return fetchRefreshItems((SupplyRequest) param);
    }

    public Observable<CyItemsByRefresh> fetchRefreshItems(SupplyRequest supplyRequest) {
        ChannelRequestBuilder mChannel = supplyRequest.getChannel();
        RefreshParams refreshParams = supplyRequest.getRefreshParams();
        // Both values are checked even on refresh, which reads nothing from refreshParams; a
        // request missing either one fails here.
        Preconditions.requireNonNull(mChannel);
        Preconditions.requireNonNull(refreshParams);
       // A refresh is keyed by the channel's openid, media id and channel type.
       return RssFetcher.getInstance().fetchCyItemsAlt(mChannel.getOpenid(),
               mChannel.getMediaId(), mChannel.getChlidType());
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreItems(SupplyRequest supplyRequest) {
        ChannelRequestBuilder mChannel = supplyRequest.getChannel();
        RefreshParams refreshParams = supplyRequest.getRefreshParams();
        Preconditions.requireNonNull(mChannel);
        Preconditions.requireNonNull(refreshParams);
       // A load-more uses the refresh params' channelId where refresh uses the openid; media id
       // and type are the same.
       return RssFetcher.getInstance().fetchLoadMoreAlt(refreshParams.channelId,
               mChannel.getMediaId(), mChannel.getChlidType());
    }
}
