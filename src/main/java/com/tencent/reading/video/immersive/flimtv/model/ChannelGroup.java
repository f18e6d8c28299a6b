/*
 * Pairs a channel with a channel list; isValid requires a non-null channel and a non-empty list.
 */
package com.tencent.reading.video.immersive.flimtv.model;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class ChannelGroup {
    public String channelId;
    public Channel channel;
    public List<Channel> channels;

    public boolean isValid() {
        return !ListUtils.isEmpty(channels) && channel != null;
    }
}
