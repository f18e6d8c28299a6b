/*
 * Holds one app-wide pairing of a selected city with its channel, reached through a single
 * instance created when the class loads. Callers set, read, test or clear the pairing, and
 * isLocatedChannel answers false whenever the channel asked about or the stored pairing is null.
 */
package com.tencent.reading.rss.location;

import com.tencent.reading.house.model.City;
import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 关联选中的城市和对应的频道
 */
public class ChannelLocationHolder {

    /**
     * Created eagerly and never replaced, and the private constructor blocks other instances, so
     * getInstance never returns null.
     */
    private final static ChannelLocationHolder instance = new ChannelLocationHolder();

    /**
     * Null until setChannelLocation is called, and null again after clearChannelLocation.
     */
    private ChannelLocation channelLocation;

    private ChannelLocationHolder() {}

    public static ChannelLocationHolder getInstance() {
        return instance;
    }

    public ChannelLocation getChannelLocation() {
        return channelLocation;
    }

    public void setChannelLocation(ChannelLocation channelLocation) {
        this.channelLocation = channelLocation;
    }

    /**
     * 城市和对应的频道
     */
    public static class ChannelLocation {
        public City city;
        public Channel channel;

        public ChannelLocation() {}

        public ChannelLocation(Channel channel, City city) {
            this.channel = channel;
            this.city = city;
        }

    }

    /**
     * 是否为当前关联的频道
     */
    public boolean isLocatedChannel(Channel channel) {
        if (channel == null || channelLocation == null) {
            return false;
        } else {
            // Matching relies on Channel.equals; the stored city plays no part in the answer.
            return channel.equals(channelLocation.channel);
        }
    }

    public void clearChannelLocation(){
        channelLocation = null;
    }
}
