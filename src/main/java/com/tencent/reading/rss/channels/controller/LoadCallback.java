package com.tencent.reading.rss.channels.controller;

/**
 * 列表控制器交给formatter的加载状态：重置、频道可见性、能否在某位置加载、是否还有更多
 */
public interface LoadCallback {
    void reset();

    void notifyChannelState(String channelId);

    boolean canLoadAt(int index);

    boolean hasMoreData(String channelId);
}
