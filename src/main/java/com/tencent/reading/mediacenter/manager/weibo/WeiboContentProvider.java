/*
 * Turns the generic refresh and load-more calls of ContentProvider2 into weibo list requests
 * through the RssDataFetcher singleton. refreshItems leads to loadFirstPage, and loadMoreItems
 * leads to loadNextPage. Both read the account fields from the RequestBuilder's accountInfo. They
 * differ only in the channel key and user token they send: the first page sends an empty key and a
 * null token, while the next page forwards the values held in refreshParams, so paging depends on
 * those values being current.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.NonNullChecker;
import com.tencent.reading.rss.RssDataFetcher;

import io.reactivex.Observable;

public class WeiboContentProvider implements ContentProvider2 {

    public Observable<RssItemsByLoadMore> loadFirstPage(RequestBuilder builder) {
        AccountInfoParams accountInfoParams = builder.accountInfo;
        RefreshParams refreshParams = builder.refreshParams;
        // Both params are required even here, where refreshParams is never read, so a builder
        // missing either one fails before any request is made.
        NonNullChecker.requireNonNull(accountInfoParams);
        NonNullChecker.requireNonNull(refreshParams);

        return RssDataFetcher.getInstance()
                .fetchWeBlogList(accountInfoParams.uin,
                        accountInfoParams.realMediaId,
                        "",
                        accountInfoParams.sourceType,
                        null,
                        accountInfoParams.chlidType);
    }

    @Override
    public Observable loadMoreItems(Object request) {
        // The cast throws ClassCastException if the caller passes anything other than a
        // RequestBuilder.
        return loadNextPage((RequestBuilder) request);
    }

    public Observable<RssItemsByLoadMore> loadNextPage(RequestBuilder builder) {
        final AccountInfoParams accountInfoParams = builder.accountInfo;
        final RefreshParams refreshParams = builder.refreshParams;
        NonNullChecker.requireNonNull(accountInfoParams);
        NonNullChecker.requireNonNull(refreshParams);

        return RssDataFetcher.getInstance()
                .fetchWeBlogList(accountInfoParams.uin,
                        accountInfoParams.realMediaId,
                        refreshParams.channelKey,
                        accountInfoParams.sourceType,
                        refreshParams.userToken,
                        accountInfoParams.chlidType);
    }

    @Override
    public Observable refreshItems(Object request) {
        return loadFirstPage((RequestBuilder) request);
    }
}
