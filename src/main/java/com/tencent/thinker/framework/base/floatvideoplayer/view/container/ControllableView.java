package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

/**
 * The content of a MultiModeContainer: the player view that takes the container's mode, cover
 * distance, scale type and taps.
 */
public interface ControllableView {
    void setControllerMode(int mode);

    void setCoverDistance(int top, int bottom);

    void setScaleType(int scaleType);

    /**
     * 单击时调用
     */
    void activate();
}
