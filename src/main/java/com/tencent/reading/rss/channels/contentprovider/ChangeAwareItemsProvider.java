/*
 * Serves a channel's list from a PtsChannelSource. Refresh fetches by channel id, page size, flags
 * and last id. Load more instead fetches using the change info last given to setChangeInfo,
 * together with the request count, update position and paging values from the same RefreshParams.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;

/**
 * 支持根据变更信息加载更多的频道列表
 * <p/>
 * 变更信息：{@link RssChangeInfo}
 */
public class ChangeAwareItemsProvider implements PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    private PtsChannelSource channel;
    /**
     * Null until setChangeInfo is called. loadMore reads whatever value is held when it is called,
     * so set this before the first load more.
     */
    private RssChangeInfo changeInfo;

    public ChangeAwareItemsProvider(PtsChannelSource channel) {
        this.channel = channel;
    }

    public void setChangeInfo(RssChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }

    /**
     * 刷新现有数据
     * <p/>
     * 使用频道信息{@link PtsChannelSource#getChannelId()}
     */
    @Override
    public Observable<RssItemsByRefresh> refresh(RefreshParams params) {
        return RssFetcher.getInstance()
                .fetchRssByRefreshAlt(channel.getChannelId(), params.pageSize, params.flags, params.lastId);
    }

    /**
     * 使用RSS变更信息作为加载更多的数据提供
     * <p/>
     * 变更信息：{@link RssChangeInfo}
     *
     * @param params 请求参数{@link RefreshParams}
     */
    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        // Only loadMore wraps the channel id with nullToEmpty; refresh passes getChannelId() as
        // returned.
        return RssFetcher.getInstance()
                .fetchRssByChange(params.requestCount, changeInfo, params.updatePosition, StringFormatUtils.nullToEmpty(channel.getChannelId()),
                        params.pageSize, params.forceRefresh, params.lastId);
    }
}
