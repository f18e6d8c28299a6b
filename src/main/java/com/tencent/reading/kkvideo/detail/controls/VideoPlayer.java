package com.tencent.reading.kkvideo.detail.controls;

/**
 * Playback contract in which each start is keyed by a video id.
 */
public interface VideoPlayer {

    /**
     * 停止播放。
     */
    void stopPlay();

    /**
     * 开始播放。
     *
     * @param vid    视频 id
     * @param isAuto 是否自动播放
     */
    void startPlay(final String vid, boolean isAuto);
}
