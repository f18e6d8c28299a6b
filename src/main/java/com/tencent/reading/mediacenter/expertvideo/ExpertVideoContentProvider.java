/*
 * Fetches expert-video list pages through RssDataFetcher. A refresh calls
 * fetchMediaCenterVideoDefault with the account's openid, real media id and channel type. A
 * load-more calls fetchSubNewsListItemsMedia with the channel id from the refresh params plus the
 * same media id and channel type. Both methods pass accountInfo and refreshParams to
 * requireNonNull before building the request.
 */
package com.tencent.reading.mediacenter.expertvideo;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.NonNullChecker;

import io.reactivex.Observable;

/**
 * 自媒体之专家视频 - 数据获取
 *
 */

public class ExpertVideoContentProvider implements ContentProvider2<CyItemsByRefresh, RssItemsByLoadMore, RequestBuilder> {

    @Override
    public Observable<CyItemsByRefresh> refreshItems(RequestBuilder params) {
        AccountInfoParams accountInfo = params.accountInfo;
        RefreshParams refreshParams = params.refreshParams;
        NonNullChecker.requireNonNull(accountInfo);
        NonNullChecker.requireNonNull(refreshParams);

        return RssDataFetcher.getInstance().fetchMediaCenterVideoDefault(accountInfo.openid, accountInfo.realMediaId, accountInfo.chlidType);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMoreItems(RequestBuilder params) {
        AccountInfoParams accountInfo = params.accountInfo;
        RefreshParams refreshParams = params.refreshParams;
        NonNullChecker.requireNonNull(accountInfo);
        NonNullChecker.requireNonNull(refreshParams);
        // Unlike a refresh, a load-more is keyed by refreshParams.channelId instead of the
        // account's openid.
        return RssDataFetcher.getInstance().fetchSubNewsListItemsMedia(refreshParams.channelId, accountInfo.realMediaId, accountInfo.chlidType);
    }
}
