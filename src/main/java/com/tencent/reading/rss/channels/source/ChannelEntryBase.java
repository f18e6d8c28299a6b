/*
 * Base for channel sources that also build requests. All channel data is delegated to a
 * ChannelInfoHolder, and subclasses supply buildRequest and set sourceKey.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

public abstract class ChannelEntryBase implements ChannelRequestSource {
	/**
	 * Subclass constructors set this to the prefix they put before the server id.
	 */
	protected String sourceKey;
	private ChannelInfoHolder delegate;
    public ChannelEntryBase(final Context context, final String serverId, final String listName) {
		delegate = new ChannelInfoHolder(context, serverId, listName);
	}

	@Override
	public Channel getChannel() {
		return delegate.getChannel();
	}

    @Override
    public String getListName() {
        return delegate.getListName();
    }

    @Override
    public String getChannelId() {
        // Unlike BaseChannelInfo, this asks the holder directly, so a getServerId override does
        // not affect it.
        return delegate.getChannelId();
    }

    @Override
    public String getServerId() {
        return delegate.getServerId();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public PtsChannelSource getSource() {
        return delegate.getSource();
    }
}
