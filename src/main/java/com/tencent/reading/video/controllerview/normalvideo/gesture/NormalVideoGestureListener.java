/*
 * Turns touch gestures on the normal video controller into brightness, volume and seek adjustments
 * and into tap callbacks. onDown clears the scrollMode and scrolling state inherited from the base
 * listener and records lastDownTime. The first onScroll of a drag picks a mode from the drag angle
 * and the side where it started, and later scroll events apply that mode to the controller's
 * vertical scroll view or seek view. resetGesture closes the gesture and returns the state to
 * idle. Taps are handled only while no scroll is in progress.
 */
package com.tencent.reading.video.controllerview.normalvideo.gesture;

import android.view.MotionEvent;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.gesture.AbsGestureDetectorListener;

import java.util.ArrayList;

public class NormalVideoGestureListener extends AbsGestureDetectorListener<NormalVideoControllerView> {
    //竖屏放开的
    private ArrayList<Integer> allowedGestureModes;
    /**
     * Time of the last onDown in milliseconds; isGestureReady compares it with the current time.
     */
    protected long lastDownTime;

    /**
     * Only mode 3, seek, is listed, so outside full screen only horizontal seeking survives the
     * check in onScroll; in full screen every mode is kept.
     */
    public NormalVideoGestureListener() {
        allowedGestureModes = new ArrayList<>();
        lastDownTime = 0;
        // 3: 进度
        allowedGestureModes.add(3);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The event is consumed whenever a double tap is allowed, but it reaches onGestureEvent
        // only if a presenter and its listener exist.
        if (isDoubleTapAllowed()) {
            if (controllerView.getControllerPresenter() != null
                    && controllerView.getControllerPresenter().getListener() != null) {
                controllerView.onGestureEvent(e);
            }
            return true;
        } else {
            return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch clears the previous mode so the next onScroll picks a fresh one.
        scrollMode = 0;
        scrolling = false;
        lastDownTime = System.currentTimeMillis();
        // Returning true claims the down event, so the detector keeps delivering scroll and tap
        // events for this touch.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // With tapTimeout at zero, this fails only when lastDownTime is later than the current
        // clock, so scrolling normally proceeds once controllerView is set.
        if (!isGestureReady()) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 常规化，让距离数值都是正的，方向由模式来决定
        float absDx = Math.abs(distanceX);
        float absDy = Math.abs(distanceY);

        float firstY = e1.getY();
        float currentY = e2.getY();

        boolean fullScreen = isFullScreen();
        // 0: 空闲, 1: 音量, 2: 亮度, 3: 进度
        switch (scrollMode) {
            // The constant is 20 degrees in radians, whose tangent is about 0.364; dx 10 and dy 3
            // give 0.3 and choose seek, while dx 10 and dy 5 give 0.5 and choose a vertical mode,
            // as does any move with absDx 0.
            case 0:
                // 与水平方向夹角小于20度时视为调节进度
                if (absDx > 0 && absDy / absDx < Math.tan(0.3490658503988659)) {
                    scrolling = true;
                    scrollMode = 3;
                } else {
                    scrolling = true;
                    // A vertical drag starting in the left half of the view adjusts brightness
                    // (2), one in the right half adjusts volume (1).
                    scrollMode = e1.getX() < controllerView.getWidth() / 2.0f ? 2 : 1;
                }

                // A mode that is not allowed outside full screen is dropped back to idle, so the
                // next scroll event tries to pick a mode again.
                if (!fullScreen && !allowedGestureModes.contains(scrollMode)) {
                    scrolling = false;
                    scrollMode = 0;
                }

                break;
            case 2:

                // deltaY is measured from where the drag began, not from the last step, and is
                // positive when the finger has moved up.
                float deltaY = firstY - currentY;
                float percent = Math.abs(deltaY) / (float) controllerView.getHeight();
                // Moves of 2% of the view height or less are ignored; on a 500 px tall view the
                // finger must travel more than 10 px.
                if (percent > 0.02f) {
                    controllerView.inflateVerticalScrollView();
                    if (((NormalVideoControllerView) controllerView).controlsShowing) {
                        controllerView.toggleVisibility();
                    }

                    // 调节音量、亮度
                    ((NormalVideoControllerView) controllerView).verticalScrollView.adjustBrightness(deltaY / (float) controllerView.getHeight());
                    // Brightness returns here without calling the base onScroll, unlike the volume
                    // and seek branches.
                    return true;
                }

                break;
            case 1:
                float deltaY1 = firstY - currentY;
                float percent1 = Math.abs(deltaY1) / (float) controllerView.getHeight();
                if (percent1 > 0.02f) {
                    controllerView.inflateVerticalScrollView();
                    if (((NormalVideoControllerView) controllerView).controlsShowing) {
                        controllerView.toggleVisibility();
                    }

                    if (controllerView.getBottomBar() != null) {
                        // The bottom bar's voice state is set to false before the volume is
                        // changed.
                        controllerView.getBottomBar().setVoiceState(false);
                    }
                    // 调节音量、亮度
                    ((NormalVideoControllerView) controllerView).verticalScrollView.adjustVolume(deltaY1 / (float) controllerView.getHeight());
                }
                break;
            case 3:
                // distanceX is the last step's movement, previous minus current, so moving right
                // gives a negative value and seekStep receives true; steps of 1.5 px or less are
                // ignored.
                if (Math.abs(distanceX) > 1.5f) {
                    controllerView.inflateScrollSeekView();
                    if (((NormalVideoControllerView) controllerView).controlsShowing) {
                        controllerView.toggleVisibility();
                    }
                    // 调节进度
                    ((NormalVideoControllerView) controllerView).scrollSeekView.seekStep(distanceX < 0);
                }
                break;
            default:
                break;

        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Like onDoubleTap, the tap is consumed whenever it is allowed, but it reaches the
        // listener only if a presenter and listener exist.
        if (isSingleTapAllowed()) {
            if (controllerView.getControllerPresenter() != null
                    && controllerView.getControllerPresenter().getListener() != null) {
                controllerView.getControllerPresenter().getListener().onSingleTapConfirmedManually(e);
            }
            return true;
        } else {
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Brightness and volume gestures hide the vertical view and a seek gesture asks the seek view
     * to schedule its seek; the state is cleared even when controllerView is null.
     */
    public void resetGesture() {
        if (controllerView != null) {
            switch (scrollMode) {
                case 1:
                case 2:
                    if (((NormalVideoControllerView) controllerView).verticalScrollView != null) {
                        ((NormalVideoControllerView) controllerView).verticalScrollView.hide();
                    }
                    break;
                case 3:
                    if (((NormalVideoControllerView) controllerView).scrollSeekView != null) {
                        ((NormalVideoControllerView) controllerView).scrollSeekView.scheduleSeek();
                    }
                    break;
                default:
                    break;
            }

        }


        scrolling = false;
        scrollMode = 0;
    }

    public boolean isSingleTapAllowed() {
        // A tap needs no active scroll, a controller view, and either gestures enabled or
        // full-screen mode.
        return !scrolling && controllerView != null && (gestureEnabled || isFullScreen());
    }

    public boolean isFullScreen() {
        // Dereferences controllerView, so callers must check it for null first, as the tap checks
        // and isGestureReady do.
        return ControllerUtils.isFullscreenMode(controllerView.getControllerMode());
    }

    public boolean isDoubleTapAllowed() {
        return !scrolling && controllerView != null && (gestureEnabled || isFullScreen());
    }

    public boolean isGestureReady() {
        final long currentTimeMillis = System.currentTimeMillis();
        final long tapTimeout = 0;

        if (lastDownTime > currentTimeMillis - tapTimeout) {
            return false;
        }

        return controllerView != null;
    }
}
