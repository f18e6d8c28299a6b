/*
 * Immutable value holder grouping a channel, whether it is primary, and a private source id, all
 * fixed at construction.
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * Channel 参数
 */

public class ChannelParams {

    public final boolean primary;
    public final Channel channel;
    private final String sourceId;

    public ChannelParams(boolean primary, Channel channel, String sourceId) {
        this.channel = channel;
        this.primary = primary;
        this.sourceId = sourceId;
    }
}
