package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.channel.Channel;

import java.util.HashSet;
import java.util.Set;

public class ChannelGroup extends ChannelCategory<Channel> {

    private Set<String> newServerIds;
    public ChannelGroup(String name) {
        super(name);
    }

    @Override
    public Set<String> getKeys() {
        return newServerIds;
    }

    @Override
    public void addItem(Channel channel) {
        super.addItem(channel);
        // Only new channels turn on the red dot and record their server id. The set is created
        // lazily, so getKeys returns null until one arrives.
        if (channel.isNew()) {
            if (newServerIds == null) {
                newServerIds = new HashSet<>();
            }
            showRedDot = true;
            newServerIds.add(channel.getServerId());
        }
    }

}
