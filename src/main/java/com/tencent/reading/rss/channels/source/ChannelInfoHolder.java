/*
 * Stores the context, server id and list name that a channel source needs. At construction it
 * makes a fresh Channel whose server id is that id.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

public final class ChannelInfoHolder implements ChannelSource {
	private Channel channel;
	private Context context;
	private String serverId;

	private String listName;

	public ChannelInfoHolder(final Context context, final String serverId, final String listName) {
		this.context = context;
		this.serverId = serverId;
		this.listName = listName;
		createChannel(serverId);
	}

	@Override
	public String getServerId() {
		return serverId;
	}

	@Override
	public String getListName() {
		return listName;
	}

	@Override
	public String getChannelId() {
		return serverId;
	}

	@Override
	public Channel getChannel() {
		return channel;
	}

	@Override
	public Context getContext() {
		return context;
	}

	private void createChannel(final String channelId) {
		Channel channel = new Channel();
		channel.setServerId(channelId);
		this.channel = channel;
	}

	@Override
	public PtsChannelSource getSource() {
		// A new source is built on each call through the three-argument constructor, so this
		// holder's list name becomes the feed type and the list name becomes "channel_list". The
		// server id passes through ChannelDataStore.resolveChannelId.
		return new KuaibaoChannelSource(context, getChannel(), getListName());
	}
}
