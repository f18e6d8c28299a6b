/*
 * Base for suppliers whose results are ChannelListResultWrapper objects, backed by a
 * BaseListItemsCache that subclasses share. Construction either adopts a given cache or lets the
 * subclass build one through initSupplier, then marks the context's list id dirty in it. The
 * initial stream first emits first-screen data, then continues with buildPipeline. That data comes
 * from the cache and, when the channel allows preloading, from a network refresh. clearData
 * reloads the second screen from the cache and pushes it into resultSubject, and release disposes
 * that load and marks the channel key clean.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

public abstract class ScreenDataSupplier<R, M, Param, P extends ContentProvider2<R, M, Param>, ListContext extends IBaseContext> extends BaseDataSupplier<ChannelListResultWrapper, R, M, Param, P, ListContext>
        implements ExtendedDataCallback<ChannelListResultWrapper> {

    protected BaseListItemsCache dataSource;
    private Disposable secondScreenDisposable;

    /**
     * Both constructors call setDataSource during construction, so a subclass's initSupplier runs
     * before that subclass's field initialisers and can rely only on the context.
     */
    protected ScreenDataSupplier(ListContext context, BaseListItemsCache dataSource) {
        super(context);
        setDataSource(this.context.getListId(), dataSource);
    }

    protected ScreenDataSupplier(ListContext context, P provider, BaseListItemsCache dataSource) {
        super(context, provider);
        setDataSource(this.context.getListId(), dataSource);
    }

    /**
     * Number of entries the cache holds for flag; ListDataSupplier sends it with flag 0 as the
     * request's channelType.
     */
    public int getDataCount(int flag) {
        return dataSource.getCachedCount(flag);
    }

    @Override
    public void onItemChanged(Item item) {
        if (dataSource != null && item != null) {
            dataSource.updateItem(item);
        }
    }

    @Override
    protected void onData(ChannelListResultWrapper wrapper) {
        logDataTransmit(wrapper);
    }

    protected abstract void initSupplier(String from);

    /**
     * A null dataSource makes the subclass create its own. Whichever cache ends up set is marked
     * dirty under from, and if initSupplier leaves it null nothing is marked.
     */
    public void setDataSource(String from, BaseListItemsCache dataSource) {
        if (dataSource == null) {
            initSupplier(from);
        } else {
            this.dataSource = dataSource;
        }
        if (this.dataSource != null) {
            this.dataSource.markIndexDirty(from);
        }
    }

    @Override
    public boolean hasMoreData() {
        if (dataSource != null) {
            return dataSource.isSecondScreenLoaded(getChannelKey());
        }
        return false;
    }

    @Override
    public void clearData() {
        // Only one second-screen load runs at a time: a still-active earlier subscription is
        // disposed before a new one starts.
        if (secondScreenDisposable != null && !secondScreenDisposable.isDisposed()) {
            secondScreenDisposable.dispose();
        }
        secondScreenDisposable = dataSource.loadSecondScreen(getChannelKey())
                .subscribeOn(ThreadPoolSchedulers.wrapScheduler("getSecondScreenData_" + getChannelId()))
                .subscribe(new Consumer<ChannelListResultWrapper>() {
                    @Override
                    public void accept(ChannelListResultWrapper wrapper) throws Exception {
                        // Each wrapper is stamped with its source, direction, channel id and fetch
                        // type before it is pushed to resultSubject as an onNext notification.
                        wrapper.performance().setDataFrom(wrapper.mFrom);
                        wrapper.performance().setDirection(wrapper.mDirection);
                        wrapper.performance().setIdentifier(getChannelId());
                        wrapper.performance().setFetchType(wrapper.mFetchType);
                        resultSubject.onNext(Notification.createOnNext(wrapper));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //NO OP;
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        //NO OP;
                    }
                });
    }

    protected void logDataTransmit(ChannelListResultWrapper wrapper) {
        LogUploader.logDebug("channel_list", "supplier dataTransmitSubject before onNext "
                + wrapper.mFetchType + " " + getChannelId()
        );
    }

    @Override
    protected Observable<ChannelListResultWrapper> getInitialStream() {
        // concat subscribes to buildPipeline only after the first-screen stream completes, so
        // pipeline output never precedes first-screen data.
        return Observable.concat(
                getFirstScreenData().doOnNext(new Consumer<ChannelListResultWrapper>() {
                    @Override
                    public void accept(ChannelListResultWrapper wrapper) throws Exception {
                        if (wrapper != null) {
                            wrapper.performance().setDataFrom(wrapper.mFrom);
                            wrapper.performance().setDirection(wrapper.mDirection);
                            wrapper.performance().setIdentifier(getChannelId());
                            wrapper.performance().setFetchType(wrapper.mFetchType);
                        }
                    }
                }),
                buildPipeline()
        );
    }

    @Override
    public void reset() {
        // Only the cache is cleared; any second-screen subscription keeps running.
        if (dataSource != null) {
            dataSource.clearCache();
        }
    }

    //是否有网络刷新操作
    protected boolean isRefreshNeeded() {
        // A network refresh is wanted unless ChannelRefreshHelper forbids preloading for the
        // context's server id.
        return !ChannelRefreshHelper.isChannelPreloadForbidden(context.getServerId());
    }

    public Observable<ChannelListResultWrapper> getFirstScreenData() {
        //有些频道要求打开就刷新
        if (isRefreshNeeded()) {
            // The cache stream goes first, and the refresh_init network request is subscribed only
            // if the cache completes without emitting or fails. take(1) stops after the first
            // item, and concatDelayError carries on past a cache error.
            if (dataSource != null) {
                Observable<ChannelListResultWrapper> cachedData = dataSource.loadFirstScreen(getChannelKey());
                return Observable.concatDelayError(Arrays.asList(cachedData, getInitData()))
                        .subscribeOn(ThreadPoolSchedulers.largePoolScheduler("firstScreen " + getChannelId()))
                        .take(1);
            } else {
                return Observable.empty();
            }
        }
        //其他网络频道可以只读数据库
        else {
            if (dataSource != null) {
                // Without a refresh only the cache is read, and every item it emits passes through
                // because there is no take(1).
                return dataSource.loadFirstScreen(getChannelKey()).subscribeOn(ThreadPoolSchedulers.largePoolScheduler("firstScreen " + getChannelId()));
            } else {
                return Observable.empty();
            }
        }
    }

    @Override
    public void release() {
        // Runs the base release first, then stops any second-screen load, then marks the channel
        // key clean; dataSource must be non-null here.
        super.release();
        if (secondScreenDisposable != null && !secondScreenDisposable.isDisposed()) {
            secondScreenDisposable.dispose();
        }
        this.dataSource.markIndexClean(getChannelKey());
    }

    protected Observable<ChannelListResultWrapper> getInitData() {
        // Direction 0, from set to refresh_init and silent false form the trigger that loadRefresh
        // receives for the initial network load.
        return loadRefresh(DataTriggerParam.create().setDirection(0).setFrom("refresh_init").setSilent(false));
    }

}
