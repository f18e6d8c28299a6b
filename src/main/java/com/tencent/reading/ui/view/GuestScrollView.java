/*
 * A ScrollView with fling disabled, touch scrolling that two flags can switch off, and an optional
 * animation that eases the content back toward a target Y after the finger lifts. onScrollChanged
 * forwards each position change to the optional OnScrollListener. On ACTION_UP, if scroll-back is
 * enabled and no animation is running, a ScrollTimer counts down 500 ms in 15 ms ticks, easing the
 * scroll position through the shared interpolator and snapping to finalBottomScrollY when it
 * finishes.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

public class GuestScrollView extends ScrollView {
    private OnScrollListener listener;

    private boolean canScroll = true;
    private boolean canScrollPrimary = true;
    private boolean canScrollBack = false;
    /**
     * True while a ScrollTimer runs, which stops a further ACTION_UP from starting a second
     * animation.
     */
    private boolean scrolling = false;
    private float finalBottomScrollY = 0.00f;
    private final static Interpolator scrollInterpolator = new ScrollInterpolator();

    public GuestScrollView(Context context) {
        super(context);
    }

    public GuestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuestScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScroll(l, t, oldl, oldt);
    }

    // 禁用惯性滚动
    @Override
    public void fling(int velocityY) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling or primary scrolling is off, touches are not consumed at all, so parents
        // or views beneath handle them.
        if (canScroll && canScrollPrimary) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (canScrollBack && !scrolling) {
                        int currentY = this.getScrollY();
                        // The distance is absolute: scrollY 400 with a target of 250 gives 150,
                        // which the ticks subtract from the starting Y.
                        int distance = (int) Math.abs((currentY - finalBottomScrollY));
                        new ScrollTimer(500, distance).startAnimation();
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollBack(boolean canScrollBack) {
        this.canScrollBack = canScrollBack;
    }

    public void setFinalBottomScrollY(float finalBottomScrollY) {
        this.finalBottomScrollY = finalBottomScrollY;
    }

    public void setCanScrollPrimary(boolean canScrollPrimary) {
        this.canScrollPrimary = canScrollPrimary;
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private class ScrollTimer extends CountDownTimer {
        private int distance;
        private long startTime;
        private int startY;
        private int currentY;
        private float speed;

        public ScrollTimer(long millisInFuture, int distance) {
            super(millisInFuture, 15L);
            // Scales elapsed milliseconds into interpolator input: 250 ms into a 500 ms timer
            // gives an input of 0.5.
            speed = 1.0f / millisInFuture;
            this.distance = distance;
            startY = GuestScrollView.this.getScrollY();
        }

        public void startAnimation() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            scrolling = true;
            start();
        }

        @Override
        public void onFinish() {
            scrolling = false;
            // Snaps exactly to the target, covering the rounding in the per-tick positions.
            scrollTo(0, (int) finalBottomScrollY);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int delta = (int) (currentTime - startTime);
            float input = delta * speed;
            float result = scrollInterpolator.getInterpolation(input);
            // Positions move upward from startY: startY 400, distance 150 and an interpolated
            // value of 0.5 give 325.
            currentY = startY - (int) (distance * result);
            // Ticks scroll only while the current position is past the target, so a start at or
            // above the target leaves the ticks idle and only onFinish moves the content.
            if (GuestScrollView.this.getScrollY() > finalBottomScrollY)
                scrollTo(0, currentY);
        }
    }

}
