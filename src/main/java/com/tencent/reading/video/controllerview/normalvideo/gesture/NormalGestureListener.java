/*
 * Turns touches on a NormalVideoControllerView into controller actions. onDown stamps the time.
 * onScroll classifies each drag once, as a horizontal seek or a vertical volume or brightness
 * drag, keeps the result in gestureMode and drives the matching overlay. reset closes the overlay
 * or schedules the seek, then clears the mode. Drags act only in fullscreen and at least 250 ms
 * after the down. Taps go to the presenter's listener in fullscreen or while locked.
 */
package com.tencent.reading.video.controllerview.normalvideo.gesture;

import android.view.MotionEvent;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.gesture.ViewGestureListener;

public class NormalGestureListener extends ViewGestureListener<NormalVideoControllerView> {
    /**
     * Wall-clock time of the latest onDown, read by isScrollAllowed, and zero before the first
     * touch.
     */
    protected long lastDownTime = 0;

    @Override
    public boolean onDown(MotionEvent e) {
        // Each touch starts unclassified. Returning true is needed for GestureDetector to deliver
        // the rest of the touch's events.
        gestureMode = 0;
        scrolling = false;
        lastDownTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Within the first 250 ms or outside fullscreen, the gesture stays unclassified and only
        // the superclass sees it.
        if (!isScrollAllowed()) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        float absX = Math.abs(distanceX);
        float absY = Math.abs(distanceY);

        float down = e1.getY();
        float up = e2.getY();

        // gesture modes: 0 none, 1 volume (right half), 2 brightness (left half), 3 seek
        switch (gestureMode) {
            case 0:
                // The ratio is the tangent of the step's slope, and below tan(20°), about 0.364,
                // it counts as horizontal. For distanceX 10 and distanceY 3 the ratio 0.3 picks
                // seek. A purely vertical step (absX 0) gets Float.MAX_VALUE and goes to the
                // vertical branch.
                float angle = absX > 0 ? absY / absX : Float.MAX_VALUE;
                if (absX > 0 && angle < Math.tan(20 * Math.PI / 180)) {
                    scrolling = true;
                    gestureMode = 3;
                } else {
                    scrolling = true;
                    gestureMode = e1.getX() < controllerView.getWidth() / 2f
                            ? 2 : 1;
                }
                break;
            case 2:
            case 1:
                // delta is measured from the original down point, not the last step, and is
                // positive when the finger has moved up. With a height of 1000 it must pass 20 px
                // before anything changes. A 100 px upward drag then passes 0.1 to the adjust
                // call.
                float delta = down - up;
                if (Math.abs(delta) / controllerView.getHeight() > 0.02f) {
                    controllerView.inflateVerticalScrollView();
                    if (controllerView.controlsShowing) {
                        controllerView.toggleVisibility();
                    }
                    if (gestureMode == 1) {
                        if (controllerView.getBottomBar() != null)
                            controllerView.getBottomBar().setVoiceState(false);
                        controllerView.verticalScrollView.adjustVolume(delta / controllerView.getHeight());
                    } else {
                        controllerView.verticalScrollView.adjustBrightness(delta / controllerView.getHeight());
                        // Brightness returns here without calling super.onScroll, whereas volume
                        // falls through to it.
                        return true;
                    }
                }
                break;
            case 3:
                // distanceX is the previous x minus the current x, so a negative value means the
                // finger moved right and seekStep receives true. Steps of 1.5 px or less are
                // ignored.
                if (Math.abs(distanceX) > 1.5f) {
                    controllerView.inflateScrollSeekView();
                    if (controllerView.controlsShowing) {
                        controllerView.toggleVisibility();
                    }
                    controllerView.scrollSeekView.seekStep(distanceX < 0);
                }
                break;
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (canHandleSingleTap()) {
            if (controllerView.getControllerPresenter() != null
                    && controllerView.getControllerPresenter().getControllerListener() != null) {
                controllerView.getControllerPresenter().getControllerListener().onSingleTapConfirmedManually(e);
            }
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (canHandleDoubleTap()) {
            if (controllerView.getControllerPresenter() != null
                    && controllerView.getControllerPresenter().getControllerListener() != null) {
                controllerView.getControllerPresenter().getControllerListener().onDoubleTapManually(e);
            }
            return true;
        }
        return super.onDoubleTap(e);
    }

    /**
     * Finishes whatever gesture was classified. A vertical drag hides its overlay, a seek drag
     * hands off to scheduleSeek, and mode 0 only clears the flags.
     */
    public void reset() {
        if (controllerView != null) {
            switch (gestureMode) {
                case 2:
                case 1:
                    if (controllerView.verticalScrollView != null) {
                        controllerView.verticalScrollView.hide();
                    }
                    break;
                case 3:
                    if (controllerView.scrollSeekView != null) {
                        controllerView.scrollSeekView.scheduleSeek();
                    }
                    break;
            }
        }
        scrolling = false;
        gestureMode = 0;
    }

    public boolean canHandleSingleTap() {
        // Taps count only when no drag has been classified during this touch, and only in
        // fullscreen or while locked.
        return !scrolling && controllerView != null && (locked
                || ControllerUtils.isFullscreenMode(controllerView.getControllerMode()));
    }

    public boolean canHandleDoubleTap() {
        return !scrolling && controllerView != null && (locked
                || ControllerUtils.isFullscreenMode(controllerView.getControllerMode()));
    }

    public boolean isScrollAllowed() {
        long lastDownTime = this.lastDownTime;
        long currentTime = System.currentTimeMillis();
        long threshold = 250;
        // For example, a down at 1000 ms and a scroll at 1200 ms give 1000 > 950, so the scroll is
        // refused.
        if (lastDownTime > currentTime - threshold) {
            return false;
        }
        return controllerView != null
                && ControllerUtils.isFullscreenMode(controllerView.getControllerMode());
    }
}
