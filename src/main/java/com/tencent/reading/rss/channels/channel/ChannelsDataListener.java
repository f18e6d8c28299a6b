/*
 * Callbacks for channel list changes: a reset, a channel replaced at a position, moves, selection
 * changes, and a boolean check of a channel.
 */
package com.tencent.reading.rss.channels.channel;

/**
 * 频道数据改变事件监听
 */
public interface ChannelsDataListener {

    /**
     * 数据重置
     */
    void onReset();

    void onChannelChanged(int position, Channel oldChannel, Channel newChannel, boolean isOriginal);

    void onChannelMoved(Channel channel, int from, int to, boolean isOriginal);

    void onChannelSelected(boolean isSelect, Channel channel, int position, boolean isOriginal);

    /**
     * 检查频道
     */
    boolean checkChannel(Channel channel, boolean isOriginal);
}
