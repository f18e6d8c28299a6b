/*
 * A draggable floating controller with play, close and icon buttons that snaps to the nearer side
 * when released. Touches start as normal clicks on the children. Once the finger has moved more
 * than 10 px, the view takes over the gesture and follows the finger, with y clamped between the
 * status bar and the screen bottom. On release it animates horizontally to a margin from the left
 * or right edge. The animation is a Runnable reposted on the main looper until 400 ms have passed,
 * and a new touch cancels it.
 */
package com.tencent.reading.declaim.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.utils.LogUtils;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.utils.DisplayUtils2;

public class FloatView extends FrameLayout{
    /**
     * Gap from the screen edge after snapping: 13 dp in pixels, for example 39 px at density 3.
     */
    public static final int DEFAULT_MARGIN = (int) (13 * DisplayUtils2.getDensity());

    private float touchDownRawX;
    private float touchDownRawY;
    private float viewStartX;
    private float viewStartY;
    /**
     * Largest x that keeps the whole view on screen, screen width minus view width. It is
     * refreshed on each press because the width is 0 until layout.
     */
    protected int maxX;
    private int screenHeight;
    private int minY;
    private View closeView;
    private View playView;
    private ImageView iconView;
    private ImageView playIcon;
    protected PositionAnimator animator;
    public FloatView(Context context) {
        super(context);
        inflate(context, AppResources.LayoutRes.view_declaim_float_controller, this);
        animator = new PositionAnimator();
        minY = DisplayUtils2.getStatusBarHeight();
        setClickable(true);
        updateBounds();
        playView = findViewById(AppResources.IdRes.view_declaim_play);
        closeView = findViewById(AppResources.IdRes.view_declaim_close);
        playIcon = (ImageView) findViewById(AppResources.IdRes.iv_declaim_play);
        iconView = (ImageView) findViewById(AppResources.IdRes.iv_icon);
    }


    @Override
    public void dispatchSystemUiVisibilityChanged(int visibility) {
        super.dispatchSystemUiVisibilityChanged(visibility);
        LogUtils.d("lumin", "dispatchSystemUiVisibilityChanged");
    }

    public void setPlayListener(OnClickListener listener) {
        playView.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setIconClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setPlayState(boolean isPlaying) {
        if (isPlaying) {
            playIcon.setImageResource(AppResources.DrawableRes.video_icon_pause_nor);
        } else {
            playIcon.setImageResource(AppResources.DrawableRes.video_icon_play);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null){
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            //记录当前view的位置,以及手指的rawX、rawY坐标
            recordTouchStart(ev);
            updateBounds();
            return false;
        } else if (ev.getAction() != MotionEvent.ACTION_DOWN){
            float x = ev.getRawX();
            float y = ev.getRawY();
            // Movement is the larger of the x and y offsets. For example, from (100, 200) to (105,
            // 212) it is 12, past 10, so the gesture is taken from the children and any running
            // snap stops.
            float distance = Math.max(Math.abs(touchDownRawX - x), Math.abs(touchDownRawY - y));
            if (distance > 10){
                animator.cancelAnimation();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null){
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animator.cancelAnimation();
                break;

            case MotionEvent.ACTION_MOVE:
                moveWithTouch(event);
                break;

            // Only a release snaps; a cancel leaves the view where it was dragged.
            case MotionEvent.ACTION_UP:
                snapToEdge();
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    private void recordTouchStart(MotionEvent event) {
        viewStartX = getX();
        viewStartY = getY();
        touchDownRawX = event.getRawX();
        touchDownRawY = event.getRawY();
    }

    protected void updateBounds() {
        int screenWidth = DisplayUtils2.getScreenWidth();
        maxX = screenWidth - getWidth();
        screenHeight = DisplayUtils2.getScreenHeight();
    }

    private void moveWithTouch(MotionEvent event) {
        // Position is the start position plus the finger's total travel, so no error builds up
        // from adding per-event deltas.
        float x = viewStartX + event.getRawX() - touchDownRawX;
        setX(x);
        float y = viewStartY + event.getRawY() - touchDownRawY;
        y = y < minY ? minY : y;
        // y is kept in [minY, screenHeight - height]. For example, a 1920 px screen and a 150 px
        // view cap y at 1770.
        y = y > screenHeight - getHeight() ? screenHeight - getHeight() : y;
        setY(y);
    }

    public void snapToEdge() {
        final boolean onLeft = isOnLeftHalf();
        animateToEdge(onLeft);
    }

    protected boolean isOnLeftHalf() {
        // Splits at half of maxX using integer division, for example x 450 when maxX is 900.
        return getX() < maxX / 2;
    }

    public void animateToEdge(final boolean toLeft) {
        // For example, maxX 900 and a 39 px margin give a target of 39 on the left or 861 on the
        // right; y stays unchanged.
        final float targetX = toLeft ? DEFAULT_MARGIN : maxX - DEFAULT_MARGIN;
        animator.startAnimation(targetX, getY());
    }

    private void translateBy(float x, float y) {
        setX(getX() + x);
        setY(getY() + y);
    }

    protected class PositionAnimator implements Runnable {

        private long startTime;
        private float targetX;
        private float targetY;

        private Handler handler;

        PositionAnimator() {
            handler = new Handler(Looper.getMainLooper());
        }

        void startAnimation(float x, float y) {
            targetX = x;
            targetY = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops once the view's root has no parent, so a pending frame does not keep moving a
            // detached view.
            if (getRootView() == null || getRootView().getParent() == null)
                return;

            // Fraction of the 400 ms duration that has elapsed, capped at 1; for example, 100 ms
            // gives 0.25.
            float t = 1f * (System.currentTimeMillis() - startTime) / 400;
            t  = Math.min(1f, t);

            float x1 = targetX - getX();
            float y1 = targetY - getY();
            // Each frame covers fraction t of the distance still left, so the motion eases out and
            // the t = 1 frame lands exactly on the target. For example, 400 px left at t 0.25
            // moves 100 px.
            float dx = x1 * t;
            float dy = y1 * t;
            translateBy(dx, dy);

            if (t < 1f)
                handler.post(this);
        }

        private void cancelAnimation() {
            handler.removeCallbacks(this);
        }
    }

}
