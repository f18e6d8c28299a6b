/*
 * Read-only view of an item's layout and playback state, with a reset hook for timing.
 */
package com.tencent.reading.rss.channels.weibo;

/**
 * 存储Item在式样中的全局状态
 */

public interface ItemStatus {

    /**
     * 获得图片长宽比
     *
     * @return w/h
     */
    float getRatio();

    /**
     * 播放时记录视频播放总量
     */
    int getPlayCount();

    /**
     * 重置时间，方便新一次重新计算时间
     */
    void reset();

    int getRowCount();

    int getColumnCount();
}
