/*
 * Extends DataSupplier with per-position load checks, channel state and item change notices, and a
 * reset.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.Item;

public interface ChannelDataCallback<D> extends DataSupplier<D> {
   boolean canLoadAt(int position);

   void notifyChannelState(String channelId, boolean state);

   void onItemChanged(Item item);

   void reset();
}
