/*
 * Base for video-player gesture handling on the platform's SimpleOnGestureListener. It holds the
 * controller view that gestures act on, an enable flag, and scroll state (active flag and mode)
 * for subclasses to update.
 */
package com.tencent.thinker.framework.core.video.player.ui.gesture;

import android.view.GestureDetector;

import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

/**
 * 视频播放器分层, 手势操作.
 */

public abstract class AbsGestureDetectorListener<T extends BaseVideoControllerView> extends GestureDetector.SimpleOnGestureListener {

    // 滚动手势模式
    private @interface ScrollMode {
    }
    public T controllerView;
    public boolean gestureEnabled;
    protected boolean scrolling = false;
    protected @ScrollMode
    int scrollMode;


}
