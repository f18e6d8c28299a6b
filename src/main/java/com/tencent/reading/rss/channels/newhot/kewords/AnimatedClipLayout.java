/*
 * A FrameLayout that hides a strip on the right edge of its children, as wide as translateX, and
 * animates translateX and translateY with a Scroller using a quintic ease-out. smoothScrollTo
 * works out a duration and starts the Scroller. computeScroll then runs once per frame, copying
 * the Scroller position into setTranslation, which redraws the children. settleScroll ends the
 * run. scrollState is 2 while animating, 1 after stopScrolling and 0 when idle. translateY is
 * stored and animated, but drawing uses only translateX.
 */
package com.tencent.reading.rss.channels.newhot.kewords;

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
    private int scrollState = 0;
    private int translateX;
    private int translateY;
    private final Scroller scroller;
    // Quintic ease-out
    private static final Interpolator scrollInterpolator = new Interpolator() {
        // Shifts f down by one, raises it to the fifth power and adds one, so most of the distance
        // is covered early: f = 0.5 gives 1 - 0.03125 = 0.96875.
        public float getInterpolation(float f) {
            --f;
            return f * f * f * f * f + 1.0f;
        }
    };

    public AnimatedClipLayout(Context context) {
        this(context, null);
    }

    public AnimatedClipLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnimatedClipLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.scroller = new Scroller(context, scrollInterpolator);
    }

    /**
     * stopScrolling leaves the state at 1, so the state is set to 0 afterwards. Zeroing the
     * translation removes the clip.
     */
    public void reset() {
        this.stopScrolling();
        this.setScrollState(0);
        this.setTranslation(0, 0);
        this.invalidate();
    }

    public void setTranslation(int n, int n2) {
        this.translateX = n;
        this.translateY = n2;
        this.invalidate();
    }

    public int getTranslateX() {
        return this.translateX;
    }

    public int getTranslateY() {
        return this.translateY;
    }

    /**
     * The clip is saved and restored around each child so the narrowed bounds do not carry over to
     * the next draw. Example: clip bounds 0..500 with translateX 100 give right = 400, so child
     * pixels past x = 400 are hidden. A negative translateX widens the bounds instead.
     */
    protected boolean drawChild(Canvas canvas, View view, long l) {
        if (this.translateX != 0) {
            int saveCount = canvas.save();
            Rect rect = canvas.getClipBounds();
            rect.right -= this.translateX;
            canvas.clipRect(rect);
            boolean result = super.drawChild(canvas, view, l);
            canvas.restoreToCount(saveCount);
            return result;
        }
        return super.drawChild(canvas, view, l);
    }

    private void setScrollState(int n) {
        if (this.scrollState == n) {
            return;
        }
        this.scrollState = n;
    }

    private int getPaddedWidth() {
        return this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    /**
     * Acts only while the state is 2. It snaps the translation to the Scroller's last position and
     * then returns the state to 0. When bl is true, as from computeScroll, the reset is posted to
     * the next animation frame; otherwise it runs at once.
     */
    private void settleScroll(boolean bl) {
        boolean bl2 = this.scrollState == 2;
        if (bl2) {
            this.scroller.abortAnimation();
            int n = this.getTranslateX();
            int n2 = this.getTranslateY();
            int n3 = this.scroller.getCurrX();
            int n4 = this.scroller.getCurrY();
            if (n != n3 || n2 != n4) {
                this.setTranslation(n3, n4);
            }
        }
        if (bl2) {
            if (bl) {
                ViewCompat.postOnAnimation((View)this, this.resetScrollStateRunnable);
            } else {
                this.resetScrollStateRunnable.run();
            }
        }
    }

    /**
     * Maps f in [0, 1] to a small value that is symmetric around f = 0.5: negative below 0.5, zero
     * at 0.5 and positive above it.
     */
    float sineEase(float f) {
        return (float)Math.sin((float)((double)(f - 0.5f) * 0.4712389167638204));
    }

    public void stopScrolling() {
        this.scroller.abortAnimation();
        this.setScrollState(1);
    }

    /**
     * n and n2 are the target translations and n3 is a velocity whose sign is ignored. Only the
     * horizontal distance sets the duration. With a velocity, the duration is 4 × round(1000 × f5
     * / |n3|), where f5 is half the padded width plus half the width times sineEase(min(1, |dx| /
     * width)). Without one, it is (1 + |dx| / width) × 100. Either result is capped at 600 ms.
     * Example: width 400 and dx 200 give 150 ms without velocity. With velocity 1000, f5 = 200 and
     * the result is 800, capped to 600.
     */
    public void smoothScrollTo(int n, int n2, int n3) {
        if (this.getChildCount() == 0) {
            return;
        }
        int n4 = this.getTranslateX();
        int n5 = this.getTranslateY();
        int n6 = n - n4;
        int n7 = n2 - n5;
        // Already at the target: any running animation is settled and the state goes straight to
        // idle.
        if (n6 == 0 && n7 == 0) {
            this.settleScroll(false);
            this.setScrollState(0);
            return;
        }
        this.setScrollState(2);
        int paddedWidth = this.getPaddedWidth();
        float f = paddedWidth;
        float f2 = paddedWidth / 2;
        // With a padded width of 0 this ratio is infinite. The no-velocity branch then ends at the
        // 600 ms cap.
        float f3 = (float)Math.abs((int)n6) * 1.0f / f;
        float f4 = Math.min((float)1.0f, (float)f3);
        float f5 = f2;
        f5 += f2 * this.sineEase(f4);
        n3 = Math.abs((int)n3);
        n = n3 > 0 ? Math.round((float)(1000.0f * Math.abs((float)(f5 / (float)n3)))) * 4 : (int)((1.0f + (float)Math.abs((int)n6) / f) * 100.0f);
        n = Math.min((int)n, (int)600);
        this.scroller.startScroll(n4, n5, n6, n7, n);
        ViewCompat.postInvalidateOnAnimation((View)this);
    }

    /**
     * While the Scroller runs, each frame applies the new position and asks for another frame.
     * Once it has finished, settleScroll posts the reset to the idle state.
     */
    public void computeScroll() {
        if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            int n = this.getTranslateX();
            int n2 = this.getTranslateY();
            int n3 = this.scroller.getCurrX();
            int n4 = this.scroller.getCurrY();
            if (n != n3 || n2 != n4) {
                this.setTranslation(n3, n4);
                if (!this.isWithinBounds(n3)) {
                    this.scroller.abortAnimation();
                    this.setTranslation(0, n4);
                }
            }
            ViewCompat.postInvalidateOnAnimation((View)this);
            return;
        }
        this.settleScroll(true);
    }

    // Bounds are not enforced; every position is accepted
    private boolean isWithinBounds(int n) {
        this.getPaddedWidth();
        return true;
    }

    /**
     * Posted by settleScroll so that the idle state is set after the current frame rather than
     * during it.
     */
    private final Runnable resetScrollStateRunnable = new Runnable() {

        public void run() {
            setScrollState(0);
        }
    };
}
