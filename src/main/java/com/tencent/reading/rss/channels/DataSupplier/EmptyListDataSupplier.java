/*
 * A ChannelSupplier that holds no data and takes no action: triggers, listeners, resets and state
 * calls are ignored, and every query returns false. loadDefault returns a wrapper marked as coming
 * from the network with fetch type FETCH_NONE and no items added. The context argument is not
 * kept.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

import io.reactivex.Observable;

public final class EmptyListDataSupplier implements ChannelSupplier<ChannelListResultWrapper> {
   public EmptyListDataSupplier(IPtsChannelContext context) {
   }

   @Override
   public void clearData() {
   }

   /**
    * No position is reported as loadable.
    */
   @Override
   public boolean canLoadAt(int position) {
      return false;
   }

   @Override
   public ChannelListResultWrapper loadDefault() {
      // The third argument is 0, the same slot that readDataImpl fills with the direction flag.
      return ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_NET, ChannelFetchType.FETCH_NONE, 0);
   }

   /**
    * Returns null instead of a stream, so a caller must test for null before subscribing.
    */
   @Override
   public Observable<io.reactivex.Notification<ChannelListResultWrapper>> getResultStream() {
      return null;
   }

   @Override
   public boolean hasChannel(String channelId) {
      return false;
   }

   @Override
   public boolean hasDataFor(String channelId) {
      return false;
   }

   @Override
   public boolean hasMoreData() {
      return false;
   }

   @Override
   public void notifyChannelState(String channelId, boolean state) {
   }

   @Override
   public void trigger(DataTriggerParam param) {
   }

   @Override
   public void release() {
   }

   @Override
   public void setListener(ChannelLoadCallback callback) {
   }

   @Override
   public void onItemChanged(Item item) {
   }

   @Override
   public void refreshNow() {
   }

   @Override
   public void reset() {
   }

   @Override
   public void setChannelInfo(String first, String second, String third) {
   }

   @Override
   public void setFetchParams(ChannelController controller) {
   }
}
