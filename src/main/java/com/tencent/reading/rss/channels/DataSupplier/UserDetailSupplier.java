/*
 * Supplies profile-page data as UserDetailInfo through a content provider, with no list cache
 * behind it. A refresh builds the request at subscription time with buildParam and fetches it with
 * refreshItems. Each emitted info is stored in currentInfo, flagged as the first page.
 * setNextPageInfo stores later pages with the flag cleared, so currentInfo holds the most recent
 * page passed to either method. The defaults are minimal: a new empty info from loadDefault, no
 * cached data, no action in onData and an empty channel key.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.user.model.UserDetailInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * 用来专门处理个人页数据的Supplier
 */
public abstract class UserDetailSupplier<Provider extends ContentProvider2<UserDetailInfo, UserDetailInfo, RequestBuilder>>
        extends BaseDataSupplier<UserDetailInfo, UserDetailInfo, UserDetailInfo, RequestBuilder, Provider, IAccountContext> {

    protected UserDetailInfo currentInfo;

    public UserDetailSupplier(IAccountContext context) {
        super(context);
    }

    @Override
    public UserDetailInfo loadDefault() {
        UserDetailInfo info = new UserDetailInfo();
        return info;
    }

    @Override
    protected void onData(UserDetailInfo userInfo) {

    }

    protected void setFirstPageInfo(UserDetailInfo info, DataTriggerParam param) {
        // The given info itself is changed, so the value that loadRefresh emits downstream also
        // carries firstPage true.
        currentInfo = info;
        currentInfo.firstPage = true;
    }

    @Override
    protected UserDetailInfo getCachedData() {
        return null;
    }

    @Override
    protected Observable<UserDetailInfo> loadRefresh(final DataTriggerParam param) {
        return Observable.fromCallable(new Callable<RequestBuilder>() {
            @Override
            public RequestBuilder call() throws Exception {
                final RequestBuilder request = buildParam(param);
                return request;
            }
        }).flatMap(new Function<RequestBuilder, Observable<? extends UserDetailInfo>>() {
            @Override
            public Observable<? extends UserDetailInfo> apply(RequestBuilder requestBuilder) throws Exception {
                return provider.refreshItems(requestBuilder);
            }
        }).doOnNext(new Consumer<UserDetailInfo>() {
            @Override
            public void accept(UserDetailInfo userInfo) throws Exception {
                setFirstPageInfo(userInfo, param);
            }
        });
    }

    public void setNextPageInfo(UserDetailInfo info, DataTriggerParam param) {
        currentInfo = info;
        currentInfo.firstPage = false;
    }

    @Override
    public String getChannelKey() {
        return "";
    }

}
