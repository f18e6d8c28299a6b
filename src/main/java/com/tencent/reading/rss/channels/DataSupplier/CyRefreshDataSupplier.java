/*
 * Rss channel supplier whose refresh pages are CyItemsByRefresh and whose load-more pages are
 * RssItemsByLoadMore, served by a CyChannelItemsProvider.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.CyChannelItemsProvider;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.ChannelFeedSource;

public final class CyRefreshDataSupplier extends RssChannelDataSupplier<CyItemsByRefresh, RssItemsByLoadMore, PagedDataSource<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams>> {

    public CyRefreshDataSupplier(ChannelFeedSource channelIdGetter) {
        // Only the result of getSource() goes to the base class; the ChannelFeedSource itself is
        // not kept.
        super(channelIdGetter.getSource());
    }

    @Override
    protected PagedDataSource<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider() {
        // The provider is bound to whatever getChannelId returns at the moment the base class asks
        // for a provider.
        return new CyChannelItemsProvider(getChannelId());
    }

}
