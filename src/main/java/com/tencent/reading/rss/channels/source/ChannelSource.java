/*
 * Base contract for channel sources: ids, list name, context, the channel itself, and a
 * PtsChannelSource view of it.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

public interface ChannelSource {

    public String getServerId();

    public String getListName();

    public String getChannelId();

    public Context getContext();

    public PtsChannelSource getSource();

    public Channel getChannel();
}
