/*
 * Supplies article-list data for one channel by combining a CachedChannelLoader, built from the
 * account context, with a content provider that fetches pages over the network. A full refresh
 * builds a RequestBuilder from the channel key, the cached count and the account parameters. It
 * then asks the provider for items, turns a failed return code into a ServerException and converts
 * the response through the loader. A load-more first reads pending ids from the loader and only
 * then fetches their details. The CursorState from getRefreshHelper records the first and last
 * item seen, and createLoadMoreRequest reads it back, so each incremental fetch continues where
 * the previous batch ended. Subclasses hook in through onRefreshDataReady, onLoadMoreDataReady and
 * needsExtraLoad.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.rss.channels.DataSupplier.loader.CachedChannelLoader;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.RequestBuilder;
import com.tencent.reading.rss.channels.context.AccountInfoParams;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 基于稿件列表的数据供给者
 *
 * @param <RefreshDataType>  刷新数据类型
 * @param <LoadMoreDataType> 加载更多数据类型
 * @param <Provider>         数据提供者
 */
public abstract class ListDataSupplier<RefreshDataType extends ListItemData, LoadMoreDataType extends RssItemsByLoadMore, Provider extends ContentProvider2<RefreshDataType, LoadMoreDataType, RequestBuilder>>
        extends ScreenDataSupplier<RefreshDataType, LoadMoreDataType, RequestBuilder, Provider, IAccountContext> {

    /**
     * Passes a null cache, so the base constructor calls initSupplier, which builds a
     * CachedChannelLoader from the context's cache key and channel.
     */
    public ListDataSupplier(IAccountContext context) {
        super(context, null);
    }

    /**
     * Appends to outMissingIds every id in inList that no item in outArray carries, keeping inList
     * order and repeats. It returns the size of inList, not the number missing. For example, items
     * with ids a and b checked against [a, b, c] add c and return 3; a null or empty inList adds
     * nothing and returns 0.
     */
    public int collectMissingIds(Item[] outArray, List<String> inList, ArrayList<String> outMissingIds) {
        if (inList == null || inList.size() == 0) {
            return 0;
        }
        final int count = inList.size();
        // A set makes each membership test constant time instead of rescanning the array for every
        // id.
        Set<String> allIds = new HashSet<>();
        if (outArray != null && outArray.length > 0) {
            for (Item anOutArray : outArray) {
                allIds.add(anOutArray.getId());
            }
        }
        for (String ig : inList) {
            if (allIds.contains(ig)) {
                continue;
            }
            outMissingIds.add(ig);
        }
        return count;
    }

    /**
     * An empty network-sourced result with fetch type FETCH_NONE and a count of 0; loadDefault
     * returns it.
     */
    public ChannelListResultWrapper getEmptyResult() {
        return ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_NET, ChannelFetchType.FETCH_NONE, 0);
    }

    /**
     * 为业务返回 ChannelListResultWrapper 提供便利
     *
     * @return ChannelListResultWrapper
     */
    protected ChannelListResultWrapper buildResult(int repeatCount, int addCount, LoadMoreDataType data, int userRefresh, List<String> ids, String from, boolean autoRefresh) {
        // All result assembly happens in the loader; incrementalRefresh passes its computed counts
        // and missing ids through here.
        return dataSource.fetchListData(repeatCount, addCount, data, userRefresh, ids, from, autoRefresh);
    }

    public ChannelListResultWrapper buildResultFromData(ListItemData data, String viewScrollMaxItemId, boolean autoRefresh) {
        // Unpacks ids, news list and change info from the refreshed data and hands them, together
        // with the whole data object, to the loader's network-result handling; loadRefresh passes
        // the channel key as viewScrollMaxItemId.
        return dataSource.onNetworkResult(data.getIds(), data.getNewslist(), data.getChangeInfo(), viewScrollMaxItemId, data, autoRefresh);
    }

    @Override
    public RequestBuilder buildParam(DataTriggerParam trigger) {
        // A full refresh needs only the channel key, the count cached under flag 0 and the account
        // parameters; unlike createLoadMoreRequest, the cursor fields are left unset.
        final RefreshParams params = new RefreshParams();
        params.channelName = getChannelKey();
        params.channelType = getDataCount(0);
        final AccountInfoParams accountParam = ((IAccountContext) context).getAccountParams();
        final RequestBuilder request = new RequestBuilder();
        request.setAccountInfo(accountParam);
        request.setRefreshParams(params);
        return request;
    }

    protected RequestBuilder createLoadMoreRequest(List<String> userRefresh, String page) {
        // The requested id list becomes one string via stripBrackets and goes into channelId, and
        // the page argument goes into articleId. lastId and lastTimestamp from the cursor fill
        // userToken and channelKey, so updateRefreshRange must have run on the previous batch for
        // the request to point past it.
        String ids = StringUtils2.stripBrackets((Object) userRefresh);
        final RefreshParams params = new RefreshParams();
        final CursorState config = getRefreshHelper();
        // scrollPosition and page are fixed at 1 for every load-more request.
        params.scrollPosition = 1;
        params.channelId = ids;
        params.page = 1;
        params.articleId = page;
        params.userToken = config.lastId;
        params.channelKey = config.lastTimestamp;

        params.channelName = getChannelKey();
        params.channelType = getDataCount(0);
        final AccountInfoParams accountParam = ((IAccountContext) context).getAccountParams();
        final RequestBuilder request = new RequestBuilder();
        request.setAccountInfo(accountParam);
        request.setRefreshParams(params);
        return request;
    }

    @Override
    public Observable<ChannelListResultWrapper> loadMore(final DataTriggerParam param) {
        // Direction 1 is the only path through the cache: the loader's FETCH_MORE read, given 20
        // and an empty id list, supplies the ids still to fetch. Every other direction falls back
        // to a full refresh.
        if (param.direction == 1) {
            return dataSource.readDataObservable(20, true, ChannelFetchType.FETCH_MORE, new ArrayList<String>(), getChannelKey())
                    .flatMap(new Function<ChannelListResultWrapper, Observable<? extends ChannelListResultWrapper>>() {
                        @Override
                        public Observable<ChannelListResultWrapper> apply(ChannelListResultWrapper wrapper) throws Exception {
                            // With no pending ids the cache result is emitted unchanged and no
                            // network request is made.
                            if (wrapper.ids == null || wrapper.ids.size() <= 0) {
                                return Observable.just(wrapper);
                            }
                            return incrementalRefresh(wrapper.ids, param.from, param.direction);
                        }
                    });
        } else {
            return loadRefresh(param);
        }
    }

    /**
     * 增量刷新，基于Ids拉取新数据
     *
     * @param ids       待拉取的ids
     * @param from      刷新来源
     * @param direction 拉取方向
     * @return Ids对应的具体数据
     */
    protected Observable<ChannelListResultWrapper> incrementalRefresh(final List<String> ids,
                                                                      final String from,
                                                                      final int direction) {
        // fromCallable defers building the request until subscription, so the cursor state is read
        // at that moment rather than when the observable is created.
        return Observable.fromCallable(new Callable<RequestBuilder>() {
            @Override
            public RequestBuilder call() throws Exception {
                final String identifier = ((IAccountContext) context).getCacheKey();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier 增量刷新一次" + " " + " chlid=" + identifier);
                }
                return createLoadMoreRequest(ids, from);
            }
        }).flatMap(new Function<RequestBuilder, Observable<? extends LoadMoreDataType>>() {
            @Override
            public Observable<? extends LoadMoreDataType> apply(RequestBuilder request) throws Exception {
                return provider.loadMoreItems(request);
            }
        }).flatMap(new Function<LoadMoreDataType, Observable<? extends LoadMoreDataType>>() {
            @Override
            public Observable<? extends LoadMoreDataType> apply(LoadMoreDataType response) throws Exception {
                // A response whose return code is not a success becomes a ServerException error,
                // so the map step below only sees successful responses.
                if (ListItemValidator.isRetSuccess(response)) {
                    return Observable.just(response);
                }
                LogUploader.logDebug("channel_list", "supplier 增量刷新 server exception" + " " + " identifier=" + ((IAccountContext) context).getCacheKey());
                return Observable.error(new ServerException());
            }
        }).map(new Function<LoadMoreDataType, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(LoadMoreDataType response) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier 增量刷新数据返回" + " " + " identifier=" + ((IAccountContext) context).getCacheKey());
                }
                response.setDataIsRss();
                response.insertRefreshFrom(from);

                // count is the number of requested ids and missingIds lists those the server did
                // not return; the listener's getChannelType value is passed to the loader as
                // repeatCount and direction as userRefresh.
                ArrayList<String> missingIds = new ArrayList<>();
                int count = collectMissingIds(response.getNewslist(), ids, missingIds);
                int repeatCount = listener.getChannelType();
                final ChannelListResultWrapper wrapper = buildResult(repeatCount, count, response, direction, missingIds, getChannelKey(), true);

                Item[] itemOfRefresh = response.getNewslist();
                // The cursor advances only after the wrapper is built, from the last item of this
                // batch, which is what the next createLoadMoreRequest sends.
                updateRefreshRange(itemOfRefresh, direction);

                // When needsExtraLoad is overridden to return true, the hook receives the raw
                // response with a null trigger param.
                if (needsExtraLoad()) {
                    onLoadMoreDataReady(response, null);
                }
                return wrapper;
            }
        });
    }

    @Override
    public ChannelListResultWrapper loadDefault() {
        return getEmptyResult();
    }

    @Override
    public void onItemChanged(Item item) {
        if (dataSource != null && item != null) {
            dataSource.updateItem(item);
        }
    }

    /**
     * Copies play counts from the video hits onto each item whose video vid equals a hit's vid;
     * items without video data are skipped. A count that Integer.parseInt rejects, including null,
     * is stored as 0, and when several hits share a vid the last one wins.
     */
    protected void fillVideoPlayCounts(ListItemData data) {
        if (data == null || data.getVideoHits() == null || data.getVideoHits().length <= 0) {
            return;
        }
        RssMediaId[] videoHits = data.getVideoHits();
        for (Item item : data.getNewslist()) {
            if (item == null || item.video_channel == null || item.video_channel.video == null) {
                continue;
            }
            String itemVid = item.video_channel.video.vid;
            for (RssMediaId hitVid : videoHits) {
                if (hitVid != null) {
                    String vid = hitVid.getVid();
                    if (itemVid == null || !itemVid.equals(vid)) {
                        continue;
                    }
                    int playCount = 0;
                    try {
                        playCount = Integer.parseInt(hitVid.getPlaycount());
                    } catch (NumberFormatException ignored) {

                    }
                    item.video_channel.video.playcount = playCount;
                }
            }
        }
    }

    /**
     * Empty hook called by loadRefresh after the result wrapper is built, with the original
     * trigger param.
     */
    protected void onRefreshDataReady(RefreshDataType data, DataTriggerParam param) {
    }

    /**
     * Empty hook called by incrementalRefresh only when needsExtraLoad returns true.
     */
    protected void onLoadMoreDataReady(LoadMoreDataType data, DataTriggerParam param) {
    }

    @Override
    protected void initSupplier(String from) {
        // Runs from the base constructor, before this class's own fields are initialised, so it
        // may use only the context; from is the context's list id.
        dataSource = new CachedChannelLoader(((IAccountContext) context).getCacheKey(), ((IAccountContext) context).getChannel(), from);
    }

    @Override
    public void notifyChannelState(String id, boolean visible) {
        // Forwards an id's visibility change to the loader under the current channel key.
        dataSource.removeId(id, getChannelKey(), visible);
    }

    /**
     * Every call moves the cursor to the last item of the batch, but the first item is recorded
     * only while firstId is still empty. So firstId and firstTimestamp stay at the start of the
     * earliest batch. A null array, an empty array or a null last item leaves the cursor
     * untouched.
     */
    public void updateRefreshRange(Item[] dataOfIncrement, int type) {
        if (dataOfIncrement == null) {
            return;
        }
        if (dataOfIncrement.length > 0) {
            CursorState config = getRefreshHelper();
            Item lastItem;
            lastItem = dataOfIncrement[dataOfIncrement.length - 1];
            if (lastItem != null) {
                config.lastId = lastItem.getId();
                config.lastTimestamp = lastItem.getTimestamp();

                if (TextUtils.isEmpty(config.firstId)) {
                    Item firstItem = dataOfIncrement[0];
                    if (firstItem != null) {
                        config.firstId = firstItem.getId();
                        config.firstTimestamp = firstItem.getTimestamp();
                    }
                }
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        // More data is reported only once the loader has the second screen loaded for this channel
        // key.
        if (dataSource != null) {
            return dataSource.isSecondScreenLoaded(getChannelKey());
        }
        return false;
    }

    @Override
    public boolean canLoadAt(int index) {
        return dataSource.hasCountOver(index);
    }

    @Override
    protected ChannelListResultWrapper getCachedData() {
        // Returns a fresh placeholder in the LOADING category instead of cached list content.
        return new ChannelListResultWrapper().setCategory(ChannelListResultWrapper.Category.LOADING);
    }

    @Override
    public Observable<ChannelListResultWrapper> loadRefresh(final DataTriggerParam param) {
        // Full refresh: the request is built at subscription time by buildParam and fetched
        // through refreshItems. A failing return code becomes a ServerException before any result
        // is built.
        return Observable.fromCallable(new Callable<RequestBuilder>() {
            @Override
            public RequestBuilder call() throws Exception {
                final String identifier = ((IAccountContext) context).getCacheKey();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier 全量刷新一次" + " " + " chlid=" + identifier);
                }
                final RequestBuilder request = buildParam(param);
                return request;
            }
        }).flatMap(new Function<RequestBuilder, Observable<? extends RefreshDataType>>() {
            @Override
            public Observable<? extends RefreshDataType> apply(RequestBuilder request) throws Exception {
                return provider.refreshItems(request);
            }
        }).flatMap(new Function<RefreshDataType, Observable<? extends RefreshDataType>>() {
            @Override
            public Observable<? extends RefreshDataType> apply(RefreshDataType o) throws Exception {
                if (ListItemValidator.isRetSuccess(o)) {
                    return Observable.just(o);
                }
                final String identifier = ((IAccountContext) context).getCacheKey();
                LogUploader.logDebug("channel_list", "supplier 全量刷新 server exception" + " " + " identifier =" + identifier);
                return Observable.error(new ServerException());
            }
        }).map(new Function<RefreshDataType, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(RefreshDataType response) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier 全量刷新数据返回" + " identifier =" + ((IAccountContext) context).getCacheKey());
                }
                // The refresh source is stamped on the response before the loader converts it, and
                // onRefreshDataReady sees the response only after the wrapper exists.
                response.insertRefreshFrom(param.from);
                final ChannelListResultWrapper wrapper = buildResultFromData(response, getChannelKey(), true);
                onRefreshDataReady(response, param);
                return wrapper;
            }
        });
    }

    /**
     * The default false keeps onLoadMoreDataReady from being called after incremental refreshes.
     */
    protected boolean needsExtraLoad() {
        return false;
    }

    @Override
    public Observable<ChannelListResultWrapper> getFirstScreenData() {
        // Unlike the base version, this always queues the network refresh behind the cache and
        // ignores isRefreshNeeded. concatDelayError subscribes to the refresh only after the
        // cached stream completes or fails, and take(1) ends the chain at the first emission. So a
        // cache hit means no network request; without a loader the stream is empty.
        if (dataSource != null) {
            Observable<ChannelListResultWrapper> cachedData = dataSource.loadFirstScreen(getChannelKey());
            return Observable.concatDelayError(Arrays.asList(cachedData, getInitData()))
                    .subscribeOn(ThreadPoolSchedulers.wrapScheduler("getSecondScreenData_" + getChannelKey()))
                    .take(1);
        } else {
            return Observable.empty();
        }
    }

    @Override
    public void release() {
        // Replaces the base release entirely: only this channel key's index in the loader is
        // marked clean.
        dataSource.markIndexClean(getChannelKey());
    }
}
