/*
 * A multi-line description panel that changes its visible height when dragged vertically, before
 * it scrolls its own content. dispatchTouchEvent turns each move into a delta, canScroll checks
 * whether the height can still change in that direction, and scrollBy resizes scrollView. The
 * height stays between minHeight and the smaller of the text height and half the screen's long
 * side. A fling posts a FlingRunnable on handler that repeats fixed steps until canScroll fails.
 * initViews must run before any touch, and adjustScrollHeight resets the limits and collapses the
 * panel.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;

import com.tencent.reading.utils.DeviceUtils;

/**
 * 支持上下拖动的多行文本
 */
public class MovableImageDescriptionView extends ImageDescriptionView1 {

    public Handler handler;
    private int minHeight;
    private ViewGroup.LayoutParams layoutParams;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureDetectorCompat gestureDetector;
    private int baseHeight;
    private int maxHeight;
    private int contentHeight;
    float rawY;
    float lastRawY;
    float deltaY;
    private float pendingHeightDelta;

    public MovableImageDescriptionView(Context context) {
        super(context);
    }

    public MovableImageDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableImageDescriptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void measureLineHeights() {
        // Upper bound for the panel is half the screen's long side; scrollBy and canScroll further
        // cap it at contentHeight.
        maxHeight = (int) (DeviceUtils.getScreenLongSide() * 0.5f);
        baseHeight = multiLineHeight;
    }

    private void initGesture() {
        FlingRunnable fling = new FlingRunnable();
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The direction comes from the last move's deltaY, not from velocityY, and the
                // speed is always the fixed 1867 px/s; a downward drag (positive deltaY) gives a
                // positive step, which shrinks the panel.
                float v = (deltaY * FlingRunnable.PIXELS_PER_SECOND < 0) ?
                        -FlingRunnable.PIXELS_PER_SECOND : FlingRunnable.PIXELS_PER_SECOND;

                // Drops any fling still pending so only one runs at a time.
                handler.removeCallbacks(fling);
                fling.setVelocity(v);
                handler.post(fling);
                return false;
            }
        };
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);

        rawY = e.getRawY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = rawY - lastRawY;
                lastRawY = rawY;
                // When the height cannot change in this direction, the event falls through to
                // super so the inner scroll view scrolls its content instead.
                if (canScroll(deltaY)) {
                    scrollBy(deltaY);
                    return true;
                }
        }
        return super.dispatchTouchEvent(e);
    }


    public void scrollBy(float dy) {
        // Moving the finger down (positive dy) shrinks the panel; the fractional part is carried
        // over, e.g. three moves of -0.4 give pending 0.4, 0.8, then 1.2, which applies 1 px and
        // keeps about 0.2.
        pendingHeightDelta += -dy;
        int heightStep = (int) pendingHeightDelta;
        pendingHeightDelta -= heightStep;
        layoutParams.height += heightStep;
        if (layoutParams.height < minHeight) {
            layoutParams.height = minHeight;
        } else {
            int maxHeight = Math.min(contentHeight, this.maxHeight);
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight;
            }
        }
        scrollView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        measureLineHeights();
        layoutParams = scrollView.getLayoutParams();
        handler = new Handler();
        initGesture();
    }

    /**
     * @param dy 移动距离
     * @return true：仍有剩余空间可以滑动 false:已经无法滑动
     */
    public boolean canScroll(float dy) {
        boolean result = false;
        if (dy > 0) {
            // Shrinking is allowed only once the content is scrolled to the top, so a downward
            // drag first scrolls the text back.
            result = scrollView.getScrollY() == 0 && layoutParams.height > minHeight;
        } else if (dy < 0) {
            int maxHeight = Math.min(contentHeight, this.maxHeight);
            result = layoutParams.height < maxHeight;
        }
        return result;
    }

    @Override
    protected void adjustScrollHeight() {
        measureLineHeights();
        // A height spec of 0 has mode UNSPECIFIED, so the text reports its full height rather than
        // the visible one.
        descriptionText.measure(widthMeasureSpec, 0);
        contentHeight = descriptionText.getMeasuredHeight();
        minHeight = Math.min(contentHeight, baseHeight);

        layoutParams.height = minHeight;
        scrollView.setLayoutParams(layoutParams);
        scrollView.scrollTo(0, 0);
    }

    private class FlingRunnable implements Runnable {
        private static final int PIXELS_PER_SECOND = 1867;
        float step;
        private float velocity;
        private int interval = 10;

        @Override
        public void run() {
            if (canScroll(step)) {
                scrollBy(step);
                handler.postDelayed(FlingRunnable.this, interval);
            } else {
                handler.removeCallbacks(FlingRunnable.this);
            }
        }

        public void setVelocity(float v) {
            // With 1867 px/s this gives 3.734 px per ms, so each 10 ms tick moves about 37.34 px.
            velocity = v / 1000 * 2;
            step = interval * velocity;
        }
    }
}
