/*
 * Supplies the media-center video feed to the list machinery. refreshItems and loadMoreItems
 * forward to loadRefresh and loadMore. Both of those check that the request carries account and
 * refresh params, then call the shared RssDataFetcher. Refresh queries by open id, real media id
 * and channel type. Load-more sends "-1" in the first slot and adds the refresh params' channel
 * key and user token.
 */
package com.tencent.reading.mediacenter.manager.video;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.NonNullChecker;

import io.reactivex.Observable;

public class VideoDataProvider implements ContentProvider2<CyItemsByRefresh, RssItemsByLoadMore, RequestBuilder> {


    /**
     * Passed unchanged to both fetches; subclasses can override it.
     */
    protected int pageSize = -1;

    public Observable<CyItemsByRefresh> loadRefresh(RequestBuilder request) {
        AccountInfoParams accountInfoParams = request.accountInfo;
        RefreshParams refreshParams = request.refreshParams;
        // Both checks run on refresh as well, even though loadRefresh uses refreshParams for
        // nothing else, so a request without refresh params fails here.
        NonNullChecker.requireNonNull(accountInfoParams);
        NonNullChecker.requireNonNull(refreshParams);
        return RssDataFetcher.getInstance().fetchMediaCenterVideo(accountInfoParams.openid, accountInfoParams.realMediaId,
                accountInfoParams.chlidType, pageSize);
    }

    @Override
    public Observable<CyItemsByRefresh> refreshItems(RequestBuilder request) {
        return loadRefresh(request);
    }

    public Observable<RssItemsByLoadMore> loadMore(RequestBuilder request) {
        AccountInfoParams accountInfoParams = request.accountInfo;
        RefreshParams refreshParams = request.refreshParams;
        NonNullChecker.requireNonNull(accountInfoParams);
        NonNullChecker.requireNonNull(refreshParams);
        return RssDataFetcher.getInstance().fetchMediaCenterVideoMore(
                "-1",accountInfoParams.realMediaId
                ,accountInfoParams.chlidType,pageSize,refreshParams.channelKey,refreshParams.userToken);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMoreItems(RequestBuilder request) {
        return loadMore(request);
    }


}
