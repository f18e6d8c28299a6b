package com.tencent.reading.rss.special3.audio;

/**
 * 一个可被叫停的音频播放器。AudioFocusRegistry 用 getName 认出它，另一个播放器开始播放时调 stopAndRelease。
 */
public interface PlaybackControllable {

    String getName();

    void stopAndRelease();
}
