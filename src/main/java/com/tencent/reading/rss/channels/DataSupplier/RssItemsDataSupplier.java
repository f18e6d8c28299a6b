/*
 * Supplies list data for RSS-style channels. Both load-more and refresh follow the same path:
 * build a RefreshParams request from the channel's cursor fields and any pending request, fetch
 * through dataSource, turn a response whose ret check fails into a ServerException, then wrap the
 * response as a ChannelListResultWrapper. Along the way the cursor, the last recommend time, the
 * refresh time, feedback events and performance data are updated. Calls depend on shared state:
 * ChannelCounter is reset to 1 by a refresh and incremented by each successful load-more, and each
 * load-more sends the current count as requestCount.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.RssChannelCacheProxy;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.channels.DataSupplier.cache.BaseChannelCache;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.controller.ChannelCounter;
import com.tencent.reading.rss.channels.performance.ChannelPerformanceReporter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimes;
import com.tencent.reading.rss.feedback.data.FeedbackEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * F is the refresh response type and M the load-more response type. Subclasses can react to a
 * result through onRefreshResult and onLoadMoreResult, which run after the cursor and counters are
 * updated but before performance data is attached.
 */
public abstract class RssItemsDataSupplier<F extends RssItemsByRefresh, M extends RssItemsByLoadMore, P extends PagedDataSource<F, M, RefreshParams>> extends ChannelDataSupplier {

    public RssItemsDataSupplier(PtsChannelSource source) {
        super(source);
    }

    public RssItemsDataSupplier(PtsChannelSource source, PagedDataSource dataSource, BaseChannelCache cache) {
        super(source, dataSource, cache);
    }

    @Override // com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier
    protected void initSupplier(String channelId) {
        // The cache comes from the shared proxy as a RECOMMEND cache, keyed by chlid, channel and
        // the given channelId, so suppliers for the same channel reuse one instance.
        this.channelCache = RssChannelCacheProxy.getInstance().getOrCreateCache(getChlid(), getChannel(), RssChannelCacheProxy.RssCacheType.RECOMMEND, channelId);
    }

    @Override // com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier
    public boolean isChannelLoaded(String direction) {
        // A channel counts as loaded for a direction whenever that direction has any auto-refresh
        // type other than NONE.
        return getAutoRefreshType(direction) != AutoRefreshType.NONE;
    }

    @Override
    public boolean isPositionValid(int index) {
        // Every index is accepted.
        return true;
    }

    @Override // com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier
    public Observable<ChannelListResultWrapper> loadMore(final DataTriggerParam param) {
        // Without a pending request, the first result from the local list or the server wins.
        if (param.getDirection() == 1 && TextUtils.isEmpty(this.pendingRequest.refreshTag)) {
            // Because concat subscribes to the server call only after the local fetch completes,
            // and take(1) disposes once an item arrives, the server is contacted only if the local
            // fetch of up to 20 items emits nothing. With delayError, a failing local fetch also
            // falls through to the server.
            return Observable.concatDelayError(Arrays.asList(fetchChannelList(20, true, ChannelFetchType.FETCH_MORE, new ArrayList<String>(), getChannelType()), loadMoreFromServer(param))).take(1L);
        }
        return loadMoreFromServer(param);
    }

    private Observable<ChannelListResultWrapper> loadMoreFromServer(final DataTriggerParam param) {
        // Nothing here runs until subscription. The helper timestamps bracket each phase (building
        // params, retrieving data, processing in the supplier and in the cache) for the
        // performance report.
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override // java.util.concurrent.Callable
            public RefreshParams call() throws Exception {
                param.getHelper().setConstructParamStartTimestamp();
                String mChlid = RssItemsDataSupplier.this.getChlid();
                if (MobileUtil.isDebuggable()) {
                    AppLog.debug("channel_list", "supplier loadMoreFromServer 增量刷新一次  chlid=" + mChlid);
                }
                RssItemsDataSupplier.this.reportListAction(param.getFrom());
                RefreshParams builtRequest = RssItemsDataSupplier.this.buildRequest(param);
                param.getHelper().setConstructParamEndTimestamp();
                return builtRequest;
            }
        }).flatMap(new Function<RefreshParams, ObservableSource<M>>() {
            @Override // io.reactivex.functions.Function
            public ObservableSource<M> apply(RefreshParams params) throws Exception {
                param.getHelper().setRetrieveDataStartTimestamp();
                // The counter is set to 1 by buildRefreshResult and incremented after each
                // successful load-more. The first load-more after a refresh therefore sends 1, the
                // next one sends 2, and so on.
                params.requestCount = ChannelCounter.getInstance().getCount(RssItemsDataSupplier.this.getChlid());
                Observable<M> loadMore = RssItemsDataSupplier.this.dataSource.loadMore(params);
                param.getHelper().setRetrieveDataEndTimestamp();
                return loadMore;
            }
        }).flatMap(new Function<M, ObservableSource<M>>() {
            @Override // io.reactivex.functions.Function
            public ObservableSource<M> apply(M data) throws Exception {
                // An unsuccessful ret ends the stream with ServerException. The map and doOnNext
                // steps are then skipped, so neither the cursor nor the counter moves.
                if (!ListItemValidator.isRetSuccess(data)) {
                    AppLog.debug("channel_list", "supplier 增量刷新 server exception  chlid=" + RssItemsDataSupplier.this.getChlid());
                    return Observable.error(new ServerException());
                }
                return Observable.just(data);
            }
        }).map(new Function<M, ChannelListResultWrapper>() {
            @Override // io.reactivex.functions.Function
            public ChannelListResultWrapper apply(M listData) throws Exception {
                param.getHelper().setStartProcessDataInSupplierTimestamp();
                if (MobileUtil.isDebuggable()) {
                    AppLog.debug("channel_list", "supplier 增量刷新数据返回  chlid=" + RssItemsDataSupplier.this.getChlid());
                }
                RssItemsDataSupplier.this.reportSessionId(listData);
                listData.setDataIsRss();
                listData.insertRefreshFrom(param.getFrom());
                // anchorNewsId was set on param by buildRequest when a pending request was
                // consumed; otherwise whatever param already held is copied.
                listData.anchorNewsId = param.anchorNewsId;
                // The server timestamp of this response is stored as a string per chlid.
                AppSharedPrefs.setRecommendLastTime(String.valueOf(listData.getTimestamp()), RssItemsDataSupplier.this.getChlid());
                param.getHelper().setStartProcessDataInCacheTimestamp();
                ArrayList<String> ids = new ArrayList<>();
                // A refresh from the feedback popup drops the cached ids from the given position on.
                if (TextUtils.equals("refresh_from_feedback_popup", param.getFrom())) {
                    ChannelId[] items = RssItemsDataSupplier.this.channelCache.getCachedIds();
                    // The loop walks from the last cached index down to retryCount inclusive, so
                    // the ids come out newest index first. For example, 5 cached ids and
                    // retryCount 2 collect indexes 4, 3, 2. A retryCount above the last index
                    // leaves the list empty.
                    int length = items.length - 1;
                    int argLast = param.retryCount;
                    for (int i = length; i >= argLast; i--) {
                        ids.add(items[i].getId());
                    }
                }
                // Outside the feedback-popup case, ids stays empty.
                ChannelListResultWrapper result = RssItemsDataSupplier.this.buildResult(0, 0, listData, param.getDirection(), ids, RssItemsDataSupplier.this.getChannelType(), true);
                param.getHelper().setEndProcessDataInCacheTimestamp();
                result.setTipWords(listData.getTipWords());
                Item[] items2 = listData.getNewslist();
                // The cursor is advanced only after the result is built, so buildResult still sees
                // the previous cursor state.
                RssItemsDataSupplier.this.updateCursor(items2, param.getDirection());
                RssItemsDataSupplier.this.logItems(items2);
                ChannelRefreshTimes.setLastRefreshTime(System.currentTimeMillis(), RssItemsDataSupplier.this.getChlid(), RssItemsDataSupplier.this.getChannelType());
                RssItemsDataSupplier.this.reportFeedback(listData);
                RssItemsDataSupplier.this.onLoadMoreResult(listData, param);
                RssItemsDataSupplier.this.applyPerformance(result, param.getHelper(), (ListItemData) listData);
                param.getHelper().setEndProcessDataInSupplierTimestamp();
                return result;
            }
        }).doOnNext(new Consumer<ChannelListResultWrapper>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(ChannelListResultWrapper channelListResultWrapper) throws Exception {
                // The increment happens only when a wrapper is actually emitted, so failed
                // requests do not advance requestCount.
                ChannelCounter.getInstance().increment(RssItemsDataSupplier.this.getChlid());
            }
        });
    }

    protected void onLoadMoreResult(M listData, DataTriggerParam param) {
    }

    @Override // com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier
    public Observable<ChannelListResultWrapper> loadRefresh(final DataTriggerParam param) {
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override // java.util.concurrent.Callable
            public RefreshParams call() throws Exception {
                param.getHelper().setConstructParamStartTimestamp();
                String mChlid = RssItemsDataSupplier.this.getChlid();
                if (MobileUtil.isDebuggable()) {
                    AppLog.debug("channel_list", "supplier 强制全量刷新一次  chlid=" + mChlid);
                }
                RssItemsDataSupplier.this.reportListAction(param.getFrom());
                RefreshParams builtRequest = RssItemsDataSupplier.this.buildRequest(param);
                param.getHelper().setConstructParamEndTimestamp();
                return builtRequest;
            }
        }).flatMap(new Function<RefreshParams, ObservableSource<F>>() {
            @Override // io.reactivex.functions.Function
            public ObservableSource<F> apply(RefreshParams params) throws Exception {
                param.getHelper().setRetrieveDataStartTimestamp();
                // A full refresh always requests from count 0, no matter how many load-mores came
                // before.
                params.requestCount = 0;
                Observable<F> refresh = RssItemsDataSupplier.this.dataSource.refresh(params);
                param.getHelper().setRetrieveDataEndTimestamp();
                return refresh;
            }
        }).flatMap(new Function<F, ObservableSource<F>>() {
            @Override // io.reactivex.functions.Function
            public ObservableSource<F> apply(F data) throws Exception {
                if (!ListItemValidator.isRetSuccess(data)) {
                    AppLog.debug("channel_list", "supplier 全量刷新 server exception  chlid=" + RssItemsDataSupplier.this.getChlid());
                    return Observable.error(new ServerException());
                }
                return Observable.just(data);
            }
        }).map(new Function<F, ChannelListResultWrapper>() {
            @Override // io.reactivex.functions.Function
            public ChannelListResultWrapper apply(F listData) throws Exception {
                return RssItemsDataSupplier.this.buildRefreshResult(param, listData);
            }
        });
    }

    /**
     * Differs from the load-more mapping in three ways: it uses buildResultFromItem without a
     * removal-id list, sets no anchorNewsId, and resets ChannelCounter to 1 so the following
     * load-more starts counting from there.
     */
    protected ChannelListResultWrapper buildRefreshResult(DataTriggerParam param, F listData) {
        param.getHelper().setStartProcessDataInSupplierTimestamp();
        if (MobileUtil.isDebuggable()) {
            AppLog.debug("channel_list", "supplier 全量刷新数据返回  chlid=" + getChlid());
        }
        reportSessionId(listData);
        listData.setDataIsRss();
        listData.insertRefreshFrom(param.getFrom());
        AppSharedPrefs.setRecommendLastTime(String.valueOf(listData.getTimestamp()), getChlid());
        param.getHelper().setStartProcessDataInCacheTimestamp();
        ChannelListResultWrapper result = buildResultFromItem(listData, getChannelType(), true);
        param.getHelper().setEndProcessDataInCacheTimestamp();
        result.setTipWords(listData.getTipWords());
        Item[] items = listData.getNewslist();
        updateCursor(items, param.getDirection());
        logItems(items);
        ChannelRefreshTimes.setLastRefreshTime(System.currentTimeMillis(), getChlid(), getChannelType());
        reportFeedback(listData);
        ChannelCounter.getInstance().setCount(1, getChlid());
        onRefreshResult(listData, param);
        applyPerformance(result, param.getHelper(), (ListItemData) listData);
        param.getHelper().setEndProcessDataInSupplierTimestamp();
        return result;
    }

    protected void onRefreshResult(F listData, DataTriggerParam param) {
    }

    /**
     * Copies the response's network timing and the result's from, direction and fetch type into
     * the reporter, then attaches the reporter to the result so callers can report it.
     */
    private void applyPerformance(ChannelListResultWrapper result, ChannelPerformanceReporter reporter, ListItemData data) {
        reporter.setNetworkPerformance(data.getNetworkPerformance());
        reporter.setRefreshFrom(result.getmFrom());
        reporter.setDirection(result.getDirection());
        reporter.setIdentifier(getChannelId());
        reporter.setFetchType(result.getFetchType());
        result.setPerformanceBean(reporter);
    }

    /**
     * Fills the request from the channel's cursor fields that updateCursor maintains.
     * title/contentType carry channelType/channelExtra (an item id and timestamp),
     * requestUrl/referer carry channelId/channelName, and extra carries channelTag. pageSize comes
     * from getCacheCount(0), and lastId carries the trigger's from value.
     */
    public RefreshParams buildRequest(DataTriggerParam param) {
        ChannelParams channelParams = getChannelParams();
        int pageSize = getCacheCount(0);
        RefreshParams params = new RefreshParams();
        params.title = channelParams.channelType;
        params.contentType = channelParams.channelExtra;
        params.requestUrl = channelParams.channelId;
        params.referer = channelParams.channelName;
        params.pageSize = pageSize;
        params.articleId = getChannelType();
        params.lastId = param.getFrom();
        params.updatePosition = param.getDirection();
        params.extra = channelParams.channelTag;
        // flags is 0 when there is no controller or the controller is running, and 1 only when a
        // controller exists and is not running.
        params.flags = (this.controller == null || this.controller.isRunning()) ? 0 : 1;
        // A pending request is consumed only when both refreshTag and source are non-empty. Its
        // extraTag goes into param.anchorNewsId, which loadMoreFromServer later copies into the
        // response. Because this method writes to pendingRequest through updateChannel, calling
        // it, or buildParam, has side effects.
        if (!StringFormatUtils.isEmpty((CharSequence) this.pendingRequest.refreshTag) && !StringFormatUtils.isEmpty((CharSequence) this.pendingRequest.source)) {
            params.refreshTag = this.pendingRequest.refreshTag;
            params.source = this.pendingRequest.source;
            param.anchorNewsId = this.pendingRequest.extraTag;
            updateChannel(null, null, null);
        }
        params.forceRefresh = param.isForceLoad();
        params.refreshType = param.getRefreshType();
        // startIndex is a snapshot of requestCounter at build time.
        params.startIndex = this.requestCounter.get();
        return params;
    }

    private void reportFeedback(RssItemsData data) {
        FeedsFeedBack feedback;
        // Feedback is posted only for a positive labelType, and labelType 2 additionally needs a
        // non-empty labelList. For example, labelType 1 with a null list is posted, while
        // labelType 2 with an empty list is not.
        if (data != null && (feedback = data.feedback) != null && feedback.labelType > 0) {
            if (feedback.labelType != 2 || (feedback.labelList != null && feedback.labelList.size() > 0)) {
                EventBus.getInstance().post(new FeedbackEvent(feedback));
            }
        }
    }

    /**
     * With items [A, B, C] and direction 1, channelId and channelName take C's id and timestamp,
     * and channelType and channelExtra take A's values only if channelType is still empty. With
     * any other direction, channelType and channelExtra take A's values. In both cases channelTag
     * becomes C's id. A null or empty array leaves every field untouched.
     */
    public void updateCursor(Item[] rssData, int direction) {
        Item end;
        if (rssData == null) {
            return;
        }
        if (rssData.length > 0) {
            ChannelParams params = getChannelParams();
            if (1 == direction) {
                Item first = rssData[rssData.length - 1];
                if (first != null) {
                    params.channelId = first.getId();
                    params.channelName = first.getTimestamp();
                    if (TextUtils.isEmpty(params.channelType) && (end = rssData[0]) != null) {
                        params.channelType = end.getId();
                        params.channelExtra = end.getTimestamp();
                    }
                }
            } else {
                Item last = rssData[0];
                if (last != null) {
                    params.channelType = last.getId();
                    params.channelExtra = last.getTimestamp();
                }
            }
            Item lastId = rssData[rssData.length - 1];
            if (lastId != null) {
                params.channelTag = lastId.getId();
            }
        }
    }

    /**
     * The count line is written on every call, with the channel's server id or an empty string.
     * The per-item JSON dump is written only in debuggable builds with a non-null array.
     */
    protected void logItems(Item[] items) {
        boolean shouldLogItems = true;
        String str = "";
        if (items != null) {
            StringBuilder message = new StringBuilder().append(items.length).append(" ");
            String serverId = getChannel() != null ? getChannel().getServerId() : str;
            AppLog.info("频道请求记录返回数据条数", message.append(serverId).toString());
        } else {
            StringBuilder message = new StringBuilder().append("items == null");
            if (getChannel() != null) {
                str = getChannel().getServerId();
            }
            AppLog.info("频道请求记录返回数据条数", message.append(str).toString());
        }
        // This check also guards the items.length access below against a null array.
        if (!MobileUtil.isDebuggable() || items == null) {
            shouldLogItems = false;
        }
        if (shouldLogItems) {
            try {
                if (items.length > 0) {
                    JSONObject listData = new JSONObject();
                    // Entries are keyed by item id, so a later item with a duplicate id replaces
                    // the earlier entry. Null items are skipped.
                    for (Item item : items) {
                        if (item != null) {
                            String newsId = item.getId();
                            StringBuilder buffer = new StringBuilder(50);
                            buffer.append(item.toString());
                            buffer.append(", ");
                            buffer.append(item.getChlname());
                            buffer.append(", ");
                            buffer.append(item.getArticletype());
                            // For type-202 items, the nested special-list items are appended
                            // inside brackets after the item's own fields.
                            if (ItemTypeUtils.isType202(item)) {
                                buffer.append(", [");
                                Item[] smallItemList = item.getSpecialListItems();
                                for (Item smallItem : smallItemList) {
                                    buffer.append(smallItem.toString());
                                    buffer.append(", ");
                                }
                                buffer.append("]");
                            }
                            listData.put(newsId, buffer);
                        }
                    }
                    JSONObject result = new JSONObject();
                    result.put(getChlid(), listData);
                    AppLog.info("Record List Data", result.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier
    public Object buildParam(DataTriggerParam param) {
        // Delegates to buildRequest, so it consumes a pending request in the same way.
        return buildRequest(param);
    }
}
