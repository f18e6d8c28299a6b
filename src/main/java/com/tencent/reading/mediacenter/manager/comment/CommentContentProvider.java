/*
 * Fetches one page of a user's comment details through RssDataFetcher.fetchUserDetail, taking the
 * user ids from the RequestBuilder's account info and the cursor from its refresh params. Both
 * fetch paths check both parameter sets with NonNullChecker before the request. The refresh path
 * is routed to fetchMore and the load-more path to fetchLatest.
 */
package com.tencent.reading.mediacenter.manager.comment;

import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.NonNullChecker;
import com.tencent.reading.user.model.UserDetailInfo;

import io.reactivex.Observable;

public class CommentContentProvider implements ContentProvider2<UserDetailInfo, UserDetailInfo, RequestBuilder> {
    /**
     * Passes an empty string and true as the last two arguments, so no channelKey cursor is sent.
     */
    public Observable<UserDetailInfo> fetchLatest(RequestBuilder requestBuilder) {
        AccountInfoParams params = requestBuilder.accountInfo;
        RefreshParams refreshParams = requestBuilder.refreshParams;
        NonNullChecker.requireNonNull(params);
        NonNullChecker.requireNonNull(refreshParams);
        return RssDataFetcher.getInstance().fetchUserDetail(
                params.coralUid, params.uin, refreshParams.refreshReason,
                "", true);
    }

    @Override
    public Observable<UserDetailInfo> refreshItems(RequestBuilder requestBuilder) {
        return fetchMore(requestBuilder);
    }

    /**
     * Sends refreshReason and channelKey, which CommentDataSupplier.buildParam fills from the last
     * loaded page, with false as the last argument.
     */
    public Observable<UserDetailInfo> fetchMore(RequestBuilder requestBuilder) {
        AccountInfoParams params = requestBuilder.accountInfo;
        RefreshParams refreshParams = requestBuilder.refreshParams;
        NonNullChecker.requireNonNull(params);
        NonNullChecker.requireNonNull(refreshParams);
        return RssDataFetcher.getInstance().fetchUserDetail(
                params.coralUid, params.uin, refreshParams.refreshReason,
                refreshParams.channelKey, false);
    }

    @Override
    public Observable<UserDetailInfo> loadMoreItems(RequestBuilder requestBuilder) {
        return fetchLatest(requestBuilder);
    }
}
