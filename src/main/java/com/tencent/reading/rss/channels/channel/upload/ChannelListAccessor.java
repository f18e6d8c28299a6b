/*
 * Package-private ChannelListSource that passes reads and saves of the change-channel list
 * straight to ChannelsDataManager. SubChannelReporter uses it as the baseline it compares against.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;

import java.util.List;

/**
 * 形式上代理一下，实际上还是访问 ChannelsDataManager
 */
final class ChannelListAccessor implements ChannelListSource {

    @Override
    public List<Channel> getChannels() {
        return ChannelsDataManager.getChangeChannels();
    }

    @Override
    public void saveChannels(List<Channel> channels) {
        ChannelsDataManager.saveChangeChannels(channels);
    }
}
