package com.tencent.reading.rss.channels.source;

import com.tencent.reading.pts.setup.PtsVafContext;
import com.tencent.reading.rss.channels.channel.Channel;

/**
 * A channel source that carries a feed type and an optional PtsVafContext session.
 */
public interface PtsChannelSource extends ChannelSource {

	public String getFeedType();

	public PtsVafContext getPtsSession();


	@Override
	public Channel getChannel();
}
