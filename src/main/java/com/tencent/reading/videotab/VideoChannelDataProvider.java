/*
 * Turns a channel taken from a PTS source into a paged source of video lists. The constructor
 * builds a tag from the channel's name and server id. refresh and loadMore cast their untyped
 * params to RefreshParams and hand them to KkVideoRequestBuilder, which returns an Observable.
 * Both paths copy the same four params fields; they differ in the list-update flag and in the
 * display report that load-more sends first.
 */
package com.tencent.reading.videotab;

import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.KkVideoRequestBuilder;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

import io.reactivex.Observable;

public class VideoChannelDataProvider implements PagedDataSource {


    /**
     * Set once in the constructor and read by both requests; the tag carries this channel's name
     * and server id.
     */
    private Channel channel;
    private KkTag tag;


    public VideoChannelDataProvider(PtsChannelSource dataSource) {
        channel = dataSource.getChannel();
        tag = new KkTag();
        tag.setName(channel.getChannelName());
        tag.setId(channel.getServerId());
    }

    @Override
    public Observable loadMore(Object params) {
        // Throws ClassCastException if params is not a RefreshParams; refresh below does the same.
        return fetchLoadMoreItems((RefreshParams) params);
    }

    @Override
    public Observable refresh(Object params) {
        return fetchRefreshItems((RefreshParams) params);
    }

    public Observable<KkVideoRssItemsByRefresh> fetchRefreshItems(RefreshParams params) {
        String channelId = channel.getServerId();
        // Refresh passes isListUpdate true and useSubCountAtFirst false; load-more passes
        // isListUpdate false.
        boolean isListUpdate = true;
        boolean useSubCountAtFirst = false;
        String chlid = channelId;
        int refreshType = 10;
        boolean userTrigger = params.forceRefresh;
        String articleId = params.lastId;
        int articleCount = params.requestCount;
        int videoCount = params.pageSize;
        return KkVideoRequestBuilder.requestSubChannelRefresh(tag, refreshType, isListUpdate, useSubCountAtFirst, chlid, userTrigger, articleId, articleCount, videoCount);
    }

    public Observable<KkVideoRssItemsByLoadMore> fetchLoadMoreItems(RefreshParams params) {
        String channelId = channel != null ? channel.getServerId() : "";
        // An updatePosition of 0 counts as an automatic request: 0 reports "down" and sends
        // isAutoLoadMore true, while any other value, such as 3, reports "up" and sends false.
        boolean isAutoRequest = params.updatePosition == 0;

        if (isAutoRequest) {
            // The report is sent on every call, before the request Observable is built, whether or
            // not anyone subscribes to it.
            VideoReporter.reportVideoDisplayOrdered("refreshModule", "down", "new", "", "", PageTracker.getPageTab());
        } else {
            VideoReporter.reportVideoDisplayOrdered("refreshModule", "up", "new", "", "", PageTracker.getPageTab());
        }

        boolean isListUpdate = false;
        boolean isAutoLoadMore = isAutoRequest;
        int loadMoreType = 10;
        boolean userTrigger = params.forceRefresh;
        String articleId = params.lastId;
        int articleCount = params.requestCount;
        int videoCount = params.pageSize;
        String chlid = channelId;

        return KkVideoRequestBuilder.requestSubChannelLoadMore(tag, loadMoreType, isListUpdate, isAutoLoadMore, chlid, userTrigger, articleId, articleCount, videoCount);
    }
}
