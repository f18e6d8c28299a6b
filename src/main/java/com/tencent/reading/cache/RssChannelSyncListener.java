package com.tencent.reading.cache;

/**
 * Told by {@link RssChannelManager} when a sync of the subscribed channels has finished, with the
 * number of channels subscribed after it.
 */
public interface RssChannelSyncListener {
    void onResult(int returnCode);
}
