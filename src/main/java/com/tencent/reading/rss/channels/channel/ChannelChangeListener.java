package com.tencent.reading.rss.channels.channel;

/**
 * Channel list events; ChannelsDataManager ORs the onChannelFilter results.
 */
public interface ChannelChangeListener {
    void onChannelChanged(int i, Channel channel, Channel channel2, boolean z);

    void onChannelMoved(Channel channel, int i, int i2, boolean z);

    boolean onChannelFilter(Channel channel, boolean z);

    void onSelectChanged(boolean z, Channel channel, int i, boolean z2);
}
