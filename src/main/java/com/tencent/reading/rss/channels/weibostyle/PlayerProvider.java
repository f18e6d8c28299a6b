package com.tencent.reading.rss.channels.weibostyle;

import com.tencent.reading.videotab.listener.VideoPlayHost;

/**
 * 用于微博样式列表，提供视频播放器
 */
public interface PlayerProvider {
    /**
     * 获取视频播放引用
     */
    VideoPlayHost getPlayer();
}
