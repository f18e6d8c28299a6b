/*
 * Holds a channel list, the selected channel and a channel id; isValid is true only when the list
 * is non-empty and a channel is set.
 */
package com.tencent.reading.video.immersive.flimtv.data;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.CollectionUtils;

import java.util.List;

public class FilmTvChannelData {

    public List<Channel> channels;

    public String channelId;

    public Channel channel;

    public boolean isValid() {
        return !CollectionUtils.isEmpty(channels)
                && channel != null;
    }
}
