package com.tencent.reading.rss.channels.DataSupplier;

import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.RssChannelCacheProxy;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimeStore;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Base data supplier for channel lists.
 * <p>
 * This class extends {@link ChannelDataSupplier} and uses RxJava to load data
 * asynchronously from {@link ContentProvider2} implementations.
 * It handles both full refresh and incremental loading operations.
 * </p>
 * <p>
 * During an incremental fetch it collects the article IDs that were on-screen
 * but are missing from the returned items and passes them on with the result.
 * </p>
 *
 * @param <R> the data type extending {@link ListItemData}
 * @param <M> the items-by-load-more type extending {@link RssItemsByLoadMore}
 * @param <P> the content provider type extending {@link ContentProvider2}
 */
public abstract class ChannelDataSupplier2<R extends ListItemData, M extends RssItemsByLoadMore, P extends ContentProvider2<R, M, RefreshParams>>
        extends ChannelDataSupplier {

    /** Timestamp of the last refresh operation */
    protected long lastRefreshTime;

    /**
     * Constructs a new ChannelDataSupplier2 with the given channel context.
     *
     * @param ctx the PTS channel context
     */
    public ChannelDataSupplier2(IPtsChannelContext ctx) {
        super(ctx);
    }

    /**
     * Appends the article IDs that were on-screen but not present in the fetched data to the out parameter
     *
     * @param fetchData    the fetched data items
     * @param onScreenIDs  the list of article IDs currently on screen
     * @param winBackIDs   output parameter to receive the missing IDs
     * @return the number of on-screen IDs processed
     */
    public int collectMissingIds(Item[] fetchData, List<String> onScreenIDs, ArrayList<String> winBackIDs) {
        // 记录下前端算出来的ID数量
        if (onScreenIDs == null || onScreenIDs.size() == 0) {
            // With no on-screen IDs, winBackIDs is left untouched.
            return 0;
        }

        int onScreenCount = onScreenIDs.size();

        // 查出为挽救用的ID
        Set<String> fetchIDs = new HashSet<>();
        // A null or empty fetch leaves the set empty, so every on-screen ID is treated as missing.
        if (fetchData != null && fetchData.length > 0) {
            for (Item item : fetchData) {
                fetchIDs.add(item.getId());
            }
        }

        // Keeps the on-screen order. An ID listed twice on screen and missing from the fetch is
        // appended twice.
        for (String id : onScreenIDs) {
            if (!fetchIDs.contains(id)) {
                winBackIDs.add(id);
            }
        }

        return onScreenCount;
    }

    /**
     * Builds a full refresh parameter object for the current page state.
     *
     * @param params the data trigger parameters
     * @return a {@link RefreshParams} instance ready for fetching
     */
    public RefreshParams buildFullRefreshParam(DataTriggerParam params) {
        RefreshParams ret = new RefreshParams();
        ret.channelName = getChannelKey();     // 原始channelkey

        ret.channelType = getDataCount(0);
        // pageSize is 0 when there is no controller or it holds no rows, and 1 once rows are
        // already shown, so the server can tell a first load from a refresh over existing data.
        int page = (controller == null || controller.isEmpty()) ? 0 : 1;
        ret.pageSize = page;       // 已有数据时为1，否则为0

        return ret;
    }

    protected RefreshParams buildLoadMoreParam(List<String> winBackIDs, String from) {
        String winBackIdForReq = StringUtils2.stripBrackets((Object) winBackIDs);
        RefreshParams ret = new RefreshParams();

        CursorState cursor = getRefreshHelper();

        ret.scrollPosition = 1;
        ret.channelId = winBackIdForReq;
        ret.page = 1;
        ret.articleId = from;

        // The cursor's lastId and lastTime come from updateBoundaries on the previous incremental
        // page, so a request built before any page has been recorded carries whatever the cursor
        // started with.
        ret.userToken = cursor.lastId;
        ret.channelKey = cursor.lastTime;
        ret.channelName = getChannelKey();
        ret.channelType = getDataCount(0);

        return ret;
    }

    @Override
    public Observable<ChannelListResultWrapper> loadMore(DataTriggerParam params) {
        if (params.direction == 1) {
            // Asks the cache source for up to 20 IDs to fetch more. If it returns none, its
            // wrapper is passed on unchanged and no network fetch is made.
            return dataSource.readDataObservable(20, true, ChannelFetchType.FETCH_MORE, new ArrayList<String>(), getChannelKey())
                    .flatMap(new Function<ChannelListResultWrapper, ObservableSource<ChannelListResultWrapper>>() {
                        @Override
                        public ObservableSource<ChannelListResultWrapper> apply(ChannelListResultWrapper wrapper) throws Exception {
                            if (wrapper.ids == null || wrapper.ids.size() <= 0) {
                                return Observable.just(wrapper);
                            }
                            // The IDs from the cache stand in as the on-screen list, so any of
                            // them the server leaves out come back as win-back IDs.
                            return fetchIncremental(wrapper.ids, params.from, params.direction);
                        }
                    });
        } else {
           return loadRefresh(params);
        }
    }

    /**
     * Performs an incremental data fetch operation, also collecting the articles
     * that were on-screen but not in the new data.
     *
     * @param android2IdList list of IDs used on the client side for ID intersection
     * @param refreshFrom    reason/context for the refresh request
     * @param position        the position of the fetch operation
     * @return an Observable that emits the resulting list wrapper
     */
    public Observable<ChannelListResultWrapper> fetchIncremental(List<String> android2IdList, String refreshFrom, final int position) {
        // fromCallable defers the log, report and param building until subscription, and anything
        // thrown in call() arrives as onError.
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override
            public RefreshParams call() throws Exception {
                final String channelID = getChannelId3();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logInfo("channel_list", "supplier 增量刷新一次 " + " chlid=" + channelID);
                }

                reportListAction(refreshFrom);

                RefreshParams param = buildLoadMoreParam(android2IdList, refreshFrom);
                return param;
            }
        }).flatMap(new Function<RefreshParams, ObservableSource<M>>() {
            @Override
            public ObservableSource<M> apply(RefreshParams param) throws Exception {
                return provider.loadMoreItems(param);
            }
        }).flatMap(new Function<M, ObservableSource<M>>() {
            @Override
            public ObservableSource<M> apply(M m) throws Exception {
                // An invalid response becomes a ServerException here, so the map step below only
                // ever sees checked data.
                if (ListItemValidator.isRetSuccess(m)) {
                    return Observable.just(m);
                } else {
                    LogUploader.logInfo("channel_list", "supplier 增量刷新 server exception " + " chlid=" + getChannelId3());
                    return Observable.error(new ServerException());
                }
            }
        }).map(new Function<M, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(final M result) throws Exception {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logInfo("channel_list", "supplier 增量刷新数据返回 " + " chlid=" + getChannelId3());
                }
                result.setDataIsRss();
                result.insertRefreshFrom(refreshFrom);

                ArrayList<String> winBackIds = new ArrayList<>();
                int onScreenCount = collectMissingIds(result.getNewslist(), android2IdList, winBackIds);

                // The list count is read before buildResult, so preLen is the size before this
                // page is merged in.
                int preLen = listener.getChannelType();

                ChannelListResultWrapper rssRefreshModel = buildResult(preLen, onScreenCount, result, position, winBackIds, getChannelKey(), true);
                rssRefreshModel.setTipWords(result.getTipWords());
                Item[] data = result.getNewslist();

                //设置上次刷新到的位置
                updateBoundaries(data, position);

                // Incremental loads save the refresh time to the store only; the lastRefreshTime
                // field changes only on a full refresh.
                ChannelRefreshTimeStore.saveLastRefreshTime(System.currentTimeMillis(), getChannelId3(), getChannelKey());

                reportSession(result);
                return rssRefreshModel;
            }
        });
    }

    @Override
    public Object buildParam(DataTriggerParam params) {
        return buildFullRefreshParam(params);
    }

    @Override
    protected void initSupplier(String channelKey) {
        // 初始化源数据
        dataSource = RssChannelCacheProxy.getInstance().getSupplier(getChannelId3(), getChannel(), RssChannelCacheProxy.RssCacheType.GENERAL, channelKey);
        // Starts from the cached source's time, so the field is meaningful before the first
        // network refresh.
        lastRefreshTime = dataSource.getFirstFileModified();
    }

    /**
     * Records the first and last item positions of the given page in the cursor state.
     * @param result  the data
     * @param position the position of the fetch operation
     */
    public void updateBoundaries(final Item[] result, final int position) {
        if (result == null) {
            return;
        }

        if (result.length > 0) {
            CursorState cursor = getRefreshHelper();

            //设置上次刷新到的位置
            Item lastItem = result[result.length - 1];
            // A null last item leaves the whole cursor untouched, the first-item fields included,
            // even when result[0] is present.
            if (lastItem != null){
                cursor.lastId = lastItem.getId();
                cursor.lastTime = lastItem.getTimestamp();

                //设置本页刷新到的位置
                if (TextUtils.isEmpty(cursor.firstId)) {
                    Item firstItem = result[0];
                    if (firstItem != null){
                        cursor.firstId = firstItem.getId();
                        cursor.firstTime = firstItem.getTimestamp();
                    }
                }
            }
        }

    }

    @Override
    public boolean canLoadAt(int position) {
        return dataSource.hasCountOver(position);
    }

    @Override
    public Observable<ChannelListResultWrapper> loadRefresh(final DataTriggerParam param) {
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override
            public RefreshParams call() throws Exception {
                final String channelID = getChannelId3();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logInfo("channel_list", "supplier 全量刷新一次 " + " chlid=" + channelID);
                }

                reportListAction(param.from);

                RefreshParams fetchParam = buildFullRefreshParam(param);
                return fetchParam;
            }
        }).flatMap(new Function<RefreshParams, ObservableSource<R>>() {
            @Override
            public ObservableSource<R> apply(RefreshParams refreshParams) throws Exception {
                return provider.refreshItems(refreshParams);
            }
        }).flatMap(new Function<R, ObservableSource<R>>() {
            @Override
            public ObservableSource<R> apply(R r) throws Exception {
                if (ListItemValidator.isRetSuccess(r)) {
                    return Observable.just(r);
                } else {
                    LogUploader.logInfo("channel_list", "supplier 全量刷新 server exception " + " chlid=" + getChannelId3());
                    return Observable.error(new ServerException());
                }
            }
        }).map(new Function<R, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(final R result) throws Exception {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logInfo("channel_list", "supplier 全量刷新数据返回 " + " chlid=" + getChannelId3());
                }
                // Updated only after the response has passed the validity check; a failed refresh
                // keeps the earlier time.
                lastRefreshTime = System.currentTimeMillis();
                result.insertRefreshFrom(param.from);

                ChannelListResultWrapper rssRefreshModel = buildResultFromItem(result, getChannelKey(), true);
                rssRefreshModel.setTipWords(result.getTipWords());
                reportSession(result);
                // Subclasses get the data after the wrapper is built and reported but before it is
                // emitted.
                onDataReceived(result);
                return rssRefreshModel;
            }
        });
    }

    /**
     * Called when fresh data has been received and processed.
     * Subclasses can override this to perform additional processing.
     *
     * @param result the processed refresh data
     */
    protected void onDataReceived(R result) {

    }

}
