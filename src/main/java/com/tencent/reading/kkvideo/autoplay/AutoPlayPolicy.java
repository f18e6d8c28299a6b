/*
 * Single-method contract deciding whether a video may start playing automatically.
 */
package com.tencent.reading.kkvideo.autoplay;

public interface AutoPlayPolicy {

    /**
     * 是否能自动播放
     */
    boolean shouldAutoPlay(boolean isFullScreen);
}
