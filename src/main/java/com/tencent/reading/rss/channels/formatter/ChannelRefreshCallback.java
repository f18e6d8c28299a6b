/*
 * Receives a refresh outcome as a boolean together with a position id string.
 */
package com.tencent.reading.rss.channels.formatter;

public interface ChannelRefreshCallback {
    public void onRefreshResult(boolean result,String posId);
}
