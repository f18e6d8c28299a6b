/*
 * Receives a stub's activity, size, offset and cover gaps, plus reset and enter-scroll or
 * enter-layout signals.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

/**
 * 视频状态回调接口
 */
public interface PlayerStateCallback {

    void reset();

    void onActiveChanged(boolean isActive);

    void onScroll(int offsetX, int offsetY);

    void onEnterScroll();

    void onCoverDistance(int top, int bottom);

    void onEnterLayout();

    void onLayoutSize(int width, int height);

}
