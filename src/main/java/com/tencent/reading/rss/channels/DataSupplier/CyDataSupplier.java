/*
 * Supplies CyItemsByRefresh refresh data and RssItemsByLoadMore load-more data for a readable
 * context's channel through an RssCyDataSource.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.contentprovider.RssCyDataSource;
import com.tencent.reading.rss.channels.context.IReadableContext;

public final class CyDataSupplier extends ChannelDataSupplier2<CyItemsByRefresh, RssItemsByLoadMore, ContentProvider2<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams>> {
   public CyDataSupplier(IReadableContext context) {
      super(context.getChannelContext());
   }

   @Override
   protected ContentProvider2<CyItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider() {
      // The channel id is read once, when the provider is created, and handed to the source as a
      // String value, so the source keeps the id known at that moment.
      return new RssCyDataSource(getChannelId());
   }
}
