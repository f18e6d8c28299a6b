/*
 * Supplies comment-style channel data through an RssChannelRequest whose channel id is the
 * readable context's page key, not the channel context's id.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.contentprovider.RssChannelRequest;
import com.tencent.reading.rss.channels.context.IReadableContext;

public final class CommentDataSupplier extends ChannelDataSupplier2<CyItemsByRefresh, RssItemsByLoadMore, RssChannelRequest> {
   public CommentDataSupplier(IReadableContext context) {
      // The provider must already exist when the page key is set, so this relies on the base
      // constructor having filled provider through createProvider.
      super(context.getChannelContext());
      ((RssChannelRequest)this.provider).setChannelId(context.getPageKey());
   }

   @Override
   protected RssChannelRequest createProvider() {
      return new RssChannelRequest();
   }
}
