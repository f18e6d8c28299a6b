/*
 * Contract for mobile-network auto-play: limit checks, play counting and repeat detection.
 */
package com.tencent.reading.kkvideo.autoplay.impl;

/**
 * 针对移动网络的判断，控制播放上限的接口
 */
public interface AutoPlayPolicy {
    boolean shouldAutoPlay(boolean ignorePermission);

    void countMobilePlay();

    boolean isLimitReachedOrRepeated(String videoId);
}
