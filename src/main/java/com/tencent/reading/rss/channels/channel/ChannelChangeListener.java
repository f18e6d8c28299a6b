/*
 * Callback contract for channel list events: replacement at an order, moves, selection changes and
 * a boolean filter query, each tagged fromUser.
 */
package com.tencent.reading.rss.channels.channel;

public interface ChannelChangeListener {
    void onChannelChanged(int order, Channel oldChannel, Channel newChannel, boolean fromUser);

    void onChannelMoved(Channel channel, int from, int to, boolean fromUser);

    boolean onChannelFilter(Channel channel, boolean fromUser);

    void onSelectChanged(boolean selected, Channel channel, int order, boolean fromUser);
}
