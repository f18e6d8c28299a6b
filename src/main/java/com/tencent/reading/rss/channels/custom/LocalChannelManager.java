/*
 * Lazily created singleton holding the local-type channels, which are fetched from
 * ChannelsDatasManager when the instance is built.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;

import com.tencent.reading.house.model.City;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;

import java.util.List;

public class LocalChannelManager {
    private List<Channel> localChannels = ChannelsDatasManager.getInstance().getChannelsOfType(ChannelType.LOCAL_CHANNEL);

    private static class InstanceHolder {
        /**
         * The holder class is loaded, and the instance built, only on the first getInstance call.
         */
        public static final LocalChannelManager INSTANCE = new LocalChannelManager();
    }

    private LocalChannelManager() {
    }

    public static LocalChannelManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null for any context, so callers must handle a missing city.
     */
    public City getCity(Context context) {
        return null;
    }
}
