/*
 * Serves live news for a channel context through the raw ContentProvider2 type. The Object
 * overloads cast their argument to RefreshParams and forward to the typed methods, and each call
 * reads the server id from the context again. Refresh uses only pageSize from the params, while
 * load-more also passes channelId.
 */
package com.tencent.reading.rss.channels.contentprovider;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

import io.reactivex.Observable;

public class RssContextRequest implements ContentProvider2 {
    private IPtsChannelContext context;

    public RssContextRequest(IPtsChannelContext context) {
        this.context = context;
    }

    public Observable<CyItemsByRefresh> refreshCyItems(RefreshParams refreshParams) {
        return RssDataFetcher.getInstance().fetchLiveNewsIndexAndItems(context.getServerId(), refreshParams.pageSize);
    }

    @Override
    public Observable loadMoreItems(Object object) {
        // The cast gives the argument the static type RefreshParams, so this calls the typed
        // overload below rather than itself; an argument of any other type throws
        // ClassCastException.
        return loadMoreItems((RefreshParams) object);
    }

    public Observable<RssItemsByLoadMore> loadMoreItems(RefreshParams refreshParams) {
        return RssDataFetcher.getInstance().fetchLiveNewsListItems(context.getServerId(), refreshParams.channelId, refreshParams.pageSize);
    }

    @Override
    public Observable refreshItems(Object object) {
        return refreshCyItems((RefreshParams) object);
    }
}
