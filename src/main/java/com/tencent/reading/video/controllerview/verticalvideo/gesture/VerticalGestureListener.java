/*
 * Routes taps on the vertical video controller: while the view is in controller mode 2, single and
 * double taps go to the presenter's event listener and are reported as handled. In any other mode,
 * or when no view is attached, the base listener's handling applies. A tap is still consumed in
 * mode 2 even when no listener is set.
 */
package com.tencent.reading.video.controllerview.verticalvideo.gesture;

import android.view.MotionEvent;

import com.tencent.reading.video.controllerview.verticalvideo.controller.VerticalVideoControllerView;
import com.tencent.reading.video.controllerview.verticalvideo.controller.VerticalVideoPresenter;
import com.tencent.thinker.framework.core.video.player.ui.gesture.AbsGestureDetectorListener;

public class VerticalGestureListener extends AbsGestureDetectorListener<VerticalVideoControllerView> {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (isSingleTapEnabled()) {
            // The cast relies on the view's presenter being a VerticalVideoPresenter, which is the
            // type VerticalVideoControllerView.createPresenter returns.
            if (controllerView.getControllerPresenter() != null
                    && ((VerticalVideoPresenter) controllerView.getControllerPresenter()).getListener() != null) {
                ((VerticalVideoPresenter) controllerView.getControllerPresenter()).getListener().onSingleTapConfirmedManually(motionEvent);
            }
            return true;
        } else {
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (isDoubleTapEnabled()) {
            if (controllerView.getControllerPresenter() != null
                    && ((VerticalVideoPresenter) controllerView.getControllerPresenter()).getListener() != null) {
                ((VerticalVideoPresenter) controllerView.getControllerPresenter()).getListener().onDoubleTapManually(motionEvent);
            }
            return true;
        } else {
            return super.onDoubleTap(motionEvent);
        }
    }

    // Tap handling is taken over only in controller mode 2
    public boolean isSingleTapEnabled() {
        return controllerView != null && controllerView.getControllerMode() == 2;
    }

    public boolean isDoubleTapEnabled() {
        // Uses the same mode-2 rule as single taps, so both kinds of tap are taken over together.
        return controllerView != null && controllerView.getControllerMode() == 2;
    }
}
