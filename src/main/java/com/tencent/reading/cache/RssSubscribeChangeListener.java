package com.tencent.reading.cache;

/**
 * Told by {@link RssChannelManager} when the list of subscribed channels changes.
 */
public interface RssSubscribeChangeListener {
    void onChannelListChanged();
}
