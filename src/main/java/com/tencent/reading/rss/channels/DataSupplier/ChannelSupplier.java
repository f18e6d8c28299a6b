/*
 * Contract for a channel data source: trigger an immediate refresh, take fetch and channel
 * settings, and report which channels have data.
 */
package com.tencent.reading.rss.channels.DataSupplier;


public interface ChannelSupplier<D> extends ExtendedDataCallback<D> {

    void refreshNow();

    void setFetchParams(ChannelController refreshParams);

    void setChannelInfo(String channelId, String city, String channelKey);

    boolean hasChannel(String channel);

    boolean hasDataFor(String channel);

}
