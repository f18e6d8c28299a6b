/*
 * Acts as the channel supplier while forwarding most calls to an inner VideoTabDataSupplier built
 * in its constructor. The inner supplier shares this proxy's provider and dataSource. So loading
 * goes through the VideoChannelContentProvider created here, not through the inner supplier's own
 * VideoChannelDataSource. The RSS result hooks cast to the video result types and hand off to the
 * inner supplier's handlers. loadMore and onResultReceived are not overridden here, so the base
 * versions run on the proxy itself.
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
import com.tencent.reading.rss.channels.DataSupplier.AbstractRssDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ChannelLoadCallback;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.ItemCacheCallback;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.DataSupplier.ChannelController;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.videotab.VideoChannelContentProvider;

import io.reactivex.Observable;
import io.reactivex.Notification;

import java.util.HashMap;

public final class VideoTabDataSupplierProxy extends AbstractRssDataSupplier implements ItemCacheCallback {

    /**
     * Listeners, triggers, result streams, cache writes and lifecycle calls all go to this inner
     * supplier.
     */
    private VideoTabDataSupplier dataSupplier;

    public VideoTabDataSupplierProxy(IPtsChannelContext context) {
        super(context);
        // The inner supplier gets the provider and dataSource fields as they stand after
        // super(context). Here the provider is the one made by newVideoProvider.
        dataSupplier = new VideoTabDataSupplier(context, provider, dataSource);
    }

    @Override
    public int getDataCount(int direction) {
        return dataSupplier.getDataCount(direction);
    }

    @Override
    public ChannelListResultWrapper createNoneResult() {
        return dataSupplier.createNoneResult();
    }

    @Override
    protected ContentProvider2 createProvider() {
        return newVideoProvider();
    }

    protected VideoChannelContentProvider newVideoProvider() {
        return new VideoChannelContentProvider((IPtsChannelContext) this.context);
    }

    @Override
    public Observable<Notification<ChannelListResultWrapper>> getResultStream() {
        // Subscribers get the inner supplier's stream, not one fed by this proxy.
        return dataSupplier.getResultStream();
    }

    @Override
    public Object loadDefault() {
        // No load happens here. The default is the inner supplier's empty result.
        return createNoneResult();
    }

    @Override
    public void refreshNow() {
        dataSupplier.refreshNow();
    }

    /**
     * These typed overloads can call the inner supplier's protected hooks because both classes are
     * in the same package.
     */
    protected void onLoadMoreResult(KkVideoRssItemsByLoadMore loadMore, DataTriggerParam param) {
        dataSupplier.onLoadMoreResult(loadMore, param);
    }

    protected void onRefreshResult(KkVideoRssItemsByRefresh refresh, DataTriggerParam param) {
        dataSupplier.onRefreshResult(refresh, param);
    }

    @Override
    public void onItemChanged(Item item) {
        dataSupplier.onItemChanged(item);
    }

    @Override
    protected void onLoadMoreResult(RssItemsByLoadMore loadMore, DataTriggerParam param) {
        // The cast throws ClassCastException if the provider returns a plain RssItemsByLoadMore.
        // After the cast, the more specific overload above is chosen.
        onLoadMoreResult(((KkVideoRssItemsByLoadMore) loadMore), param);
    }

    @Override
    protected void onRefreshResult(RssItemsByRefresh refresh, DataTriggerParam param) {
        // Same pattern as above: a refresh result that is not a KkVideoRssItemsByRefresh fails the
        // cast.
        onRefreshResult(((KkVideoRssItemsByRefresh) refresh), param);
    }

    @Override
    public void trigger(DataTriggerParam param) {
        // Loading starts in the inner supplier, which writes results to its own stream and
        // listener.
        dataSupplier.trigger(param);
    }

    @Override
    public void setListener(ChannelLoadCallback listener) {
        dataSupplier.setListener(listener);
    }

    @Override
    public void setFetchParams(ChannelController controller) {
        dataSupplier.setFetchParams(controller);
    }

    /**
     * This replaces only this proxy's dataSource field. The inner supplier runs its own initSupplier.
     */
    @Override
    protected void initSupplier(String channelId) {
        dataSource = new VideoChannelCache(getChannelId(), getChannel(), channelId);
    }

    @Override
    public void setChannelInfo(String channelKey, String channelName, String chinfo) {
        // Only the inner supplier gets the channel info. This override does not call super, so the
        // proxy's own channel state is not updated here.
        dataSupplier.setChannelInfo(channelKey, channelName, chinfo);
    }

    @Override
    public void notifyChannelState(String eventType, boolean completed) {
        dataSupplier.notifyChannelState(eventType, completed);
    }

    @Override
    public void saveItemsToCache(Item[] items, int newsCount, HashMap newsArray, RssChangeInfo rssChangeInfo) {
        // The raw HashMap is passed unchecked into the inner supplier's typed method. That method
        // appends only if its dataSource is a VideoChannelCache.
        dataSupplier.saveItemsToCache(items, newsCount, newsArray, rssChangeInfo);
    }

    @Override
    public boolean hasMoreData() {
        return dataSupplier.hasMoreData();
    }

    @Override
    public boolean canLoadAt(int direction) {
        return dataSupplier.canLoadAt(direction);
    }

    @Override
    public boolean hasChannel(String channelKey) {
        return dataSupplier.hasChannel(channelKey);
    }

    @Override
    public void clearData() {
        // Clearing, resetting and releasing reach only the inner supplier, because these overrides
        // do not call super.
        dataSupplier.clearData();
    }

    @Override
    public boolean hasDataFor(String channelKey) {
        return dataSupplier.hasDataFor(channelKey);
    }

    @Override
    public void reset() {
        dataSupplier.reset();
    }

    @Override
    public void release() {
        dataSupplier.release();
    }

}
