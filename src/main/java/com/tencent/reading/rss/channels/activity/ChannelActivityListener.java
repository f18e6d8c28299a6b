/*
 * The one callback a page implements to learn which channel was picked in a channel list.
 */
package com.tencent.reading.rss.channels.activity;

import com.tencent.reading.rss.channels.channel.Channel;

/**
 * 频道列表里选中（添加）一个频道后通知所在的页面
 */
public interface ChannelActivityListener {

    void onChannelSelected(Channel channel);
}
