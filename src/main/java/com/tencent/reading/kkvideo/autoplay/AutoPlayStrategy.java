/*
 * Contract for deciding whether a video may start playing automatically.
 */
package com.tencent.reading.kkvideo.autoplay;

/**
 * 自动播放判断的接口
 */
public interface AutoPlayStrategy {
    boolean shouldAutoPlay(boolean ignorePermission);
}
