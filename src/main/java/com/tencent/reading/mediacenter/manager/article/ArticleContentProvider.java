/*
 * Supplies the observables behind the article list's refresh and load-more requests. Both methods
 * read the account info and the refresh parameters from the RequestBuilder, require both to be
 * present, and delegate to the RssDataFetcher singleton. Refresh fetches the sub-news index by
 * open id, real media id and channel type. Load-more fetches list items by the refresh parameters'
 * channel id, with the same media id and type.
 */
package com.tencent.reading.mediacenter.manager.article;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.NonNullChecker;

import io.reactivex.Observable;

public class ArticleContentProvider implements ContentProvider2<CyItemsByRefresh, RssItemsByLoadMore, RequestBuilder> {
    @Override
    public Observable<CyItemsByRefresh> refreshItems(RequestBuilder requestBuilder) {
        AccountInfoParams params = requestBuilder.accountInfo;
        RefreshParams refreshParams = requestBuilder.refreshParams;
        // Both values are required even though refreshItems reads nothing from refreshParams;
        // NonNullChecker decides what a missing value does.
        NonNullChecker.requireNonNull(params);
        NonNullChecker.requireNonNull(refreshParams);
        return RssDataFetcher.getInstance().fetchSubNewsIndex(params.openid, params.realMediaId, params.chlidType);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMoreItems(RequestBuilder requestBuilder) {
        AccountInfoParams params = requestBuilder.accountInfo;
        RefreshParams refreshParams = requestBuilder.refreshParams;
        NonNullChecker.requireNonNull(params);
        NonNullChecker.requireNonNull(refreshParams);
        // Unlike refresh, load-more keys the request on refreshParams.channelId instead of the
        // account's open id.
        return RssDataFetcher.getInstance().fetchSubNewsListItems(refreshParams.channelId, params.realMediaId, params.chlidType);
    }
}
