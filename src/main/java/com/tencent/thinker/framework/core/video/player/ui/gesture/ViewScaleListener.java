/*
 * Base scale-gesture listener that only holds the controller view its subclasses act on. That view
 * is set through setControllerView and stays null until then.
 */
package com.tencent.thinker.framework.core.video.player.ui.gesture;

import android.view.ScaleGestureDetector;

import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

public abstract class ViewScaleListener<T extends BaseVideoControllerView> extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    protected T controllerView;

    public void setControllerView(T controllerView) {
        this.controllerView = controllerView;
    }

}
