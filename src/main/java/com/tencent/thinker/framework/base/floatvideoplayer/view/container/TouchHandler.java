/*
 * Turns touches and the back key on the content layout into tap, double-tap and exit callbacks.
 * onDispatchTouch records the down point and the latest move point. On up, it counts a tap when
 * the raw up point, shifted by the container's scroll, lies inside the visible layout's hit rect
 * and the finger moved no more than the touch slop on either axis. handleTap delays a single tap
 * by 200 ms so that a second tap inside that window cancels it and reports a double tap instead.
 * Dispatched and intercepted events are never consumed. consumeTouch claims events only after
 * setCanHandleAllTouchEvent(true), and back presses become an exit request only in the two
 * full-screen modes.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.ContainerMode;

/**
 * Touch事件处理类
 *
 * @param <ContentView> 视图
 */

public class TouchHandler<ContentView extends FrameLayout & ContentLayout> implements TouchInterceptor {
    // double tap
    private long lastTapTime = 0;
    /**
     * Bound to the main looper, so the delayed single-tap runnable runs on the UI thread.
     */
    protected Handler handler;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    final Rect hitRect = new Rect();
    protected MultiModeContainer.ModeStateListener modeStateListener;
    protected MultiModeContainer.DoubleTapListener doubleTapListener;
    protected Context context;
    protected MultiModeContainer container;
    protected ContentView layout;
    /**
     * Off by default, so consumeTouch passes events on until it is enabled.
     */
    protected boolean canHandleAllTouchEvent = false;

    public TouchHandler(Context context, MultiModeContainer container, ContentView contentView) {
        this.context = context;
        this.container = container;
        this.layout = contentView;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setCanHandleAllTouchEvent(boolean enable) {
        this.canHandleAllTouchEvent = enable;
    }

    public void setModeStateListener(MultiModeContainer.ModeStateListener listener) {
        this.modeStateListener = listener;
    }

    public void setDoubleTapListener(MultiModeContainer.DoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    public boolean handleBackKey(KeyEvent event) {
        // Only the first down event of the back key counts; repeats and the up event fall through
        // to false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ContainerMode mode = container.getNowUsingMode();
            // The back key is consumed only in a full-screen mode with a listener set; otherwise
            // false lets the default back handling run.
            if (mode != null && (mode.getModeName().equals("VerticalFullScreenVideoMode") || mode.getModeName().equals("FullScreenVideoMode"))) {
                if (modeStateListener != null) {
                    modeStateListener.onExitRequested();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean consumeTouch(MotionEvent event) {
        if (canHandleAllTouchEvent) {
            // Records the down point even while consuming, so a later tap check measures movement
            // from where the gesture began.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event, boolean down) {
        return false;
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event, boolean down) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveX = event.getX();
                moveY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                moveX = event.getX();
                moveY = event.getY();
                if (isTapInsideLayout(event)) {
                    handleTap(event);
                }
                break;
        }
        return false;
    }

    private boolean isTapInsideLayout(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // Raw screen coordinates plus the container's scroll are tested against the layout's hit
        // rect. For example, raw y 300 with scrollY 100 tests y 400.
        int x = (int) (rawX + container.getScrollX());
        int y = (int) (rawY + container.getScrollY());
        boolean isTap = false;
        if (this.layout != null && this.layout.getVisibility() == View.VISIBLE) {
            layout.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                // Movement is measured only between the down point and the up point on each axis,
                // so a drag that returns near its start still counts as a tap.
                if (Math.abs(moveY - downY) <= MobileUtil.getTouchSlop()
                        && Math.abs(moveX - downX) <= MobileUtil.getTouchSlop()) {
                    isTap = true;
                }
            }
        }
        return isTap;
    }

    private void handleTap(MotionEvent ev) {
        if (isDoubleTapEnabled()) {
            // A second tap within 200 ms cancels the pending single tap and reports a double tap.
            // lastTapTime is reset to 0 so a third tap starts a new pair.
            if (System.currentTimeMillis() - lastTapTime < 200) {
                handler.removeCallbacks(singleTapRunnable);
                lastTapTime = 0;
                notifyDoubleTap(ev);
            } else {
                // The single-tap action runs 200 ms later unless another tap arrives. For example,
                // taps at 1000 and 1150 ms give one double tap, while taps at 1000 and 1250 ms
                // give two single taps.
                handler.postDelayed(singleTapRunnable, 200);
                lastTapTime = System.currentTimeMillis();
            }
        } else {
            // Without double-tap detection, the single tap runs at once on the calling thread.
            singleTapRunnable.run();
        }
    }

    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            if (layout != null) {
                // The single-tap action is the layout's getModeName, which ContentLayout declares
                // as its click callback.
                layout.getModeName();
            }
        }
    };

    private boolean notifyDoubleTap(MotionEvent ev) {
        if (doubleTapListener != null) {
            // Passes the container's current mode along with the event.
            doubleTapListener.onDoubleTap(ev, container.getNowUsingMode());
            return true;
        }
        return false;
    }

    private boolean isDoubleTapEnabled() {
        // Returns true, so every tap goes through the 200 ms delay path.
        return true;
    }
}
