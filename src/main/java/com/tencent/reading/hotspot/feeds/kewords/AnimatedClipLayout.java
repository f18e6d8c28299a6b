/*
 * Clips its children's drawing from the right by a horizontal offset, and animates that offset
 * with a Scroller that uses a quintic ease-out curve. smoothScrollTo starts an animation and sets
 * the state to settling (2). Each computeScroll call during drawing copies the scroller position
 * into translateX/translateY and requests another frame. When the scroller finishes,
 * completeScroll snaps to the end position and returns the state to idle (0). beginDrag stops any
 * animation and sets state 1. Only translateX changes what is drawn; translateY is stored but not
 * used when drawing.
 */
package com.tencent.reading.hotspot.feeds.kewords;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

public class AnimatedClipLayout extends FrameLayout {
    /**
     * Maps progress t to 1 + (t - 1)^5, which is 0 at t = 0 and 1 at t = 1, rising fast and
     * flattening near the end. For t = 0.5, (-0.5)^5 = -0.03125 gives 0.96875, so almost all the
     * distance is covered in the first half of the duration.
     */
    private static final Interpolator quintOutInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float f) {
            f -= 1.0f;
            return 1.0f + ((((f * f) * f) * f) * f);
        }
    };
    /**
     * Run directly or posted by completeScroll to return the layout to idle (state 0) when a
     * settle ends.
     */
    private final Runnable endScrollRunnable = new Runnable() {
        @Override
        public void run() {
            AnimatedClipLayout.this.setScrollState(0);
        }
    };
    private final Scroller scroller;
    /**
     * 0 is idle, 1 is set by beginDrag, and 2 is set while smoothScrollTo's animation runs;
     * completeScroll acts only on 2.
     */
    private int scrollState;
    /**
     * drawChild trims this many pixels off the right side of the clip whenever the value is
     * non-zero.
     */
    private int translateX;
    private int translateY;

    public AnimatedClipLayout(Context context) {
        this(context, null);
    }

    public AnimatedClipLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnimatedClipLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.scroller = new Scroller(context, quintOutInterpolator);
    }

    private int getPaddedWidth() {
        return (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
    }

    /**
     * Only acts while settling (state 2). abortAnimation jumps the scroller to its final position,
     * so the layout snaps to the target. deferReset defers the reset to the next animation frame
     * instead of running it now.
     */
    private void completeScroll(boolean deferReset) {
        boolean settling = this.scrollState == 2;
        if (settling) {
            this.scroller.abortAnimation();
            int translateX = getTranslateX();
            int translateY = getTranslateY();
            int currX = this.scroller.getCurrX();
            int currY = this.scroller.getCurrY();
            if (!(translateX == currX && translateY == currY)) {
                setTranslation(currX, currY);
            }
        }
        if (!settling) {
            return;
        }
        if (deferReset) {
            ViewCompat.postOnAnimation(this, this.endScrollRunnable);
        } else {
            this.endScrollRunnable.run();
        }
    }

    // Every horizontal position is currently accepted.
    private boolean checkScrollX(int x) {
        getPaddedWidth();
        return true;
    }

    @Override
    public void computeScroll() {
        // This runs on every draw pass, so with no animation active this branch is taken each
        // time; completeScroll then returns at once unless the state is still 2.
        if (this.scroller.isFinished() || !this.scroller.computeScrollOffset()) {
            completeScroll(true);
            return;
        }
        int translateX = getTranslateX();
        int translateY = getTranslateY();
        int currX = this.scroller.getCurrX();
        int currY = this.scroller.getCurrY();
        if (!(translateX == currX && translateY == currY)) {
            setTranslation(currX, currY);
            if (!checkScrollX(currX)) {
                this.scroller.abortAnimation();
                setTranslation(0, currY);
            }
        }
        // Requests another frame so computeScroll runs again and the offset keeps moving until the
        // scroller finishes.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long j) {
        int i = this.translateX;
        if (i != 0) {
            // Moves the clip's right edge in by translateX. For example, a right edge of 1080 with
            // translateX 300 draws children only up to x = 780, while a negative value widens the
            // clip. The save and restore keep this clip from affecting anything drawn later.
            int saveCount = canvas.save();
            Rect clipBounds = canvas.getClipBounds();
            clipBounds.right = clipBounds.right - i;
            canvas.clipRect(clipBounds);
            boolean result = super.drawChild(canvas, view, j);
            canvas.restoreToCount(saveCount);
            return result;
        }
        return super.drawChild(canvas, view, j);
    }

    public int getTranslateX() {
        return this.translateX;
    }

    public int getTranslateY() {
        return this.translateY;
    }

    public void setScrollState(int state) {
        if (this.scrollState != state) {
            this.scrollState = state;
        }
    }

    /**
     * Returns sin((f - 0.5) times a fixed factor) for a fraction f in [0, 1]. The result is zero
     * at f = 0.5, negative below it and positive above it, and it bends the distance term used for
     * the velocity-based duration.
     */
    float distanceInfluence(float f) {
        return (float) Math.sin((double) ((float) (((double) (f - 0.5f)) * 0.4712389167638204d)));
    }

    public void beginDrag() {
        // After this abort the scroller counts as finished, and the state is then 1 rather than 2,
        // so computeScroll's call to completeScroll leaves the translation and state unchanged.
        this.scroller.abortAnimation();
        setScrollState(1);
    }

    public void setTranslation(int x, int y) {
        this.translateX = x;
        this.translateY = y;
        invalidate();
    }

    public void smoothScrollTo(int x, int y, int velocity) {
        if (getChildCount() != 0) {
            int startX = getTranslateX();
            int startY = getTranslateY();
            int dx = x - startX;
            int dy = y - startY;
            // Already at the target: completeScroll(false) resets at once if a settle was running,
            // and the state is forced to idle in either case.
            if (dx == 0 && dy == 0) {
                completeScroll(false);
                setScrollState(0);
                return;
            }
            setScrollState(2);
            int paddedWidth = getPaddedWidth();
            int halfWidth = paddedWidth / 2;
            float halfWidthF = (float) halfWidth;
            // The distance term is halfWidth * (1 + distanceInfluence(|dx| / paddedWidth, capped
            // at 1)). With paddedWidth 1000 and dx 500, the fraction is 0.5 and the sine is 0, so
            // the term is 500.
            float distanceInfluence = (halfWidthF * distanceInfluence(Math.min(1.0f, (Math.abs((float) dx) * 1.0f) / ((float) paddedWidth)))) + halfWidthF;
            int speed = Math.abs(velocity);
            // With a velocity, the duration is 4 * round(term / speed * 1000) ms; without one, it
            // is (|dx| / paddedWidth + 1) * 100 ms; both are capped at 600. In the example, speed
            // 2000 gives 4 * 250 = 1000, capped to 600, and zero velocity gives 150 ms.
            int duration = Math.min(speed > 0 ? Math.round(Math.abs(distanceInfluence / ((float) speed)) * 1000.0f) * 4 : (int) (((Math.abs((float) dx) / ((float) paddedWidth)) + 1.0f) * 100.0f), 600);
            this.scroller.startScroll(startX, startY, dx, dy, duration);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
