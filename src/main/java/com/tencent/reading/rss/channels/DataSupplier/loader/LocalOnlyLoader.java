/*
 * Loads only from local files: it loads the first or second cache file for the request, reads the
 * page through readDataImpl with the request's fields, and returns null when the file load fails.
 * switchStrategy does nothing, so this strategy never swaps itself out.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;

public class LocalOnlyLoader extends ChannelLoadStrategy {
   public LocalOnlyLoader(BaseListItemsCache cache) {
      super(cache);
   }

   @Override
   public ChannelListResultWrapper load(ChannelLoadRequest request) {
      boolean loaded;
      if(request.isFirstScreen) {
         loaded = this.cache.loadFirstFile(request.tag);
      } else {
         loaded = this.cache.loadSecondFile(request.tag);
      }

      ChannelListResultWrapper result;
      if(loaded) {
         result = this.cache.readDataImpl(request.startIndex, request.isForward, request.count, request.idList, request.fetchType, request.needUpdateIndex, request.tag);
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public void switchStrategy(boolean filesLoaded) {
   }
}
