package com.tencent.reading.rss;

import com.tencent.reading.cache.RssSubscribeChangeListener;

/**
 * When the subscribed channels change, the add screen re-reads which rows are subscribed.
 */
public class ChannelCacheListener implements RssSubscribeChangeListener {

    private final RssAddBaseActivity activity;

    public ChannelCacheListener(RssAddBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelListChanged() {
        activity.refreshSubscribedState();
    }
}
