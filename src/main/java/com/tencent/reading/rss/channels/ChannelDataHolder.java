/*
 * Bundles a combined feed adapter with a typed data value and an enabled flag through plain
 * getters and setters with no checks, so the adapter and data stay null until set.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;

public class ChannelDataHolder<T> {
    private CombinedFeedAdapter<? extends ChannelListAdapter> adapter;
    private T data;
    /**
     * Starts true, so a new holder counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public CombinedFeedAdapter<? extends ChannelListAdapter> getAdapter() {
        return this.adapter;
    }

    public void setAdapter(CombinedFeedAdapter<? extends ChannelListAdapter> combinedFeedAdapter) {
        this.adapter = combinedFeedAdapter;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
