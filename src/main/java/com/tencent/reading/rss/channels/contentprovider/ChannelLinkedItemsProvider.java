/*
 * Channel list source keyed on the id of a PtsChannelSource given at construction. Refresh sends
 * only that id and the flags, and loadMore also sends the channel id carried in the params.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

import io.reactivex.Observable;

/**
 * 基于频道标识的频道列表数据提供
 */
public class ChannelLinkedItemsProvider implements PagedDataSource<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    private PtsChannelSource channel;


    public ChannelLinkedItemsProvider(PtsChannelSource channel) {
        this.channel = channel;
    }

    @Override
    public Observable<CyItemsByRefresh> refresh(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchCyItemsByCount(channel.getChannelId(), params.flags);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        // Two ids are sent here: the provider's own channel id first, then params.channelId. They
        // come from separate objects and are not checked against each other.
        return RssFetcher.getInstance()
                .fetchLoadMoreTrue(channel.getChannelId(), params.channelId, params.flags);
    }
}
