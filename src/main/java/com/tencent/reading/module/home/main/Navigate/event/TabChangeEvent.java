/*
 * Immutable event carrying whether a tab became selected, its Channel and that channel's name,
 * each fixed by the constructor in final fields.
 */
package com.tencent.reading.module.home.main.Navigate.event;

import com.tencent.reading.rss.channels.channel.Channel;

public class TabChangeEvent {

    public final boolean selected;

    public final Channel channel;

    public final String channelName;

    public TabChangeEvent(boolean selected, Channel channel, String channelName) {
        this.selected = selected;
        this.channel = channel;
        this.channelName = channelName;
    }
}
