/*
 * Loads video tab items through a VideoChannelDataSource and caches them in a VideoChannelCache.
 * loadMore can turn a load-more request into a full refresh. This happens when the request comes
 * from certain footers and the remote config's jump type is 1. The result hooks store the
 * response's autoPlayNextVideo flag in ConfigPrefs, and each non-empty result sends a
 * refreshModule report. saveItemsToCache appends only when initSupplier has put a
 * VideoChannelCache into dataSource.
 */
package com.tencent.reading.kkvideo.videotab;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.cache.VideoChannelCache;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.DataSupplier.AbstractRssDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.ItemCacheCallback;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.shareprefrence.ConfigPrefs;

import io.reactivex.Observable;

import java.util.HashMap;

public final class VideoTabDataSupplier
        extends AbstractRssDataSupplier<KkVideoRssItemsByRefresh, KkVideoRssItemsByLoadMore, ContentProvider2<KkVideoRssItemsByRefresh, KkVideoRssItemsByLoadMore, RefreshParams>>
        implements ItemCacheCallback<ChannelListResultWrapper> {

    public VideoTabDataSupplier(IPtsChannelContext context) {
        super(context);
    }

    public VideoTabDataSupplier(IPtsChannelContext context, ContentProvider2<KkVideoRssItemsByRefresh, KkVideoRssItemsByLoadMore, RefreshParams> supplier, BaseListItemsCache itemsCache) {
        super(context, supplier, itemsCache);
    }

    // 由这几种 footer 触发且远程配置的跳转类型为 1 时，加载更多改为刷新
    protected boolean shouldJumpToChannel(String from) {
        // A null from or any other footer name returns false.
        if (TextUtils.equals(from, "refresh_small_video_footer")
                || TextUtils.equals(from, "refresh_small_video_footer")
                || TextUtils.equals(from, "refresh_video_special_footer")) {
            // The remote config is read on every call, so a config change applies to the next
            // load. A null config counts as no jump.
            RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (config != null && 1 == config.getJumpToChlType()) {
                return true;
            }
        }
        return false;
    }

    protected VideoChannelDataSource newVideoProvider() {
        return new VideoChannelDataSource((IPtsChannelContext) this.context);
    }

    @Override
    protected ContentProvider2 createProvider() {
        return newVideoProvider();
    }

    @Override
    public Observable<ChannelListResultWrapper> loadMore(DataTriggerParam param) {
        // Only direction 0 is redirected. The shared param is marked not silent before the
        // refresh, and the caller's param object keeps that change.
        if (param.direction == 0 && shouldJumpToChannel(param.from)) {
            param.setSilent(false);
            return super.loadRefresh(param);
        }
        return super.loadMore(param);
    }

    @Override
    protected void onLoadMoreResult(KkVideoRssItemsByLoadMore loadMore, DataTriggerParam param) {
        // Refresh and load-more both overwrite the same preference, so the latest response decides
        // whether the next video auto-plays.
        ConfigPrefs.setVideoAutoPlayFlag(loadMore.autoPlayNextVideo);
    }

    @Override
    protected void onRefreshResult(KkVideoRssItemsByRefresh refresh, DataTriggerParam param) {
        ConfigPrefs.setVideoAutoPlayFlag(refresh.autoPlayNextVideo);
    }

    @Override
    public void onResultReceived(ChannelListResultWrapper wrapper) {
        super.onResultReceived(wrapper);
        // Null or empty results are still handed to the base class but are not reported.
        if (wrapper != null && !wrapper.isResultEmpty()) {
            VideoReportHelper.reportBossEvent("refreshModule", "up", "local", "", "", "", "");
        }
    }

    @Override
    protected void initSupplier(String channelId) {
        // Replaces dataSource with a cache built from the supplier's own channel id and channel
        // plus the given id. saveItemsToCache relies on this type.
        dataSource = new VideoChannelCache(getChannelId(), getChannel(), channelId);
    }

    @Override
    public void saveItemsToCache(Item[] items, int newsCount, HashMap<String, VideosEntity> newsArray, RssChangeInfo rssChangeInfo) {
        // If dataSource is not a VideoChannelCache, the items are dropped without error.
        if (dataSource instanceof VideoChannelCache) {
            ((VideoChannelCache) dataSource).appendItems(items, newsCount, getChannelKey(), newsArray, rssChangeInfo);
        }
    }

}
