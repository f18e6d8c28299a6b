/*
 * Per-channel holder of a feed adapter, an enabled flag defaulting to true, and one generic value.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;

public class ChannelState<T> {
	public CombinedFeedAdapter<? extends ChannelListAdapter> feedList;

	public boolean enabled = true;

	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
