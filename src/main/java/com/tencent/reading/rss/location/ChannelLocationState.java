/*
 * Holds one shared, eagerly created ChannelCity that pairs a channel with its city. Callers assign
 * current directly, clear resets it to null, and isCurrentChannel compares a given channel against
 * it.
 */
package com.tencent.reading.rss.location;

import com.tencent.reading.house.model.City;
import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 维护频道city变化状态
 */
public class ChannelLocationState {

    private static final ChannelLocationState INSTANCE = new ChannelLocationState();

    private ChannelLocationState() {
    }

    public static ChannelLocationState getInstance() {
        return INSTANCE;
    }

    public ChannelCity current;

    public static class ChannelCity {
        public Channel channel;
        public City city;

        public ChannelCity() {
        }

        public ChannelCity(Channel channel, City city) {
            this.channel = channel;
            this.city = city;
        }
    }

    public void clear() {
        current = null;
    }

    /**
     * Returns false for a null argument or when nothing is current; otherwise the result comes
     * from Channel.equals against current.channel.
     */
    public boolean isCurrentChannel(Channel channel) {
        if (channel == null) {
            return false;
        }
        if (current == null) {
            return false;
        }
        return channel.equals(current.channel);
    }
}
