/*
 * Adapts a PTS channel into a paged data source for the video tab. The untyped refresh and
 * loadMore entry points cast their argument to RefreshParams and forward to typed loaders, which
 * return an Observable built by KkVideoRequestBuilder. Both loaders resolve the channel's server
 * id and pass it as the first two arguments. Load-more also reports an up or down event before it
 * builds its request.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.KkVideoRequestBuilder;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.ChannelDataStore;

import io.reactivex.Observable;

public class KkVideoChannelProvider implements PagedDataSource {
    public static String channelId = "kb_video_news";

    private PtsChannelSource channel;

    public KkVideoChannelProvider(PtsChannelSource channel) {
        this.channel = channel;
    }

    public Observable<KkVideoRssItemsByRefresh> loadRefreshItems(RefreshParams params) {
        // A refresh always sends position 1 and an empty extra string, while load-more sends the
        // caller's updatePosition and extra.
        return KkVideoRequestBuilder.requestChannelRefresh(ChannelDataStore.resolveChannelId(channel.getServerId()),
                ChannelDataStore.resolveChannelId(channel.getServerId()), 1,
                "", params.requestCount, params.pageSize, params.title,
                params.contentType, params.requestUrl, params.referer,
                params.maxCount, params.forceRefresh, params.lastId);
    }

    public Observable<KkVideoRssItemsByLoadMore> loadMoreItems(RefreshParams params) {
        // An updatePosition of 1 is reported as "up"; any other value, including 0 or negatives,
        // is reported as "down".
        if (params.updatePosition == 1) {
            VideoReporter.reportEvent("refreshModule", "up", "new", "", "", "", "");
        } else {
            VideoReporter.reportEvent("refreshModule", "down", "new", "", "", "", "");
        }
        return KkVideoRequestBuilder.requestChannelLoadMore(ChannelDataStore.resolveChannelId(channel.getServerId()),
                ChannelDataStore.resolveChannelId(channel.getServerId()), params.updatePosition,
                params.extra, params.requestCount, params.pageSize, params.title,
                params.contentType, params.requestUrl, params.referer,
                params.maxCount, params.forceRefresh, params.lastId);
    }

    @Override
    public Observable loadMore(Object params) {
        // The cast throws ClassCastException if params is not a RefreshParams. A null params
        // passes the cast but fails when loadMoreItems reads its fields.
        return loadMoreItems((RefreshParams) params);
    }

    @Override
    public Observable refresh(Object params) {
        return loadRefreshItems((RefreshParams) params);
    }
}
