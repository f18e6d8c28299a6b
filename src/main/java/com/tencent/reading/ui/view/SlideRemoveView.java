/*
 * Lets the user drag this view, or whatever getRemoveView returns, sideways and animates it
 * off-screen once it passes a third of the slide width or is flung fast, reporting the direction
 * through RemoveListener. dispatchTouchEvent does all the work. A down records the start point and
 * stops the parent intercepting, moves scroll the view by each finger delta, and an up either
 * settles or starts the Scroller, which computeScroll then drives frame by frame. A short, still
 * tap inside the optional remove button reports NONE instead, while other taps go to
 * OneTouchListener.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class SlideRemoveView extends FrameLayout {
    /**
     * Starts as the down x but is overwritten on every drag move with the latest x, so it holds
     * the previous position for the next delta.
     */
    private int downX;
    private int downY;
    private long downTime;
    private boolean dragging;
    /**
     * Screen-space copy of the down point, compared with the button's on-screen rectangle in the
     * OneTouchListener check.
     */
    private int rawDownX;
    private int rawDownY;
    /**
     * Full slide distance, taken from DeviceUtils2.getScreenShortSide() rather than from this
     * view's own width.
     */
    private int screenWidth;
    /**
     * Re-evaluated through canSlide on each down, and gates both dragging and tap handling.
     */
    private boolean slideEnabled = true;
    private int touchSlop;
    private VelocityTracker velocityTracker;

    /**
     * LEFT and RIGHT come from a slide-out, NONE from a tap on the remove button.
     */
    public enum RemoveDirection {
        RIGHT,
        LEFT,
        NONE
    }

    public interface OneTouchListener {
        void onTouch();
    }

    public interface RemoveListener {
        void onRemove(RemoveDirection removeDirection);
    }

    private Scroller scroller;
    private RemoveDirection direction;
    private RemoveListener removeListener;
    private OneTouchListener onOneTouchListener;
    private View removeBtn;
    private View removeView;
    /**
     * Last up position; it keeps the previous gesture's value when an up reports an x of exactly
     * 0.
     */
    private float upX;
    private float upY;

    public SlideRemoveView(Context context) {
        super(context);
        init(context);
    }

    public SlideRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideRemoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.screenWidth = DeviceUtils2.getScreenShortSide();
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    }

    private void trackVelocity(MotionEvent ev) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Subclasses can veto sliding per touch point. The default returns the current flag, so a
     * false result from an override carries into later downs.
     */
    protected boolean canSlide(int x, int y) {
        return this.slideEnabled;
    }

    /**
     * Gives pixels per second along x, positive when the finger moves right. It reads the tracker
     * that has been filled since the down event.
     */
    private int getScrollVelocity() {
        this.velocityTracker.computeCurrentVelocity(1000);
        return (int) this.velocityTracker.getXVelocity();
    }

    /**
     * Positive scrollX shifts content left, so this animates scrollX up to screenWidth. With a
     * width of 1080 and scrollX 400, dx is 680 and the animation lasts 680 ms. The listener is
     * told of the removal before the animation starts.
     */
    private void slideOutLeft() {
        this.direction = RemoveDirection.LEFT;
        int dx = this.screenWidth - this.removeView.getScrollX();
        RemoveListener removeListener = this.removeListener;
        if (removeListener != null) {
            removeListener.onRemove(this.direction);
        }
        this.scroller.startScroll(this.removeView.getScrollX(), 0, dx, 0, Math.abs(dx));
        postInvalidate();
    }

    /**
     * Mirror of slideOutLeft toward -screenWidth: with scrollX -300 and a width of 1080, dx is
     * -780 over 780 ms.
     */
    private void slideOutRight() {
        this.direction = RemoveDirection.RIGHT;
        int dx = -(this.screenWidth + this.removeView.getScrollX());
        RemoveListener removeListener = this.removeListener;
        if (removeListener != null) {
            removeListener.onRemove(this.direction);
        }
        this.scroller.startScroll(this.removeView.getScrollX(), 0, dx, 0, Math.abs(dx));
        postInvalidate();
    }

    /**
     * Handles a release without a fling. Past a third of the width in either direction the view
     * slides out; otherwise it snaps back at once with no animation. A width of 1080 gives
     * thresholds of 360 and -360.
     */
    private void settleScroll() {
        if (this.removeView.getScrollX() >= this.screenWidth / 3) {
            slideOutLeft();
        } else if (this.removeView.getScrollX() <= (-this.screenWidth) / 3) {
            slideOutRight();
        } else {
            this.removeView.scrollTo(0, 0);
        }
    }

    @Override // android.view.View
    public void computeScroll() {
        // Applies each Scroller frame to the remove view and asks for another draw. Once the
        // animation ends the view is put back to scroll 0, so the next gesture starts unshifted.
        if (this.scroller.computeScrollOffset()) {
            this.removeView.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
            if (this.scroller.isFinished()) {
                this.removeView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Lets subclasses slide a different view; it is fetched again on each down.
     */
    protected View getRemoveView() {
        return this;
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_DOWN. The tracker is fed before the scroller check, so it holds this down even
        // when the touch lands mid-animation.
        if (action == 0) {
            trackVelocity(event);
            this.removeView = getRemoveView();
            // While a slide-out is still animating, the touch goes straight to the children and
            // the down position is not updated.
            if (!this.scroller.isFinished()) {
                return super.dispatchTouchEvent(event);
            }
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
            this.rawDownX = (int) event.getRawX();
            this.rawDownY = (int) event.getRawY();
            this.slideEnabled = canSlide(this.downX, this.downY);
            this.downTime = System.currentTimeMillis();
            if (!this.slideEnabled) {
                return super.dispatchTouchEvent(event);
            }
            // Keeps an enclosing scroller from stealing the horizontal drag; this is undone again
            // on up and on cancel.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == 1) {
            if (event.getX() != 0.0f) {
                this.upX = event.getX();
                this.upY = event.getY();
            }
            getParent().requestDisallowInterceptTouchEvent(false);
            long j = this.downTime;
            // A tap must last under 500 ms since the down, move under 20 px on each axis, involve
            // no drag and have sliding enabled. A zero downTime means no down was ever recorded.
            if (j != 0 && System.currentTimeMillis() - j < 500 && Math.abs(this.upX - this.downX) < 20.0f && Math.abs(this.upY - this.downY) < 20.0f && !this.dragging && this.slideEnabled) {
                this.dragging = false;
                View view = this.removeBtn;
                if (view != null) {
                    int[] pt = new int[2];
                    view.getLocationOnScreen(pt);
                    int[] self = new int[2];
                    getLocationOnScreen(self);
                    int left = pt[0] - self[0];
                    int top = pt[1] - self[1];
                    // Both locations are on screen, so their difference puts the button rect in
                    // this view's touch coordinates.
                    Rect rect = new Rect(left, top, left + this.removeBtn.getWidth(), top + this.removeBtn.getHeight());
                    // Down and up both inside the button count as a button tap. It reports NONE
                    // and consumes the up, so the children never see it.
                    if (rect.contains((int) this.upX, (int) this.upY) && rect.contains(this.downX, this.downY)) {
                        RemoveListener removeListener = this.removeListener;
                        if (removeListener != null) {
                            removeListener.onRemove(RemoveDirection.NONE);
                        }
                        return true;
                    }
                }
                // Other taps go to OneTouchListener. With a button set, the check is repeated in
                // raw screen coordinates and the listener fires unless both points fall inside the
                // button; without a button it always fires.
                OneTouchListener oneTouchListener = this.onOneTouchListener;
                if (oneTouchListener != null && this.removeBtn != null) {
                    int[] pt2 = new int[2];
                    this.removeBtn.getLocationOnScreen(pt2);
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    Rect rect2 = new Rect(pt2[0], pt2[1], pt2[0] + this.removeBtn.getWidth(), pt2[1] + this.removeBtn.getHeight());
                    if (!rect2.contains(rawX, rawY) || !rect2.contains(this.rawDownX, this.rawDownY)) {
                        this.onOneTouchListener.onTouch();
                    }
                } else if (oneTouchListener != null) {
                    oneTouchListener.onTouch();
                }
            }
            // On drag release, a velocity above 600 px/s to the right slides out right and one
            // above 600 px/s to the left slides out left. Anything slower settles by position.
            if (this.dragging && this.slideEnabled) {
                int veloX = getScrollVelocity();
                if (veloX > 600) {
                    slideOutRight();
                } else if (veloX < -600) {
                    slideOutLeft();
                } else {
                    settleScroll();
                }
                this.dragging = false;
                recycleVelocityTracker();
                return true;
            }
            this.dragging = false;
        } else if (action == 3) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (this.dragging && this.slideEnabled) {
                this.removeView.scrollTo(0, 0);
            }
            this.dragging = false;
        } else if (action == 2 && (Math.abs(getScrollVelocity()) > 600 || this.dragging || Math.abs(event.getX() - this.downX) > this.touchSlop)) {
            this.dragging = true;
            if (this.slideEnabled) {
                trackVelocity(event);
                int x = (int) event.getX();
                // Scrolls by the finger delta. A move from x=200 to x=230 gives dw=-30, which
                // lowers scrollX so the content follows the finger to the right.
                int dw = this.downX - x;
                this.downX = x;
                this.removeView.scrollBy(dw, 0);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setOnOneTouchListener(OneTouchListener onOneTouchListener) {
        this.onOneTouchListener = onOneTouchListener;
    }

    public void forceFinishScroller() {
        Scroller scroller = this.scroller;
        if (scroller != null) {
            scroller.forceFinished(true);
        }
    }

    public boolean isScrollerFinished() {
        Scroller scroller = this.scroller;
        if (scroller != null) {
            return scroller.isFinished();
        }
        return true;
    }

    public void setRemoveBtn(View removeBtn) {
        this.removeBtn = removeBtn;
    }

    /**
     * Stores the argument directly as slideEnabled, so passing true allows sliding.
     */
    public void setDisableSlide(boolean disableSlide) {
        this.slideEnabled = disableSlide;
    }
}
