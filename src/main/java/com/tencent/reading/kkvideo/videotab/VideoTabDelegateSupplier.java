/*
 * Gives the video tab a data supplier that builds its own paged provider and a VideoChannelCache
 * data source, and hands everything else to an inner VideoTabDataSupplier. Loading, paging, item
 * edits, channel state, release and the result stream all go to that inner instance. As a result,
 * callers observe and drive the inner supplier's state and not any list kept by the base class.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.kkvideo.cache.VideoChannelCache;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.DataSupplier.ChangeAwareDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.CountProvider;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.RssItemsDataSupplier;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.controller.Availability;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.videotab.VideoChannelDataProvider;

import io.reactivex.Observable;
import io.reactivex.r;

import java.util.HashMap;

/**
 * 视频Tab数据提供者，除数据源创建外均委托给{@link VideoTabDataSupplier}。
 */
public final class VideoTabDelegateSupplier extends RssItemsDataSupplier
        implements ChangeAwareDataSupplier {

    private VideoTabDataSupplier dataSupplier;

    public VideoTabDelegateSupplier(PtsChannelSource channel) {
        super(channel);
        // The inner supplier receives the provider and dataSource references held at the moment
        // super(channel) returns; a later reassignment of either field here does not change what
        // it was given.
        this.dataSupplier = new VideoTabDataSupplier(channel, provider, dataSource);
    }

    @Override
    protected PagedDataSource createProvider() {
        // The paged provider is always a VideoChannelDataProvider for this channel.
        return createContentProvider();
    }

    @Override
    protected void initSupplier(String key) {
        // Swaps dataSource for a video-channel cache tied to the given key and the current
        // channel.
        dataSource = new VideoChannelCache(getContext(), getChannel(), key);
    }

    protected VideoChannelDataProvider createContentProvider() {
        return new VideoChannelDataProvider((PtsChannelSource) getChannelSource());
    }

    /**
     * Typed overload; the base-typed override below routes into it.
     */
    protected void handleLoadMore(KkVideoRssItemsByLoadMore result, DataTriggerParam param) {
        dataSupplier.handleLoadMore(result, param);
    }

    protected void handleRefresh(KkVideoRssItemsByRefresh result, DataTriggerParam param) {
        dataSupplier.handleRefresh(result, param);
    }

    @Override
    protected void handleLoadMore(RssItemsByLoadMore result, DataTriggerParam param) {
        // The cast makes Java pick the KkVideo overload instead of calling this method again; a
        // result of any other RssItemsByLoadMore type throws ClassCastException.
        handleLoadMore((KkVideoRssItemsByLoadMore) result, param);
    }

    @Override
    protected void handleRefresh(RssItemsByRefresh result, DataTriggerParam param) {
        // Same routing as for load-more: a non-KkVideo refresh result fails at the cast.
        handleRefresh((KkVideoRssItemsByRefresh) result, param);
    }

    @Override
    public void onDataChanged(Item[] items, int channelType, HashMap cachedVideos, RssChangeInfo changeInfo) {
        // The raw HashMap of cached videos is passed on unchanged.
        dataSupplier.onDataChanged(items, channelType, cachedVideos, changeInfo);
    }

    @Override
    public void onRefreshStart() {
        dataSupplier.onRefreshStart();
    }

    @Override
    public boolean isChannelValid(String channelId) {
        return dataSupplier.isChannelValid(channelId);
    }

    @Override
    public void updateChannel(String currentChannelId, String preChannelId, String titleTip) {
        dataSupplier.updateChannel(currentChannelId, preChannelId, titleTip);
    }

    @Override
    public boolean isChannelLoaded(String channelId) {
        return dataSupplier.isChannelLoaded(channelId);
    }

    @Override
    public void setChannelConfig(Availability availability) {
        dataSupplier.setChannelConfig(availability);
    }

    @Override
    public void loadMore() {
        dataSupplier.loadMore();
    }

    @Override
    public boolean hasMoreData() {
        return dataSupplier.hasMoreData();
    }

    @Override
    public void updateItemState(String articleId, boolean isFirstItemInList) {
        dataSupplier.updateItemState(articleId, isFirstItemInList);
    }

    @Override
    public boolean isPositionValid(int position) {
        // Position checks use the inner supplier's list, so they agree with what it emits.
        return dataSupplier.isPositionValid(position);
    }

    @Override
    public boolean canInsertItem(Item item, int position) {
        return dataSupplier.canInsertItem(item, position);
    }

    @Override
    public void removeItem(Item i) {
        dataSupplier.removeItem(i);
    }

    @Override
    public void clearItems() {
        dataSupplier.clearItems();
    }

    @Override
    public int getCacheCount(int mask) {
        // The mask is interpreted by the inner supplier.
        return dataSupplier.getCacheCount(mask);
    }

    @Override
    public void release() {
        // Only the inner supplier is released here; this method does not call super.release().
        dataSupplier.release();
    }

    @Override
    public void handleCallback(CountProvider countProvider) {
        dataSupplier.handleCallback(countProvider);
    }

    @Override
    public Observable<r<ChannelListResultWrapper>> getResultObservable() {
        // Subscribers get the inner supplier's stream, so a result shows up only after the inner
        // supplier has handled it.
        return dataSupplier.getResultObservable();
    }

    @Override
    public void loadData(DataTriggerParam param) {
        // Every load trigger goes to the inner supplier, which also receives the refresh and
        // load-more results above.
        dataSupplier.loadData(param);
    }

    @Override
    public ChannelListResultWrapper getResultData() {
        return dataSupplier.getResultData();
    }
}
