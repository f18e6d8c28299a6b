/*
 * Channel source backed by a ChannelInfoHolder. Every getter delegates to the holder except
 * getChannelId, which returns getServerId, so a subclass that overrides getServerId changes the
 * channel id too. getSource yields whatever the holder builds.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;

public abstract class BaseChannelInfo implements ChannelSource {

	private ChannelInfoHolder delegate;

    public BaseChannelInfo(final Context context, final String serverId, final String listName) {
		delegate = new ChannelInfoHolder(context, serverId, listName);
	}

    @Override
    public String getServerId() {
        return delegate.getServerId();
    }

    @Override
    public String getChannelId() {
        return getServerId();
    }

    @Override
    public String getListName() {
        return delegate.getListName();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public PtsChannelSource getSource() {
        return delegate.getSource();
    }

    @Override
	public Channel getChannel() {
		return delegate.getChannel();
	}

}
