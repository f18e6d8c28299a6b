/*
 * Fetches city news pages: refresh asks for an index by the context's server id, and load-more
 * asks for later pages. Load-more also sends the caller-set changeInfo along with paging and
 * scroll fields.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;

public class RssFeedRequest implements ContentProvider2<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> {
    private IPtsChannelContext context;
    /**
     * Public and never set in this class; load-more sends whatever the caller last assigned, and
     * sends null if nothing was assigned.
     */
    public RssChangeInfo changeInfo;
    public RssFeedRequest(IPtsChannelContext context) {
        this.context = context;
    }

    @Override
    public Observable<RssItemsByRefresh> refreshItems(RefreshParams refreshParams) {
        // The server id is passed as returned here, whereas load-more turns a null id into an
        // empty string first.
        return RssDataFetcher.getInstance().fetchCityNewsIndex(context.getServerId(),
                refreshParams.channelType, refreshParams.pageSize, refreshParams.articleId);
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMoreItems(RefreshParams refreshParams) {

        // Turning null into an empty string means the fetcher never receives a null channel key on
        // load-more.
        String channelKey = StringUtils2.nullToEmpty(context.getServerId());

        return RssDataFetcher.getInstance().fetchCityNewsMore(
                refreshParams.page, changeInfo, refreshParams.scrollPosition,
                channelKey, refreshParams.channelType, refreshParams.forceRefresh, refreshParams.articleId);
    }
}
