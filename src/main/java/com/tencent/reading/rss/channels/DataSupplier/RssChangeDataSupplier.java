/*
 * Rss channel supplier backed by a ChangeAwareItemsProvider built from the list context. Whenever
 * a refresh or load-more page arrives, the page's RssChangeInfo is handed to that provider through
 * setChangeInfo.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.contentprovider.ChangeAwareItemsProvider;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

/**
 * rss频道的数据提供者
 *
 */
public final class RssChangeDataSupplier
        extends RssItemsDataSupplier<RssItemsByRefresh, RssItemsByLoadMore, ChangeAwareItemsProvider>
        implements ChannelDataSupplier3<ChannelListResultWrapper> {

    public RssChangeDataSupplier(PtsChannelSource channelIdGetter) {
        super(channelIdGetter);
    }

    @Override
    protected ChangeAwareItemsProvider createProvider() {
        return new ChangeAwareItemsProvider((PtsChannelSource) getListContext());
    }

    @Override
    protected void onLoadMoreLoaded(RssItemsByLoadMore data, DataTriggerParam param) {
        // Handling here consists only of forwarding the change info as it comes; the inherited
        // onLoadMoreLoaded is not invoked.
        dispatchChangeInfo(data.getChangeInfo());

    }

    @Override
    protected void onRefreshLoaded(RssItemsByRefresh data, DataTriggerParam param) {
        // As with load-more, the inherited onRefreshLoaded is not invoked; only the change info is
        // forwarded.
        dispatchChangeInfo(data.getChangeInfo());
    }

    /**
     * No cast is needed because the inherited provider field is typed as ChangeAwareItemsProvider
     * here.
     */
    private void dispatchChangeInfo(RssChangeInfo changeInfo) {
        (provider).setChangeInfo(changeInfo);
    }
}
