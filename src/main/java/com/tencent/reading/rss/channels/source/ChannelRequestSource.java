/*
 * Channel source that can produce the field holder for its request through buildRequest.
 */
package com.tencent.reading.rss.channels.source;

public interface ChannelRequestSource extends ChannelSource {

	public ChannelRequestBuilder buildRequest();
}
