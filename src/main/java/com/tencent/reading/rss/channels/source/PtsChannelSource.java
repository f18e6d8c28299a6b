package com.tencent.reading.rss.channels.source;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;

/**
 * A channel source that carries a feed type and an optional PtsBizContext session.
 */
public interface PtsChannelSource extends ChannelSource {

	public String getFeedType();

	public PtsBizContext getPtsSession();


	@Override
	public Channel getChannel();
}
