/*
 * Adds data clearing and a more-data query to ChannelDataCallback.
 */
package com.tencent.reading.rss.channels.DataSupplier;

public interface ExtendedDataCallback<D> extends ChannelDataCallback<D> {
   void clearData();

   boolean hasMoreData();
}
