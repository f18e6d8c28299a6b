/*
 * Channel source that also names a feed type; getSource keeps the PtsChannelSource return type.
 */
package com.tencent.reading.rss.channels.source;

public interface ChannelFeedSource extends ChannelSource {
	public String getFeedType();

	@Override
	public PtsChannelSource getSource();
}
