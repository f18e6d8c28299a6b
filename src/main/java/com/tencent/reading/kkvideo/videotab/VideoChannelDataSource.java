/*
 * Supplies refresh and load-more observables for a video channel by turning RefreshParams into
 * video channel requests. Both paths resolve the channel id from the context's cache key and pass
 * it as the first two request arguments. Load-more also reports a refresh event before it builds
 * its request: up or down, depending on the scroll position.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.KkVideoRequestFactory;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;

import io.reactivex.Observable;

public class VideoChannelDataSource implements ContentProvider2 {
    public static String channelId = "kb_video_news";
    private IPtsChannelContext channel;

    /**
     * Callers must pass a RefreshParams, because the cast throws ClassCastException for any other
     * type. A null params passes the cast but fails once its fields are read.
     */
    @Override
    public Observable loadMoreItems(Object params) {
        return fetchLoadMore((RefreshParams) params);
    }

    @Override
    public Observable refreshItems(Object params) {
        return fetchRefresh((RefreshParams) params);
    }

    public VideoChannelDataSource(IPtsChannelContext iPtsChannelContext) {
        this.channel = iPtsChannelContext;
    }

    /**
     * Refresh requests use position 1 and an empty refresh reason whatever the params hold. Every
     * other field, including forceRefresh and articleId, is forwarded from the RefreshParams.
     */
    public Observable<KkVideoRssItemsByRefresh> fetchRefresh(RefreshParams refreshParams) {
        return KkVideoRequestFactory.fetchChannelRefresh(ChannelsDataManager.resolveChannelId(this.channel.getCacheKey()), ChannelsDataManager.resolveChannelId(this.channel.getCacheKey()), 1, "", refreshParams.fromChannel, refreshParams.channelType, refreshParams.uin, refreshParams.qua, refreshParams.userToken, refreshParams.channelKey, refreshParams.extraParams, refreshParams.forceRefresh, refreshParams.articleId);
    }

    public Observable<KkVideoRssItemsByLoadMore> fetchLoadMore(RefreshParams refreshParams) {
        int scrollPosition = refreshParams.scrollPosition;
        // A scrollPosition of 1 is reported as an up refresh, and any other value, such as 0 or 2,
        // is reported as down. That same value is then forwarded as the request position along
        // with the params' refreshReason.
        if (scrollPosition == 1) {
            VideoReportHelper.reportBossEvent("refreshModule", "up", "new", "", "", "", "");
        } else {
            VideoReportHelper.reportBossEvent("refreshModule", "down", "new", "", "", "", "");
        }
        return KkVideoRequestFactory.fetchChannelLoadMore(ChannelsDataManager.resolveChannelId(this.channel.getCacheKey()), ChannelsDataManager.resolveChannelId(this.channel.getCacheKey()), scrollPosition, refreshParams.refreshReason, refreshParams.fromChannel, refreshParams.channelType, refreshParams.uin, refreshParams.qua, refreshParams.userToken, refreshParams.channelKey, refreshParams.extraParams, refreshParams.forceRefresh, refreshParams.articleId);
    }
}
