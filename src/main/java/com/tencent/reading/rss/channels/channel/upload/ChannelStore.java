/*
 * Contract for persisting a channel list and reading it back later.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.reading.rss.channels.channel.Channel;

import java.util.List;

/**
 * 频道存储接口
 */
public interface ChannelStore {

    void saveChannels(List<Channel> channels);

    List<Channel> loadChannels();
}
