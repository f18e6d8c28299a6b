/*
 * Base gesture listener that holds a reference to a controller view, plus scrolling, locked and
 * gesture-mode state that subclasses read and update. The view must be set through
 * setControllerView before any gesture callback uses it.
 */
package com.tencent.thinker.framework.core.video.player.ui.gesture;

import android.view.GestureDetector;

import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

public abstract class ViewGestureListener<T extends BaseVideoControllerView> extends GestureDetector.SimpleOnGestureListener {
    protected T controllerView;
    protected boolean scrolling;
    protected boolean locked;
    /**
     * Starts at 0; subclasses set other values.
     */
    protected int gestureMode = 0;

    public void setControllerView(T controllerView) {
        this.controllerView = controllerView;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
