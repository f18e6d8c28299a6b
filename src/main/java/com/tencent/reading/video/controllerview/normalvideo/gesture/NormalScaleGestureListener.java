/*
 * Turns the end of a pinch into a controller mode request for a NormalVideoControllerView. onScale
 * and onScaleBegin only delegate to ViewScaleListener.
 */
package com.tencent.reading.video.controllerview.normalvideo.gesture;

import android.view.ScaleGestureDetector;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.gesture.ViewScaleListener;

public class NormalScaleGestureListener extends ViewScaleListener<NormalVideoControllerView> {

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return super.onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (controllerView != null) {
            // Spreading (a last scale factor above 1) asks for the mode that
            // ControllerUtils.getModeForItem gives for the current item, and pinching in asks for
            // mode 0. The listener is told only when that differs from the current mode.
            int controllerMode = detector.getScaleFactor() > 1 ? ControllerUtils.getModeForItem(controllerView.getItem()) : 0;
            if (controllerView.getControllerMode() != controllerMode
                    && controllerView.getControllerPresenter() != null
                    && controllerView.getControllerPresenter().getControllerListener() != null) {
                controllerView.getControllerPresenter().getControllerListener().onSetControllerMode(controllerMode);
            }
        }
        super.onScaleEnd(detector);
    }
}
