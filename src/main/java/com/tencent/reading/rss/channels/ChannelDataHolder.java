package com.tencent.reading.rss.channels;

import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;

/**
 * Plain holder of adapter, data and an enabled flag that starts true. Not synchronized.
 */
public class ChannelDataHolder<T> {
    private CompositeFeedListAdapter<? extends ChannelListAdapter2> adapter;
    private T data;
    private boolean enabled = true;

    public CompositeFeedListAdapter<? extends ChannelListAdapter2> getAdapter() {
        return this.adapter;
    }

    public void setAdapter(CompositeFeedListAdapter<? extends ChannelListAdapter2> compositeFeedListAdapter) {
        this.adapter = compositeFeedListAdapter;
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
