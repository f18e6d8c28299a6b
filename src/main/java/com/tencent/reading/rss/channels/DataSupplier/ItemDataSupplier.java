/*
 * Supplies channel data through an RssContextRequest built from the channel context;
 * createProvider delegates to createContextProvider. The raw ChannelDataSupplier2 type leaves the
 * data types unchecked.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.contentprovider.RssContextRequest;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

public final class ItemDataSupplier extends ChannelDataSupplier2 {
   public ItemDataSupplier(IPtsChannelContext context) {
      super(context);
   }

   protected RssContextRequest createContextProvider() {
      return new RssContextRequest((IPtsChannelContext)this.context);
   }

   @Override
   protected ContentProvider2 createProvider() {
      return this.createContextProvider();
   }
}
