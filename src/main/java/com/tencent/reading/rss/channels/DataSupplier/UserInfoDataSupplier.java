/*
 * Loads a user's detail info through the paged provider and keeps the latest result in userInfo.
 * loadRefresh builds the request only on subscription, calls provider.refresh, and passes each
 * emitted result to onFirstPageLoaded. That hook stores the result and sets its firstPage flag to
 * true; onNextPageLoaded sets it to false, and nothing in this class calls it. There is no cached
 * data, and the channel type is empty.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.rss.channels.DataSupplier.params.SupplyRequest;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;
import com.tencent.reading.user.model.UserDetailInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public abstract class UserInfoDataSupplier<Provider extends PagedDataSource<UserDetailInfo, UserDetailInfo, SupplyRequest>>
        extends BaseDataSupplier<UserDetailInfo, UserDetailInfo, UserDetailInfo, SupplyRequest,
        Provider, ChannelRequestSource> {

    public UserInfoDataSupplier(ChannelRequestSource listSource) {
        super(listSource);
    }

    /**
     * Holds the most recent page result; it is null until a page loads and each load replaces it
     * rather than merging.
     */
    protected UserDetailInfo userInfo;

    @Override
    public UserDetailInfo getData() {
        return new UserDetailInfo();
    }

    @Override
    protected void handleResult(UserDetailInfo data) {

    }

    @Override
    protected Observable<UserDetailInfo> loadRefresh(final DataTriggerParam param) {
        return Observable.fromCallable(new Callable<SupplyRequest>() {
            @Override
            public SupplyRequest call() throws Exception {
                return buildParam(param);
            }
        }).flatMap(new Function<SupplyRequest, Observable<UserDetailInfo>>() {
            @Override
            public Observable<UserDetailInfo> apply(SupplyRequest params) {
                return getProvider().refresh(params);
            }
        }).doOnNext(new Consumer<UserDetailInfo>() {
            @Override
            public void accept(UserDetailInfo data) throws Exception {
                onFirstPageLoaded(data, param);
            }
        });
    }

    protected void onFirstPageLoaded(UserDetailInfo result, DataTriggerParam param) {
        // The provider's result object itself is stored and its firstPage flag changed, so any
        // other holder of that object sees the flag.
        userInfo = result;
        userInfo.firstPage = true;
    }

    /**
     * Counterpart for later pages that clears the firstPage flag; it is available to subclasses.
     */
    protected void onNextPageLoaded(UserDetailInfo result, DataTriggerParam param) {
        userInfo = result;
        userInfo.firstPage = false;
    }


    @Override
    protected UserDetailInfo getCachedData() {
        return null;
    }


    @Override
    public String getChannelType() {
        return "";
    }
}
