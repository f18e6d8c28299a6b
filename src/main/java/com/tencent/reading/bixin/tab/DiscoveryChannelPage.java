package com.tencent.reading.bixin.tab;

import androidx.fragment.app.Fragment;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * The short-video tab's discovery page (kb_news_discovery, index 1 of ChannelManager):
 * DiscoveryTabDefaults' channel, and the video pager VideoTab builds for that id.
 */
public class DiscoveryChannelPage extends ChannelPage<Channel, Fragment> {

    public DiscoveryChannelPage() {
        this.channel = DiscoveryTabDefaults.createChannel();
    }

    @Override
    public String getTitle() {
        return channel.getChannelName();
    }

    @Override
    public Fragment createPage() {
        return new VideoTab().buildFragment();
    }
}
