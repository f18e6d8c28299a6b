/*
 * Builds channel list results for an RSS feed: it turns a trigger into request parameters, calls
 * the content provider, checks the server return code and wraps the response for the list. Refresh
 * and load-more share the same RxJava pipeline. createFetchParam reads the shared cursor state and
 * any pending channel info, the provider fetches, and the result handler updates the cursor, the
 * per-channel page counter, the last refresh time, feedback events and the performance tracker.
 * The page counter ties the two paths together: a refresh resets it to 1 and each emitted
 * load-more result increments it, so successive load-mores request pages 1, 2, 3. A downward
 * load-more first tries the local cache and asks the server only when the cache yields nothing.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.RssChannelCacheProxy;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.CounterRegistry;
import com.tencent.reading.rss.channels.perf.ChannelListPerformance;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimeStore;
import com.tencent.reading.rss.feedback.event.FeedbackDataEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Subclasses fix the refresh and load-more response types and the provider. The hooks
 * onRefreshResult and onLoadMoreResult run after the shared bookkeeping and before performance is
 * filled, so they see the updated cursor and counter.
 */
public abstract class AbstractRssDataSupplier<F extends RssItemsByRefresh, M extends RssItemsByLoadMore, P extends ContentProvider2<F, M, RefreshParams>> extends ChannelDataSupplier {

    public AbstractRssDataSupplier(IPtsChannelContext channelContext) {
        super(channelContext);
    }

    public AbstractRssDataSupplier(IPtsChannelContext channelContext, ContentProvider2 provider, BaseListItemsCache listCache) {
        super(channelContext, provider, listCache);
    }

    /**
     * Nothing runs until subscription, because the parameters are built inside fromCallable. A
     * response whose return code fails ListItemValidator becomes a ServerException, so the
     * subscriber gets an error rather than an empty list.
     */
    private Observable<ChannelListResultWrapper> loadIncremental(final DataTriggerParam param) {
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override
            public RefreshParams call() throws Exception {
                param.getTracer().markConstructParamStart();
                String channelId3 = getChannelId3();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier loadMoreFromServer \u589e\u91cf\u5237\u65b0\u4e00\u6b21  chlid=" + channelId3);
                }
                reportListAction(param.from);
                RefreshParams refreshParams = createFetchParam(param);
                param.getTracer().markConstructParamEnd();
                return refreshParams;
            }
        }).flatMap(new Function<RefreshParams, ObservableSource<M>>() {

            @Override
            public ObservableSource<M> apply(RefreshParams refreshParams) throws Exception {
                param.getTracer().markRetrieveDataStart();
                // The page comes from the per-channel counter, which is incremented only in
                // doOnNext at the end of this chain. A failed request therefore leaves the page
                // unchanged, and the next attempt asks for the same page.
                refreshParams.page = CounterRegistry.getInstance().getCount(getChannelId3());
                Observable<M> loadMoreObservable = provider.loadMoreItems(refreshParams); //请求服务器
                param.getTracer().markRetrieveDataEnd();
                return loadMoreObservable;
            }
        }).flatMap(new Function<M, ObservableSource<M>>() {
            @Override
            public ObservableSource<M> apply(M result) throws Exception {
                if (ListItemValidator.isRetSuccess(result)) {
                    return Observable.just(result);
                } else {
                    LogUploader.logDebug("channel_list", "supplier \u589e\u91cf\u5237\u65b0 server exception  chlid=" + getChannelId3());
                    return Observable.error(new ServerException());
                }
            }
        }).map(new Function<M, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(M more) throws Exception {
                param.getTracer().markSupplierStart();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier \u589e\u91cf\u5237\u65b0\u6570\u636e\u8fd4\u56de  chlid=" + getChannelId3());
                }
                reportSession((ListItemData) more);
                more.setDataIsRss();
                more.insertRefreshFrom(param.from);
                // param.tag is overwritten in createFetchParam only when a source/article pair was
                // pending, so the anchor carries that pair's channelType just for that one
                // request.
                more.anchorNewsId = param.tag;
                ConfigPrefs.setRecommendLastTime(String.valueOf(more.getTimestamp()), getChannelId3());
                param.getTracer().markCacheStart();
                ArrayList<String> listRemove = new ArrayList<String>();
                // Coming from the feedback popup: drop the ids from that position to the end of the list
                if (TextUtils.equals("refresh_from_feedback_popup", param.from)) {
                    ChannelId[] fs = dataSource.getAllIds();
                    // Walks from the last index down to maxRetry inclusive. For example, 10 ids
                    // with maxRetry 7 removes the ids at indices 9, 8 and 7. A maxRetry equal to
                    // or beyond the length removes nothing.
                    for (int i = fs.length - 1; i >= param.maxRetry; i--) {
                        listRemove.add(fs[i].getId());
                    }
                }
                // The ids collected above go into the result so they are dropped alongside the
                // merge of the new items.
                ChannelListResultWrapper wrapResult = buildResult(0, 0, more, param.direction, listRemove, getChannelKey(), true);
                param.getTracer().markCacheEnd();
                wrapResult.setTipWords(more.getTipWords());
                Item[] items = more.getNewslist();
                // The cursor must be updated here because the next createFetchParam copies its
                // top, bottom and last values into the request.
                updateCursor(items, param.direction);
                logItems(items);
                ChannelRefreshTimeStore.saveLastRefreshTime(Long.valueOf(System.currentTimeMillis()), getChannelId3(), getChannelKey());
                handleFeedback(more);
                onLoadMoreResult(more, param);
                fillPerformance(wrapResult, param.getTracer(), more);
                param.getTracer().markSupplierEnd();
                return wrapResult;
            }
        }).doOnNext(new Consumer<ChannelListResultWrapper>() {
            @Override
            public void accept(ChannelListResultWrapper wrapper) throws Exception {
                // Runs only after a wrapper is emitted, so the counter advances once per
                // successful load-more and never on a server error.
                CounterRegistry.getInstance().increment(getChannelId3());
            }
        });
    }

    protected void onLoadMoreResult(M more, DataTriggerParam param) {

    }

    protected void onRefreshResult(F data, DataTriggerParam param) {

    }

    /**
     * Full-refresh counterpart of the load-more mapper. Unlike load-more, it sets no anchor and
     * removes no ids, and it resets the page counter to 1. The refresh itself requests page 0, so
     * the first load-more after it asks for page 1.
     */
    protected ChannelListResultWrapper handleRefreshResult(DataTriggerParam param, F refreshResult) {
        param.getTracer().markSupplierStart();
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("channel_list", "supplier \u5168\u91cf\u5237\u65b0\u6570\u636e\u8fd4\u56de  chlid=" + getChannelId3());
        }
        reportSession((ListItemData) refreshResult);
        refreshResult.setDataIsRss();
        refreshResult.insertRefreshFrom(param.from);
        ConfigPrefs.setRecommendLastTime(String.valueOf(refreshResult.getTimestamp()), getChannelId3());
        param.getTracer().markCacheStart();
        ChannelListResultWrapper wrapResult = buildResultFromItem(refreshResult, getChannelKey(), true);
        param.getTracer().markCacheEnd();
        wrapResult.setTipWords(refreshResult.getTipWords());
        Item[] items = refreshResult.getNewslist();
        updateCursor(items, param.direction);
        logItems(items);
        ChannelRefreshTimeStore.saveLastRefreshTime(System.currentTimeMillis(), getChannelId3(), getChannelKey());
        handleFeedback(refreshResult);
        // Reset before the subclass hook so onRefreshResult observes the new counter.
        CounterRegistry.getInstance().setCount(1, getChannelId3());
        onRefreshResult(refreshResult, param);
        fillPerformance(wrapResult, param.getTracer(), refreshResult);
        param.getTracer().markSupplierEnd();
        return wrapResult;
    }

    public RefreshParams createFetchParam(DataTriggerParam param) {
        int channelType = getDataCount(0);
        RefreshParams params = new RefreshParams();
        CursorState state = getRefreshHelper();
        params.uin = state.topId;
        params.qua = state.topTime;
        params.userToken = state.bottomId;
        params.channelKey = state.bottomTime;
        params.channelType = channelType;
        params.channelName = getChannelKey();
        params.articleId = param.from;
        params.scrollPosition = param.direction;
        params.refreshReason = state.lastId;
        // 1 only when a controller exists and is not currently loading; a null controller or one
        // mid-load gives 0.
        params.pageSize = controller != null && !controller.isLoading() ? 1 : 0;
        // A pending source/article pair is sent once and then cleared
        if (!StringUtils2.isEmpty(channelParams.channelId) && !StringUtils2.isEmpty(channelParams.channelName)) {
            params.sourceId = channelParams.channelId;
            params.lastArticleId = channelParams.channelName;
            param.tag = channelParams.channelType;
            setChannelInfo(null, null, null);
        }
        params.forceRefresh = param.silent;
        params.refreshType = param.refreshType;
        // Taken from the supplier's counter at the moment the parameters are built, not from the
        // per-channel page counter.
        params.offset = counter.get();
        return params;
    }

    @Override
    public Observable<ChannelListResultWrapper> loadMore(final DataTriggerParam param) {
        // Only a downward load-more with no pending channel info tries the cache first. A pending
        // pair must reach the server, so it goes straight to the incremental request.
        if (param.direction == 1 && TextUtils.isEmpty(channelParams.channelId)) {
            List<Observable<ChannelListResultWrapper>> sources = new ArrayList<>();
            sources.add(loadChannel(20, true, ChannelFetchType.FETCH_MORE, new ArrayList<String>(), getChannelKey()));
            sources.add(loadIncremental(param));
            // concatDelayError subscribes to the sources in order, and take(1) stops after the
            // first wrapper. If the cache load emits 20 items, the server request is never
            // subscribed. If the cache completes empty or fails, the server is tried, and a cache
            // error is reported only if the server also emits nothing.
            return Observable.concatDelayError(sources).take(1);
        } else {
            return loadIncremental(param);
        }
    }

    @Override
    public Object buildParam(DataTriggerParam param) {
        return createFetchParam(param);
    }

    @Override
    public boolean canLoadAt(int offset) {
        return true;
    }

    @Override
    public Observable<ChannelListResultWrapper> loadRefresh(final DataTriggerParam param) {
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override
            public RefreshParams call() throws Exception {
                param.getTracer().markConstructParamStart();
                String channelId3 = getChannelId3();
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "supplier \u5f3a\u5236\u5168\u91cf\u5237\u65b0\u4e00\u6b21  chlid=" + channelId3);
                }
                reportListAction(param.from);
                RefreshParams refreshParams = createFetchParam(param);
                param.getTracer().markConstructParamEnd();
                return refreshParams;
            }
        }).flatMap(new Function<RefreshParams, ObservableSource<F>>() {

            @Override
            public ObservableSource<F> apply(RefreshParams refreshParams) throws Exception {
                param.getTracer().markRetrieveDataStart();
                // A refresh always asks for page 0, whatever the counter holds.
                refreshParams.page = 0;
                Observable<F> loadRefreshObservable = provider.refreshItems(refreshParams); //请求服务器
                param.getTracer().markRetrieveDataEnd();
                return loadRefreshObservable;
            }
        }).flatMap(new Function<F, ObservableSource<F>>() {
            @Override
            public ObservableSource<F> apply(F result) throws Exception {
                if (ListItemValidator.isRetSuccess(result)) {
                    return Observable.just(result);
                } else {
                    LogUploader.logDebug("channel_list", "supplier \u5168\u91cf\u5237\u65b0 server exception  chlid=" + getChannelId3());
                    return Observable.error(new ServerException());
                }
            }
        }).map(new Function<F, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(F rssItemsByRefresh) throws Exception {
                return handleRefreshResult(param, rssItemsByRefresh);
            }
        });
    }

    @Override
    public boolean hasDataFor(String channelKey) {
        // True for every auto-refresh type except NONE.
        return getAutoRefreshType(channelKey) != AutoRefreshType.NONE;
    }

    /**
     * Copies the network timing from the response and the source, direction and fetch type from
     * the built result into the tracker, records getDataCount(0), and attaches the tracker to the
     * result so the caller can report it.
     */
    public void fillPerformance(ChannelListResultWrapper result, ChannelListPerformance track, ListItemData data) {
        track.setNetworkPerformance(data.getNetworkPerformance());
        track.setDataFrom(result.mFrom);
        track.setDirection(result.mDirection);
        track.setDataLength(getDataCount(0));
        track.setFetchType(result.mFetchType);
        result.setPerformanceBean(track);
    }

    public void handleFeedback(RssItemsData response) {
        if (response != null && response.feedback != null) {
            FeedsFeedBack feedback = response.feedback;
            // A labelType of 0 or below means there is no feedback to show. Type 2 is posted only
            // with a non-empty label list; for example, labelType 2 with an empty list posts
            // nothing, while labelType 1 posts even without labels.
            if (feedback.labelType > 0) {
                if (feedback.labelType != 2 || (feedback.labelList != null && feedback.labelList.size() > 0)) {
                    EventBus.getInstance().post(new FeedbackDataEvent(feedback));
                }
            }
        }
    }

    @Override
    protected void initSupplier(String provider) {
        // The data source is keyed by channel id and channel under the RECOMMEND cache type, so
        // refresh results, load-more results and the feedback-popup removal all read and write the
        // same cached list.
        this.dataSource = RssChannelCacheProxy.getInstance().getSupplier(getChannelId3(), getChannel(), RssChannelCacheProxy.RssCacheType.RECOMMEND, provider);
    }

    /**
     * Always writes a verbose count line (the item count, a space and the server id, or a null
     * marker followed directly by the server id). The per-item dump below is produced only on
     * debuggable builds.
     */
    protected void logItems(Item[] item) {
        if (item != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(item.length);
            sb.append(" ");
            if (getChannel() != null) {
                sb.append(getChannel().getServerId());
            }
            LogUploader.logVerbose("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55\u8fd4\u56de\u6570\u636e\u6761\u6570", sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("items == null");
            if (getChannel() != null) {
                sb.append(getChannel().getServerId());
            }
            LogUploader.logVerbose("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55\u8fd4\u56de\u6570\u636e\u6761\u6570", sb.toString());
        }


        // The per-item dump builds a JSON object keyed by item id, then wraps it under the channel
        // id. Any exception while building it is printed and swallowed, so logging cannot break
        // the result pipeline.
        if (DeviceUtils2.isDebuggable()) {
            if (item == null) {
                return;
            }
            try {
                if (item.length > 0) {
                    JSONObject itemsJson = new JSONObject();
                    for (Item tmp : item) {
                        if (tmp != null) {
                            String id = tmp.getId();
                            StringBuilder itemBuilder = new StringBuilder(50);
                            itemBuilder.append(tmp.toString());
                            itemBuilder.append(", ");
                            itemBuilder.append(tmp.getChlname());
                            itemBuilder.append(", ");
                            itemBuilder.append(tmp.getArticletype());
                            // Items of type 202 also list their special sub-items inside brackets
                            // after the item's own fields.
                            if (ArticleUtils.isType202(tmp)) {
                                itemBuilder.append(", [");
                                Item[] specialItems = tmp.getSpecialListItems();
                                for (Item subItem : specialItems) {
                                    itemBuilder.append(subItem.toString());
                                    itemBuilder.append(", ");
                                }
                                itemBuilder.append("]");
                            }
                            itemsJson.put(id, itemBuilder);
                        }
                    }

                    JSONObject resultJson = new JSONObject();
                    resultJson.put(getChannelId3(), itemsJson);
                    LogUploader.logVerbose("Record List Data", resultJson.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the cursor that createFetchParam sends next time. For direction 1 (appending), the
     * bottom comes from the last item, and the top is filled from the first item only if it is
     * still empty. For any other direction, only the top moves, to the first item. For example,
     * appending items [a, b, c] to a list whose top is already set moves only the bottom to c.
     * Null or empty arrays leave the state untouched.
     */
    public void updateCursor(Item[] items, int direction) {
        if (items == null) {
            return;
        }
        if (items.length > 0) {
            CursorState state = getRefreshHelper();
            if (1 == direction) {
                Item item = items[items.length - 1];
                if (item != null) {
                    state.bottomId = (item.getId());
                    state.bottomTime = (item.getTimestamp());
                    if (TextUtils.isEmpty(state.topId)) {
                        item = items[0];
                        if (item != null) {
                            state.topId = (item.getId());
                            state.topTime = (item.getTimestamp());
                        }
                    }
                }
            } else {
                Item item = items[0];
                if (item != null) {
                    state.topId = (item.getId());
                    state.topTime = (item.getTimestamp());
                }
            }

            // lastId always follows the last returned item, whatever the direction, and it is sent
            // as the refresh reason on the next request.
            Item item = items[items.length - 1];
            if (item != null) {
                state.lastId = (item.getId());
            }
        }
    }
}
