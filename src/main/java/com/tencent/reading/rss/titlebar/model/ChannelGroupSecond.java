/*
 * Holds a group name and its channel list; both fields are final, and the list is stored as passed
 * rather than copied.
 */
package com.tencent.reading.rss.titlebar.model;

import com.tencent.reading.rss.channels.channel.Channel;

import java.util.List;

public class ChannelGroupSecond {
    public final String name;
    public final List<Channel> channels;

    public ChannelGroupSecond(String name, List<Channel> channels) {
        this.name = name;
        this.channels = channels;
    }
}
