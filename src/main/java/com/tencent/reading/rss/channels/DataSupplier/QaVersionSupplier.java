/*
 * Supplies channel data from an RssSimpleRequest and, after the base handling of each received
 * data, stores its qa_version in ConfigPrefs.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.contentprovider.RssSimpleRequest;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.shareprefrence.ConfigPrefs;

public final class QaVersionSupplier extends ChannelDataSupplier2 {
   public QaVersionSupplier(IPtsChannelContext context) {
      super(context);
   }

   @Override
   protected ContentProvider2<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider() {
      return new RssSimpleRequest();
   }

   /**
    * Base handling runs first, then the qa version from this refresh is saved.
    */
   protected void onRefreshReceived(RssItemsByRefresh refresh) {
      super.onDataReceived(refresh);
      ConfigPrefs.setQaVersion(refresh.qa_version);
   }

   /**
    * Every received ListItemData is cast to RssItemsByRefresh, so data of any other type makes the
    * cast throw ClassCastException.
    */
   @Override
   protected void onDataReceived(ListItemData data) {
      this.onRefreshReceived((RssItemsByRefresh)data);
   }
}
