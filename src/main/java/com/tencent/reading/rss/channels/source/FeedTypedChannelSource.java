/*
 * Adds a fixed feed type to BaseChannelInfo. channelId is used as the server id, and the channel
 * id is read back from it.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

public class FeedTypedChannelSource extends BaseChannelInfo implements ChannelFeedSource {
	private String feedType;

	public FeedTypedChannelSource(Context context, String channelId, String listName, String feedType) {
		super(context, channelId, listName);
		this.feedType = feedType;
	}

	@Override
	public String getFeedType() {
		return feedType;
	}

}
