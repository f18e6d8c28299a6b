/*
 * Supplies comment pages for an account context by turning a DataTriggerParam into a
 * RequestBuilder and running it through CommentContentProvider. buildParam takes the paging cursor
 * from currentInfo, so each request continues after the last loaded page. loadMore builds the
 * request lazily, calls fetchMore on the provider and then records the next-page state with
 * setNextPageInfo. The provider must stay a CommentContentProvider because loadMore casts it to
 * that type.
 */
package com.tencent.reading.mediacenter.manager.comment;

import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.UserDetailSupplier;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.user.model.UserDetailInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class CommentDataSupplier extends UserDetailSupplier {

    public CommentDataSupplier(IAccountContext ctx) {
        super(ctx);
    }

    /**
     * Get Request builder for channel data request.
     */
    @Override
    public RequestBuilder buildParam(DataTriggerParam param) {
        // With no page loaded yet, currentInfo is null and refreshReason and channelKey keep their
        // RefreshParams defaults.
        RefreshParams refreshParams = new RefreshParams();
        if (currentInfo != null) {
            refreshParams.refreshReason = currentInfo.getLastReplyId();
            refreshParams.channelKey = currentInfo.getLastPubTime();
        }
        refreshParams.articleId = param.from;
        AccountInfoParams accountParams = ((IAccountContext) context).getAccountParams();
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setRefreshParams(refreshParams);
        requestBuilder.setAccountInfo(accountParams);
        return requestBuilder;
    }

    @Override
    protected ContentProvider2<UserDetailInfo, UserDetailInfo, RequestBuilder> createProvider() {
        return createContentProvider();
    }

    /**
     * Overrides of this hook must still return a CommentContentProvider, because loadMore casts
     * provider to it.
     */
    protected CommentContentProvider createContentProvider() {
        return new CommentContentProvider();
    }

    @Override
    public Observable<UserDetailInfo> loadMore(final DataTriggerParam param) {
        // Without a loaded page there is no cursor to continue from, so load-more emits nothing
        // and completes.
        if (currentInfo == null) {
            return Observable.empty();
        }

        // fromCallable defers buildParam until subscription, so currentInfo is read when the
        // request actually runs rather than when loadMore is called.
        return Observable.fromCallable(new Callable<RequestBuilder>() {
            @Override
            public RequestBuilder call() throws Exception {
                return buildParam(param);
            }
        }).flatMap(new Function<RequestBuilder, Observable<UserDetailInfo>>() {
            @Override
            public Observable<UserDetailInfo> apply(RequestBuilder request) throws Exception {
                return ((CommentContentProvider) provider).fetchMore(request);
            }
        }).doOnNext(new Consumer<UserDetailInfo>() {
            @Override
            public void accept(UserDetailInfo info) throws Exception {
                applyInfo(info);
            }

            public void applyInfo(UserDetailInfo feed) {
                setNextPageInfo(feed, param);
            }
        });
    }
}
