/*
 * Specializes the screen data supplier for channel lists whose results are
 * ChannelListResultWrapper objects. Loading, result building and id bookkeeping are delegated to
 * the inherited dataSource. loadChannel wraps the read so every result, empty or not, reaches
 * onResultReceived before null and empty results are filtered out. Channel id, name and type from
 * the host are kept in channelParams, and the controller in controller. getCachedData returns a
 * loading-category placeholder instead of stored items, and onSubscribed also tells the start-up
 * tracker that a list request began.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.channels.ChannelSessionManager;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelDataSupplier<R, M, Param, P extends ContentProvider2<R, M, Param>>
        extends ScreenDataSupplier implements ChannelSupplier{

    protected ChannelParams channelParams = new ChannelParams();
    protected ChannelController controller;

    public ChannelDataSupplier(IPtsChannelContext context) {
        // No provider is given; null goes to the parent constructor.
        super(context, null);
    }

    public ChannelDataSupplier(IPtsChannelContext listContext, P dataProvider, BaseListItemsCache cache) {
        super(listContext, dataProvider, cache);
    }

    /**
     * Placeholder result marked as from the network with FETCH_NONE and a count of zero;
     * loadDefault returns it.
     */
    public ChannelListResultWrapper createNoneResult() {
        return ChannelListResultWrapper.getInstance(
                ChannelListResultWrapper.DataFrom.FROM_NET,
                ChannelFetchType.FETCH_NONE,
                0);
    }

    protected ChannelListResultWrapper buildResult(int direction,
                                                   int count,
                                                   RssItemsByLoadMore rtn,
                                                   int change_info,
                                                   List<String> fake_urls,
                                                   String from,
                                                   boolean read_from_net) {
        return dataSource.fetchListData(
                direction,
                count,
                rtn,
                change_info,
                fake_urls,
                from,
                read_from_net);
    }

    public ChannelListResultWrapper buildResultFromItem(ListItemData item,
                                                        String from,
                                                        boolean read_from_net) {
        return dataSource.onNetworkResult(
                item.getIds(),
                item.getNewslist(),
                item.getChangeInfo(),
                from,
                item,
                read_from_net);
    }

    protected Channel getChannel() {
        return ((IPtsChannelContext)context).getChannel();
    }

    // 加载列表数据，过滤掉空结果
    protected Observable<ChannelListResultWrapper> loadChannel(int direction, boolean read_from_net, ChannelFetchType fetch_type, ArrayList<String> topIds, String from) {
        return dataSource.readDataObservable(direction, read_from_net, fetch_type, topIds, from)
                .filter(new Predicate<ChannelListResultWrapper>() {
                    @Override
                    public boolean test(ChannelListResultWrapper result) throws Exception {
                        // Runs before the check, so subclasses also see null and empty results;
                        // only non-null, non-empty ones go on.
                        onResultReceived(result);
                        return result != null && !result.isResultEmpty();
                    }
                });
    }

    @Override
    public Object loadDefault() {
        return createNoneResult();
    }

    // 通知结果处理
    public void onResultReceived(ChannelListResultWrapper wrapper) {
    }

    /**
     * Reads the cache key through the channel-context cast; reportListAction uses it to choose the
     * report label.
     */
    protected String getChannelId3() {
        return ((IPtsChannelContext)context).getCacheKey();
    }

    @Override
    public void refreshNow() {
        dataSource.loadIfNeeded(getChannelKey());
    }

    // 记录sessionId
    protected void reportSession(ListItemData item) {
        // Null items are skipped; otherwise the item's session id is stored under the channel's
        // cache key.
        if( item != null ) {
            ChannelSessionManager.saveSessionId(
                    ((IPtsChannelContext)context).getCacheKey(),
                    item.getSessionid());
        }
    }

    @Override
    public void setFetchParams(ChannelController channelController) {
        this.controller = channelController;
    }

    @Override
    public void setChannelInfo(String channelId, String channelName, String channelType) {
        this.channelParams.channelId = channelId;
        this.channelParams.channelName = channelName;
        this.channelParams.channelType = channelType;
    }

    @Override
    public void notifyChannelState(String channelId, boolean isVisible) {
        dataSource.removeId(channelId, getChannelKey(), isVisible);
    }

    @Override
    public boolean hasChannel(String channelId) {
        // Answers from dataSource.isInDislikedIds, so true means the id is in that set.
        return dataSource.isInDislikedIds(channelId);
    }

    @Override
    public boolean hasDataFor(String channelId) {
        return false;
    }

    protected ChannelListResultWrapper createLoadingResult() {
        return new ChannelListResultWrapper().setCategory(ChannelListResultWrapper.Category.LOADING);
    }

    @Override
    protected Object getCachedData() {
        // Returns a new LOADING-category wrapper on each call instead of stored items.
        return createLoadingResult();
    }

    protected void reportListAction(String actionName){
        // The kb_news_sub cache key reports as list_followed, and every other channel reports as
        // list_article.
        ListReporter.reportElementEvent(actionName, "kb_news_sub".equals(getChannelId3()) ? "list_followed" : "list_article", null);
    }

    @Override
    protected void onSubscribed() {
        // The parent hook runs first, then the start-up tracker is told that a list request has
        // begun.
        super.onSubscribed();
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onListRequestStart();
    }
}
