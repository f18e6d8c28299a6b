package com.tencent.reading.cache;

/**
 * Told by {@link RssChannelManager} when a login that a subscription waited on has finished.
 */
public interface RssLoginListener {
    void onLoginResult(int loginFrom);
}
