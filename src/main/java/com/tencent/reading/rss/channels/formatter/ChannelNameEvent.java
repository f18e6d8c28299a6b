/*
 * Event carrying a channel's new name in a public field set at construction.
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ChannelNameEvent extends BaseEvent2 {
    public String channelName;

    public ChannelNameEvent(String channelName) {
        this.channelName = channelName;
    }
}
