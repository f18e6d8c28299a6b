package com.tencent.reading.bixin.tab;

import androidx.fragment.app.Fragment;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * The short-video tab's subscription page (index 0 of ChannelManager): SubTabDefaults' channel,
 * and the page SubTab builds.
 */
public class SubChannelPage extends ChannelPage<Channel, Fragment> {

    public SubChannelPage() {
        this.channel = SubTabDefaults.createChannel();
    }

    @Override
    public String getTitle() {
        return channel.getChannelName();
    }

    @Override
    public Fragment createPage() {
        return new SubTab().buildFragment();
    }
}
