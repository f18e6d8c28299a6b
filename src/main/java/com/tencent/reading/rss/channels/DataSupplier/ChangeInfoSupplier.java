/*
 * Supplies channel feed data through an RssFeedRequest provider built by createProvider. After
 * each refresh or load-more result, it copies that result's change info onto the provider's
 * changeInfo field, so the provider holds the change info of the latest result.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.contentprovider.RssFeedRequest;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

public final class ChangeInfoSupplier extends AbstractRssDataSupplier<RssItemsByRefresh, RssItemsByLoadMore, RssFeedRequest> {
   public ChangeInfoSupplier(IPtsChannelContext context) {
      super(context);
   }

   /**
    * The cast holds because createProvider returns an RssFeedRequest. Whatever the result
    * returned, null included, replaces the earlier value.
    */
   private void setChangeInfo(RssChangeInfo changeInfo) {
      ((RssFeedRequest)this.provider).changeInfo = changeInfo;
   }

   @Override
   protected RssFeedRequest createProvider() {
      return new RssFeedRequest((IPtsChannelContext)this.context);
   }

   @Override
   protected void onLoadMoreResult(RssItemsByLoadMore loadMore, DataTriggerParam param) {
      this.setChangeInfo(loadMore.getChangeInfo());
   }

   @Override
   protected void onRefreshResult(RssItemsByRefresh refresh, DataTriggerParam param) {
      this.setChangeInfo(refresh.getChangeInfo());
   }
}
