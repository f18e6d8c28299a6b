/*
 * Supplies refresh and load-more requests for one video sub-channel. The constructor takes the
 * channel from the context and builds a KkTag from its name and server id. refreshItems and
 * loadMoreItems cast their argument to RefreshParams and pass the tag, the channel id, a count of
 * 10 and the params' fields to KkVideoRequestFactory. Load-more also reports a click whose
 * direction depends on the scroll position.
 */
package com.tencent.reading.videotab;

import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.KkVideoRequestFactory;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;

import io.reactivex.Observable;

public class VideoChannelContentProvider implements ContentProvider2 {

    private Channel channel;
    private KkTag tag;

    /**
     * mContext.getChannel() must not return null here, because its name and id are read at once;
     * both fetch methods rely on the tag built from them.
     */
    public VideoChannelContentProvider(IPtsChannelContext mContext) {
        this.channel = mContext.getChannel();
        tag = new KkTag();
        tag.setName(channel.getChannelName());
        tag.setId(channel.getServerId());
    }

    public Observable<KkVideoRssItemsByRefresh> fetchRefreshItems(RefreshParams params) {
        String channelId = this.channel.getServerId();
        return KkVideoRequestFactory
                .fetchSubChannelRefresh(tag, 10, true, false, channelId, params.forceRefresh, params.articleId, params.page,
                        params.channelType);
    }

    @Override
    public Observable loadMoreItems(Object t) {
        // t must be a RefreshParams, otherwise this throws ClassCastException.
        return fetchLoadMoreItems((RefreshParams) t);
    }

    /**
     * channelId falls back to the empty string when channel is null. A scrollPosition of 0 counts
     * as a pull-down at the top (isTopRefresh true, reported as "down"); any other value, e.g. 12,
     * gives isTopRefresh false and "up".
     */
    public Observable<KkVideoRssItemsByLoadMore> fetchLoadMoreItems(RefreshParams params) {
        String channelId = "";
        if (channel != null) {
            channelId = channel.getServerId();
        }

        boolean isTopRefresh;
        int scrollPosition = params.scrollPosition;
        String id = VideoPageState.getChannelId();
        if (scrollPosition == 0) {
            isTopRefresh = true;
            VideoReportHelper.reportClickVariant("refreshModule", "down", "new", "", "", id);
        } else {
            isTopRefresh = false;
            VideoReportHelper.reportClickVariant("refreshModule", "up", "new", "", "", id);
        }

        return KkVideoRequestFactory
                .fetchSubChannelLoadMore(tag, 10, false, isTopRefresh, channelId, params.forceRefresh, params.articleId, params.page,
                        params.channelType);
    }

    @Override
    public Observable refreshItems(Object t) {
        // Same cast rule as loadMoreItems: an argument that is not a RefreshParams throws
        // ClassCastException.
        return fetchRefreshItems((RefreshParams) t);
    }
}
