/*
 * Holds a channel, its id and a refresh flag, each assigned once in the constructor and final from
 * then on.
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.reading.rss.channels.channel.Channel;

public class ChannelRequestParams {
    private final Channel channel;
    private final boolean isRefresh;
    private final String channelId;

    public ChannelRequestParams(boolean isRefresh, Channel channel, String channelId) {
        this.channel = channel;
        this.isRefresh = isRefresh;
        this.channelId = channelId;

    }
}
