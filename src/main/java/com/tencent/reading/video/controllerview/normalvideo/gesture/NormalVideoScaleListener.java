/*
 * Switches the controller mode when a pinch ends: spreading the fingers requests the mode
 * ControllerUtils picks for the current item, and pinching in requests mode 0. The request goes
 * through the presenter's listener only when the mode would change and a presenter and listener
 * exist; the other callbacks keep the base behaviour.
 */
package com.tencent.reading.video.controllerview.normalvideo.gesture;

import android.view.ScaleGestureDetector;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.gesture.AbsScaleGestureDetectorListener;

public class NormalVideoScaleListener extends AbsScaleGestureDetectorListener<NormalVideoControllerView> {

    public NormalVideoScaleListener() {
        super();
    }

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
            // Only a factor above 1 counts as spreading, so a factor of exactly 1 also maps to
            // mode 0.
            final int targetMode = detector.getScaleFactor() > 1 ? ControllerUtils.getModeForItem(controllerView.getItem()) :
                    0;

            if (controllerView.getControllerMode() != targetMode
                    && controllerView.getControllerPresenter() != null
                    && controllerView.getControllerPresenter().getListener() != null) {

                controllerView.getControllerPresenter().getListener().onSetControllerMode(targetMode);
            }
        }
        super.onScaleEnd(detector);
    }
}
