/*
 * Tracks touch positions over the container's content view and turns short, still taps into
 * single-tap or double-tap actions. It also turns a back-key press in the two full-screen modes
 * into a listener call. The container forwards dispatched touches, touch events and key events
 * here. A finger-up inside the content's hit rect that moved less than the touch slop counts as a
 * tap. A single tap activates the content view after a 200 ms wait, which a second tap cancels,
 * using a main-looper handler.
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
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.ContainerMode;

/**
 * 记录dowX, dowY等触摸状态, 发送一些状态事件
 */
public class ContainerTouchHandler<ContentView extends FrameLayout & ControllableView>
        implements TouchInterceptor {

    public MultiModeContainer.DoubleTapListener doubleTapListener;
    public MultiModeContainer.ModeStateListener modeStateListener;

    protected Context context;
    protected MultiModeContainer container;
    protected ContentView layout;
    final Rect hitRect = new Rect();

    /**
     * Set by the container. While it is true, every touch event the container receives is consumed
     * here.
     */
    public boolean canHandleAllTouchEvent = false;

    protected Handler handler;

    public ContainerTouchHandler(Context context, MultiModeContainer container,
                                 ContentView layout) {
        this.context = context;
        this.container = container;
        this.layout = layout;
        handler = new Handler(Looper.getMainLooper());
    }

    private float downX;

    private float downY;

    private float upX;

    private float upY;

    /**
     * Time of the last tap that may start a double tap. It is reset to 0 once a double tap fires,
     * so a third tap starts afresh.
     */
    private long lastClickTime;

    private void handleTap(MotionEvent event) {
        // Example: taps at 0 and 150 ms give a double tap and drop the pending single tap. A
        // second tap at 250 ms finds the single tap already run and starts a new wait.
        if (isDoubleTapEnabled()) {
            if (System.currentTimeMillis() - lastClickTime < 200) {
                handler.removeCallbacks(singleTapRunnable);
                lastClickTime = 0;
                notifyDoubleTap(event);
            } else {
                handler.postDelayed(singleTapRunnable, 200);
                lastClickTime = System.currentTimeMillis();
            }
        } else {
            singleTapRunnable.run();
        }
    }

    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            if (layout != null) {
                ((ControllableView) layout).activate();
            }
        }
    };

    private boolean isDoubleTapEnabled() {
        return true;
    }

    /**
     * Checks raw screen coordinates plus the container's scroll against the content's hit rect. It
     * then checks the down-to-up movement on each axis against the touch slop.
     */
    private boolean isTapInside(MotionEvent event) {
        upX = event.getX();
        upY = event.getY();
        float rawX = event.getRawX() + container.getScrollX();
        float rawY = event.getRawY() + container.getScrollY();
        int x = (int) rawX;
        int y = (int) rawY;
        if (layout == null || layout.getVisibility() != View.VISIBLE) {
            return false;
        }
        layout.getHitRect(hitRect);
        if (!hitRect.contains(x, y)) {
            return false;
        }
        if (Math.abs(upY - downY) > DeviceUtils2.getTouchSlop()) {
            return false;
        }
        return !(Math.abs(upX - downX) > DeviceUtils2.getTouchSlop());
    }

    private boolean notifyDoubleTap(MotionEvent event) {
        if (doubleTapListener != null) {
            doubleTapListener.onDoubleTap(event, container.getNowUsingMode());
            return true;
        }
        return false;
    }

    /**
     * Only the first back-key press, not its repeats, is consumed, and only in one of the two
     * full-screen modes with a state listener set.
     */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ContainerMode mode = container.getNowUsingMode();
            if (mode != null
                    && (mode.getModeName().equals("VerticalFullScreenVideoMode")
                    || mode.getModeName().equals("FullScreenVideoMode"))) {
                if (modeStateListener != null) {
                    modeStateListener.onBackPressed();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true, consuming the event, only while canHandleAllTouchEvent is set. A down event
     * also resets the stored start point.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (canHandleAllTouchEvent) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event, boolean disallowIntercept) {
        return false;
    }

    @Override
    public boolean onTouchDispatch(MotionEvent event, boolean disallowIntercept) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // Down records the start point and falls through so the latest point is updated too, and
        // up checks for a tap. The method always returns false, so the event keeps going to the
        // views.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // fall through
            case MotionEvent.ACTION_MOVE:
                upX = event.getX();
                upY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                if (isTapInside(event)) {
                    handleTap(event);
                }
                break;
            default:
        }
        return false;
    }
}
