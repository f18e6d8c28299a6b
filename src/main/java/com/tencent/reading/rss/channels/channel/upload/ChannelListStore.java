/*
 * Default channel store that keeps the last reported channel list through ChannelDataStore's
 * report-change read and write methods.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelDataStore;

import java.util.List;

final class ChannelListStore implements ChannelStore {

    @Override
    public void saveChannels(List<Channel> channels) {
        ChannelDataStore.writeReportChangeChannels(channels);
    }

    @Override
    public List<Channel> loadChannels() {
        return ChannelDataStore.readReportChangeChannels();
    }
}
