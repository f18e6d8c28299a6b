/*
 * Channel source built around an existing Channel, with a feed type and an optional session. Its
 * constructors chain down to one that resolves the server id from the channel's own id through
 * ChannelDataStore and stores the channel, session and feed type. The shorter forms default the
 * list name to "channel_list" and the session to null.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.util.ChannelDataStore;

public class KuaibaoChannelSource extends BaseChannelInfo implements PtsChannelSource {
	/**
	 * getChannel returns this instead of the holder's channel. getSource is built by the holder
	 * from its own channel, so it does not wrap this instance.
	 */
	private Channel channel;
	private PtsBizContext ptsSession;
	private String feedType;

	public KuaibaoChannelSource(Context context, Channel channel, String feedType) {
		this(context, channel, "channel_list", feedType);
	}

	public KuaibaoChannelSource(final Context context, final Channel channel,
	                            final String listName, final String feedType) {
		this(context, null, channel, listName, feedType);
	}

	public KuaibaoChannelSource(final Context context, final PtsBizContext ptsSession, final Channel channel,
	                            final String listName, final String feedType) {
		// channel must be non-null, since its server id is read before anything is stored.
		super(context, ChannelDataStore.resolveChannelId(channel.getServerId()), listName);
		this.ptsSession = ptsSession;
		this.channel = channel;
		this.feedType = feedType;
	}

	@Override
	public Channel getChannel() {
		return channel;
	}

	@Override
	public String getFeedType() {
		return feedType;
	}

	public static PtsChannelSource createDailyTimeline(Context context){
		Channel channel = ChannelsDatasManager.getInstance().findSelectedChannel("daily_timeline");
		// When no "daily_timeline" channel is selected, this yields null instead of a source.
		if (channel == null) {
			return null;
		}
		return new KuaibaoChannelSource(context,channel,"kuaibao");
	}



	/**
	 * Loads the session on every call. Returns null when the
	 * source was created without a session.
	 */
	@Override
	public PtsBizContext getPtsSession() {
		if (ptsSession != null) {
			ptsSession.ensureLoaded();
		}
		return ptsSession;
	}

}
