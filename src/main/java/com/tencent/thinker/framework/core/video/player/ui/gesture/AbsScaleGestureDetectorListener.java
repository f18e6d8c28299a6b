/*
 * Base for pinch-scale gesture handling in the video player, built on the platform's
 * SimpleOnScaleGestureListener. It holds only the controller view that subclasses act on.
 */
package com.tencent.thinker.framework.core.video.player.ui.gesture;

import android.view.ScaleGestureDetector;

import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

/**
 * 视频播放器分层, 手势操作.
 */

public abstract class AbsScaleGestureDetectorListener<T extends BaseVideoControllerView> extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public T controllerView;

}
