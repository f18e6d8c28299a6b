/*
 * Supplies RSS channel list data as RxJava observables by pairing a local channel loader
 * (dataSource) with a paged network provider. A full refresh builds a request, calls
 * provider.refresh, turns responses that fail ResponseValidator into ServerException, and wraps
 * the rest through the loader's buildFromServer. A load-more in direction 1 first asks the loader
 * for up to 20 more ids. When it gets any, fetchIncrementalData fetches those ids from
 * provider.loadMore, wraps them at the listener's current count, and records first and last item
 * ids and timestamps in the timer params, which the next incremental request reads back.
 * First-screen data tries the loader's cached first screen before an initial refresh and keeps
 * only the first result.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.rss.channels.DataSupplier.cache.LocalChannelLoader;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.DataSupplier.params.SupplyRequest;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.ChannelRequestBuilder;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public abstract class RssChannelDataSupplier2<
        RefreshDataType extends ListItemData,
        LoadMoreDataType extends RssItemsByLoadMore,
        Provider extends PagedDataSource<RefreshDataType, LoadMoreDataType, SupplyRequest>>
        extends ChannelDataSupplier2<RefreshDataType, LoadMoreDataType, SupplyRequest, Provider, ChannelRequestSource> {
    /**
     * Builds the local loader from the list context's server id and channel plus the given type;
     * isPositionValid, loadMore, updateItemState and release use dataSource without a null check.
     */
    @Override
    protected void initSupplier(String channelType) {
        dataSource = new LocalChannelLoader(getListContext().getServerId(), getListContext().getChannel(), channelType);
    }

    /**
     * Valid positions are decided entirely by the loader's hasMoreThan(pos).
     */
    @Override
    public boolean isPositionValid(int pos) {
        return dataSource.hasMoreThan(pos);
    }

    /**
     * The null cache makes the base constructor call initSupplier, so dataSource is always a
     * LocalChannelLoader.
     */
    public RssChannelDataSupplier2(ChannelRequestSource listSource) {
        super(listSource, null);
    }

    @Override
    public Observable<ChannelListResultWrapper> loadMore(final DataTriggerParam param) {
        // Only direction 1 reads more ids from the loader; every other direction value falls
        // through to a full refresh with the same param.
        if (param.getDirection() == 1) {
            // Asks the loader for a batch of 20 ids as a FETCH_MORE, passing a fresh empty list
            // and the current channel type.
            return dataSource.fetchMore(20, true, ChannelFetchType.FETCH_MORE, new ArrayList<String>(), getChannelType())
                    .flatMap(new Function<ChannelListResultWrapper, Observable<ChannelListResultWrapper>>() {
                        @Override
                        public Observable<ChannelListResultWrapper> apply(ChannelListResultWrapper result) throws Exception {
                            // With no ids (null or empty) the loader's result is emitted as is and
                            // no network request is made.
                            if (result.ids != null && result.ids.size() > 0) {
                                return fetchIncrementalData(result.ids, param.getFrom(), param.getDirection());
                            } else {
                                return Observable.just(result);
                            }
                        }
                    });
        }
        return loadRefresh(param);
    }

    @Override
    public Observable<ChannelListResultWrapper> loadRefresh(final DataTriggerParam param) {
        // Request building and the debug log sit inside fromCallable, so they run only when the
        // stream is subscribed, not when loadRefresh is called.
        return Observable
                .fromCallable(new Callable<SupplyRequest>() {
                    @Override
                    public SupplyRequest call() throws Exception {
                        String identifier = getListContext().getServerId();
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug("channel_list", "supplier 全量刷新一次  chlid=" + identifier);
                        }
                        return buildParam(param);
                    }
                })
                .flatMap(new Function<SupplyRequest, Observable<RefreshDataType>>() {
                    @Override
                    public Observable<RefreshDataType> apply(SupplyRequest param) {
                        return provider.refresh(param);
                    }
                })
                .flatMap(new Function<RefreshDataType, Observable<RefreshDataType>>() {
                    @Override
                    public Observable<RefreshDataType> apply(RefreshDataType refreshDataType) {
                        // A non-success response ends the stream with ServerException, so
                        // subscribers see onError instead of a wrapped result.
                        if (ResponseValidator.isRetSuccess(refreshDataType)) {
                            return Observable.just(refreshDataType);
                        }
                        UploadLogManager.debug("channel_list", "supplier 全量刷新 server exception  identifier ="
                                + getListContext().getServerId());
                        return Observable.error(new ServerException());
                    }
                })
                .map(new Function<RefreshDataType, ChannelListResultWrapper>() {
                    @Override
                    public ChannelListResultWrapper apply(RefreshDataType item) {
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug("channel_list", "supplier 全量刷新数据返回 identifier ="
                                    + getListContext().getServerId());
                        }
                        // The refresh source is stamped on the data before wrapping, and
                        // onDataLoaded runs only after the wrapper has been built.
                        item.insertRefreshFrom(param.getFrom());
                        ChannelListResultWrapper result = wrapRefreshResult(item, getChannelType(), true);
                        onDataLoaded(item, param);
                        return result;
                    }
                });
    }

    /**
     * Hook for subclasses after a successful full refresh; the default does nothing.
     */
    protected void onDataLoaded(RefreshDataType result, DataTriggerParam param) {
    }

    /**
     * Same deferred pattern as loadRefresh, but asks the provider for exactly the given ids and
     * reports them as a load-more batch.
     */
    protected Observable<ChannelListResultWrapper> fetchIncrementalData(final List<String> ids, final String from, final int direction) {
        return Observable
                .fromCallable(new Callable<SupplyRequest>() {
                    @Override
                    public SupplyRequest call() throws Exception {
                        String identifier = getListContext().getServerId();
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug("channel_list", "supplier 增量刷新一次  chlid=" + identifier);
                        }
                        return createRequestWithIds(ids, from);
                    }
                })
                .flatMap(new Function<SupplyRequest, Observable<LoadMoreDataType>>() {
                    @Override
                    public Observable<LoadMoreDataType> apply(SupplyRequest param) {
                        return provider.loadMore(param);
                    }
                })
                .flatMap(new Function<LoadMoreDataType, Observable<LoadMoreDataType>>() {
                    @Override
                    public Observable<LoadMoreDataType> apply(LoadMoreDataType loadMoreData) {
                        if (ResponseValidator.isRetSuccess(loadMoreData)) {
                            return Observable.just(loadMoreData);
                        }
                        UploadLogManager.debug("channel_list", "supplier 增量刷新 server exception  identifier="
                                + getListContext().getServerId());
                        return Observable.error(new ServerException());
                    }
                })
                .map(new Function<LoadMoreDataType, ChannelListResultWrapper>() {
                    @Override
                    public ChannelListResultWrapper apply(LoadMoreDataType loadMoreData) {
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug("channel_list", "supplier 增量刷新数据返回  identifier=" + getListContext().getServerId());
                        }
                        // 设置新增加的新闻
                        loadMoreData.setDataIsRss();
                        loadMoreData.insertRefreshFrom(from);
                        ArrayList<String> newData = new ArrayList<>();
                        // count is the number of requested ids, not the number found, while
                        // newData gets each requested id absent from the response; e.g. ids [a, b,
                        // c] with response items a and c gives count 3 and newData [b].
                        int count = collectNewItemIds(loadMoreData.getNewslist(), ids, newData);
                        // The listener's current count is passed to the loader as the position for
                        // this batch.
                        int pos = RssChannelDataSupplier2.this.listener.getCount();
                        ChannelListResultWrapper result = wrapLoadMoreResult(pos, count, loadMoreData, direction, newData, getChannelType(), true);
                        Item[] items = loadMoreData.getNewslist();
                        // Runs after wrapping so the timer holds this batch's last id and
                        // timestamp for the next createRequestWithIds.
                        updateIdRange(items, direction);
                        return result;
                    }
                });
    }

    @Override
    public SupplyRequest buildParam(DataTriggerParam dataTriggerParam) {
        RefreshParams refreshParams = new RefreshParams();
        refreshParams.articleId = getChannelType();
        refreshParams.pageSize = getCacheCount(0);
        ChannelRequestBuilder chnReqBlder = getListContext().buildRequest();
        SupplyRequest request = new SupplyRequest();
        request.setChannel(chnReqBlder);
        request.setRefreshParams(refreshParams);
        return request;
    }

    protected SupplyRequest createRequestWithIds(List<String> ids, String from) {
        // The id list goes through StringFormatUtils.stripBrackets and is sent in channelId.
        String idsStr = StringFormatUtils.stripBrackets((Object) ids);
        final ChannelParams timer = getTimer();
        RefreshParams refreshParams = new RefreshParams();
        refreshParams.updatePosition = 1;
        refreshParams.channelId = idsStr;
        refreshParams.requestCount = 1;
        // lastId takes the caller's from value, while requestUrl and referer reuse timer.channelId
        // and timer.channelName, which updateIdRange last set to the previous batch's last item id
        // and timestamp.
        refreshParams.lastId = from;
        refreshParams.requestUrl = timer.channelId;
        refreshParams.referer = timer.channelName;
        refreshParams.articleId = getChannelType();
        refreshParams.pageSize = getCacheCount(0);
        ChannelRequestBuilder chnReqBlder = getListContext().buildRequest();
        SupplyRequest request = new SupplyRequest();
        request.setChannel(chnReqBlder);
        request.setRefreshParams(refreshParams);
        return request;
    }

    /**
     * Returns 0 and leaves newItems untouched for a null or empty idList; otherwise returns
     * idList's full size, and a duplicated missing id is added to newItems once per occurrence.
     */
    private int collectNewItemIds(Item[] orgItems, List<String> idList, ArrayList<String> newItems) {
        if (idList == null || idList.size() == 0) {
            return 0;
        }
        int cnt = idList.size();
        Set<String> ids = new HashSet<>();
        // A null or empty response array leaves the set empty, so every requested id lands in
        // newItems.
        if (orgItems != null && orgItems.length > 0) {
            for (Item item : orgItems) {
                ids.add(item.getId());
            }
        }
        for (String id : idList) {
            if (!ids.contains(id)) {
                newItems.add(id);
            }
        }
        return cnt;
    }

    /**
     * The last item's id and timestamp always overwrite channelId and channelName, but the first
     * item's id and timestamp are written to channelType and channelExtra only while channelType
     * is empty. So after batches [x..y] then [p..q], channelType stays x while channelId becomes
     * q. The direction argument does not affect the result.
     */
    public void updateIdRange(Item[] orgItems, int direction) {
        if (orgItems == null) {
            return;
        }

        if (orgItems.length > 0) {
            // 更新本地缓存的ids
            ChannelParams timer = getTimer();
            Item lastItem = orgItems[orgItems.length - 1];
            // A null last item skips every update, including the first-item one.
            if (lastItem != null) {
                timer.channelId = lastItem.getId();
                timer.channelName = lastItem.getTimestamp();
                if (TextUtils.isEmpty(timer.channelType)) {
                    Item updatedFirstItem = orgItems[0];
                    if (updatedFirstItem != null) {
                        timer.channelType = updatedFirstItem.getId();
                        timer.channelExtra = updatedFirstItem.getTimestamp();
                    }
                }
            }
        }
    }

    /**
     * Overridable seam that hands the batch straight to the loader's fetchFromNet.
     */
    protected ChannelListResultWrapper wrapLoadMoreResult(int pos, int newItemsSize, RssItemsByLoadMore loadMoreData, int mDir, List<String> newData, String channelType, boolean isFromServer) {
        return dataSource.fetchFromNet(pos, newItemsSize, loadMoreData, mDir, newData, channelType, isFromServer);
    }

    /**
     * Unpacks ids, news list and change info for the loader's buildFromServer and also passes the
     * whole data object.
     */
    public ChannelListResultWrapper wrapRefreshResult(ListItemData listItemData, String channelType, boolean isFromServer) {
        return dataSource.buildFromServer(listItemData.getIds(), listItemData.getNewslist(), listItemData.getChangeInfo(), channelType, listItemData, isFromServer);
    }

    @Override
    public void updateItemState(String id, boolean readed) {
        //更新读取状态到dataSource
        dataSource.removeId(id, getChannelType(), readed);
    }

    @Override
    public boolean canInsertItem(Item item, int index) {
        boolean inserted = false;
        if (dataSource != null) {
            inserted = dataSource.insertItem(item, index, getChannelType());
        }
        return inserted;
    }

    @Override
    public boolean hasMoreData() {
        // False without a loader; otherwise true only when the loader has first-screen data for
        // this channel type.
        boolean hasMoreData = false;
        if (dataSource != null) {
            hasMoreData = dataSource.hasFirstScreenData(getChannelType());
        }
        return hasMoreData;
    }

    @Override
    public void release() {
        dataSource.markFirstScreenInactive(getChannelType());
    }

    @Override
    public void removeItem(Item delItem) {
        if (dataSource != null && delItem != null) {
            dataSource.updateItemInCache(delItem);
        }
    }

    @Override
    public Observable<ChannelListResultWrapper> getFirstScreenData() {
        // concatDelayError subscribes to the local first screen first and moves on to
        // getInitialRefresh only when it completes or fails; a failure is held back rather than
        // emitted at once. take(1) keeps the first item from either source and disposes the rest.
        // So cached data, when present, wins, and a cache error is dropped if the refresh then
        // emits. Work runs on a scheduler named after the channel type.
        if (dataSource != null) {
            return Observable.concatDelayError(Arrays.asList(dataSource.getFirstScreenData(getChannelType()),
                    getInitialRefresh())).subscribeOn(RxSchedulers.createScheduler("getSecondScreenData_" + getChannelType()))
                    .take(1);
        }
        // Without a loader the stream completes without emitting.
        return Observable.empty();
    }

    @Override
    public ChannelListResultWrapper getData() {
        return ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_NET, ChannelFetchType.FETCH_NONE, 0);
    }

    @Override
    protected ChannelListResultWrapper getCachedData() {
        return new ChannelListResultWrapper().setCategory(ChannelListResultWrapper.Category.LOADING);
    }

    /**
     * Copies play counts from the video hits onto matching items by vid. Each item is compared
     * with every hit, so when several hits share a vid the last one wins. Missing or empty hits
     * return early.
     */
    protected void fillVideoPlayCount(ListItemData newss) {
        if (newss == null || newss.getVideoHits() == null || newss.getVideoHits().length <= 0) {
            return;
        }
        RssMediaId[] videoHits = newss.getVideoHits();
        Item[] items = newss.getNewslist();
        for (Item item : items) {
            if (item != null
                    && item.video_channel != null
                    && item.video_channel.video != null) {
                String videoid = item.video_channel.video.vid;
                for (RssMediaId videoHit : videoHits) {
                    if (videoHit != null) {
                        String vid = videoHit.getVid();
                        if (videoid != null && videoid.equals(vid)) {
                            int playCount = 0;
                            // A play count string that Integer.parseInt rejects is stored as 0
                            // rather than failing the whole list.
                            try {
                                playCount = Integer.parseInt(videoHit.getPlaycount());
                            } catch (NumberFormatException e) {
                            }
                            item.video_channel.video.playcount = playCount;
                        }
                    }
                }
            }
        }
    }
}
