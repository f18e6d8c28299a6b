/*
 * Extends SlidingLayout so the sliding child can be dragged horizontally, from its start bound to
 * slideRange beyond it, or upward by up to the screen height when hasBottomContent and
 * enableVerticalSliding both hold. onInterceptTouchEvent and onTouchEvent record the DOWN point
 * and set dragDirection (0 horizontal, 1 vertical) by comparing the ratio of vertical to
 * horizontal travel with dragRatio. They also pass events to dragHelper. DragCallback clamps
 * positions for that direction and picks release targets. Each move goes through
 * onSlidePositionChanged, which derives slideOffset and mDragOffset; the release and idle-state
 * logic test those two values.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.tencent.reading.utils.ScreenUtils;

/**
 * Slide layout support vertical sliding to dismiss
 */
public class VerticalSlidingLayout extends SlidingLayout {
    /**
     * When false, the vertical drag range is 0 and mostly vertical moves are neither intercepted
     * nor consumed on a closed panel.
     */
    private boolean enableVerticalSliding = true;

    public VerticalSlidingLayout(Context context) {
        super(context);
    }

    public VerticalSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Always 0: (0 * density + 0.5) truncates to 0 for any density.
        shadowWidth = (int) (0.0f * density + 0.5f);

        setWillNotDraw(false);
        ViewCompat.setAccessibilityDelegate(this, new SlidingAccessibilityDelegate());
        ViewCompat.setImportantForAccessibility(this, IMPORTANT_FOR_ACCESSIBILITY_YES);

        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.ʻ(1);
        // Scaled by density, e.g. 400 × 3.0 gives 1200 pixels per second.
        dragHelper.setMinVelocity(400 * density);

        velocityTracker = VelocityTracker.obtain();
        scroller = new SlidingScroller();
        scroller.attach(getContext(), this, dragHelper);
    }

    protected class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean ʻ_2(View child, int pointerId) {
            // Capture is refused while blockCapture is set; otherwise it is allowed only for
            // children whose LayoutParams are marked slideable.
            if (blockCapture) {
                return false;
            }
            return ((LayoutParams) child.getLayoutParams()).slideable;
        }

        @Override
        public void ʻ_3(int state) {
            // The state argument is not read; dragHelper.ʻ() is compared instead. Horizontal mode
            // treats slideOffset == 0 as closed, vertical mode mDragOffset == 0. A closed panel
            // reports closed and hidden, clears isTouchOutside and re-attaches the scroller with a
            // null view. An open panel reports opened and sets isTouchOutside.
            if (dragHelper.ʻ() == ViewDragHelper.STATE_IDLE) {
                if (dragDirection == 0) {
                    if (slideOffset == 0) {
                        onPanelClosed(slidingView);
                        onPanelHidden(slidingView);
                        isTouchOutside = false;
                        scroller.attach(getContext(), null, dragHelper);
                    } else {
                        onPanelOpened(slidingView);
                        isTouchOutside = true;
                    }
                } else {
                    if (mDragOffset == 0) {
                        onPanelClosed(slidingView);
                        onPanelHidden(slidingView);
                        isTouchOutside = false;
                        scroller.attach(getContext(), null, dragHelper);
                    } else {
                        onPanelOpened(slidingView);
                        isTouchOutside = true;
                    }
                }
            } else if (dragHelper.ʻ() == ViewDragHelper.STATE_DRAGGING) {
                scroller.onDragStart(getContext());
            }
        }

        @Override
        public void ʻ(View capturedChild, int activePointerId) {
            onPanelCaptured();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Offsets are updated before the scroller check, so they track the raw position even
            // when the move is undone below.
            onSlidePositionChanged(left, top);

            // When the scroller takes over, shifting back by -dx and -dy cancels the offset
            // ViewDragHelper just applied, so the view stays in place.
            if (scroller.shouldScroll(false, getContext())) {
                if (dx != 0) {
                    ViewCompat.offsetLeftAndRight(changedView, -dx);
                }
                if (dy != 0) {
                    ViewCompat.offsetTopAndBottom(changedView, -dy);
                }
            } else {
                invalidate();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            int left;
            LayoutParams lp = (LayoutParams) releasedChild.getLayoutParams();
            left = getPaddingLeft() + lp.leftMargin;
            // A rightward fling, or no x velocity with slideOffset past halfwayOffset, targets the
            // far bound; e.g. bound 0, range 1080, offset 0.6 against a halfway offset of 0.5
            // gives 1080.
            if (xvel > 0 || xvel == 0 && slideOffset > halfwayOffset) {
                left += slideRange;
            }
            // An upward fling, or no y velocity with the drag past 30% of the screen, targets the
            // full height; e.g. with height 2000, mDragOffset 700 exceeds 600, so top becomes
            // 2000.
            if (yvel < 0 || (yvel == 0 && mDragOffset > ScreenUtils.getScreenHeight() * 0.3)) {
                top = ScreenUtils.getScreenHeight();
            } else {
                top = 0;
            }

            if (useVelocity) {
                dispatchFling(xvel, yvel);
            }
            
            // Both targets are computed, but only the current dragDirection's is used; top is
            // negated because the view moves only upward.
            if (dragDirection == 0) {
                dragHelper.ʻ(left, 0);
            } else {
                dragHelper.ʻ(0, -top);
            }
            
            invalidate();
        }

        @Override
        public int ʻ(View child) {
            return slideRange;
        }

        @Override
        public int ʼ(View child) {
            return hasBottomContent && enableVerticalSliding ? ScreenUtils.getScreenHeight() : 0;
        }

        @Override
        public int ʻ(View child, int left, int dx) {
            // Returns 0 while dragging vertically and the superclass result when the scroller
            // takes over. Otherwise left is clamped to startBound through startBound + slideRange;
            // with bound 0 and range 1080, -20 becomes 0 and 1200 becomes 1080.
            if (dragDirection == 1) {
                return 0;
            }
            if (scroller.shouldScroll(true, getContext())) {
                return super.ʻ(child, left, dx);
            }
            final LayoutParams lp = (LayoutParams) slidingView.getLayoutParams();

            int startBound = getPaddingLeft() + lp.leftMargin;
            int endBound = startBound + slideRange;

            return Math.min(Math.max(left, startBound), endBound);
        }

        @Override
        public int ʼ(View child, int top, int dy) {
            // Only non-positive tops pass, so the view never goes below its start: -150 stays -150
            // and 30 becomes 0. Horizontal mode pins it to 0.
            if (dragDirection == 0 || top > 0) {
                return 0;
            }
            return top;
        }

        @Override
        public void ʼ(int edgeFlags, int pointerId) {
            // Any edge touch passes slidingView and the pointer id to dragHelper.ʻ, whatever the
            // edge flags.
            dragHelper.ʻ(slidingView, pointerId);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the static isLocked flag is set, a partly open panel has its shadow dismissed and
        // nothing is intercepted.
        if (SlidingLayout.isLocked) {
            if (slideOffset > 0) {
                dismissShadow();
            }
            return false;
        }
        boolean interceptTap = false;
        if (useVelocity) {
            velocityTracker.addMovement(ev);
        }

        final int actionMasked = MotionEventCompat.getActionMasked(ev);

        // When not slideable, a DOWN sets isTouchOutside to the negation of dragHelper.ʼ for the
        // second child at the touch point.
        if (!slideable && actionMasked == MotionEvent.ACTION_DOWN && getChildCount() > 1) {
            final View secondChild = getChildAt(1);
            if (secondChild != null) {
                isTouchOutside = !dragHelper.ʼ(
                        secondChild,
                        (int) ev.getX(),
                        (int) ev.getY());
            }
        }

        // A DOWN always enters this branch and clears blockCapture; later events enter it only
        // while capture is not blocked.
        if (slideable
                && (!blockCapture || actionMasked == MotionEvent.ACTION_DOWN)) {
            // With more than one pointer, only UP and CANCEL get through.
            if (actionMasked != MotionEvent.ACTION_CANCEL && actionMasked != MotionEvent.ACTION_UP
                    && ev.getPointerCount() > 1) {
                return false;
            }
            boolean verticalDrag = false;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN: {
                    blockCapture = false;
                    final float x = ev.getX();
                    final float y = ev.getY();
                    initialX = x;
                    initialY = y;

                    if (dragHelper.ʼ(
                            slidingView,
                            (int) x,
                            (int) y) && isSlideable(slidingView)) {
                        interceptTap = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    final float absDiffX = Math.abs(x - initialX);
                    final float absDiffY = Math.abs(y - initialY);

                    int slop = dragHelper.ʽ();
                    float DiffY = y - initialY;

                    // If horizontal travel is zero, the ratio is infinite, which counts as
                    // vertical. If both distances are zero, NaN compares false and the drag counts
                    // as horizontal.
                    if (absDiffY / absDiffX > dragRatio) {
                        dragDirection = 1;
                        if (DiffY > 0 && enableVerticalSliding) {
                            setIsAtBottom(false);
                        }
                        verticalDrag = true;
                    } else {
                        dragDirection = 0;
                    }
                    // The gesture is handed off when horizontal travel passes the slop but
                    // vertical travel is larger, or when canScroll returns true for the rounded
                    // horizontal delta. blockCapture then stays set until the next DOWN.
                    if ((absDiffX > slop && absDiffY > absDiffX)
                            || canScroll(this, false,
                            Math.round(x - initialX),
                            Math.round(x), Math.round(y))) {
                        dragHelper.ʻ_3();
                        blockCapture = true;
                        return false;
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    dragHelper.ʻ_3();
                    return false;
                }
                default:
                    break;
            }
            boolean intercept = false;
            try {
                intercept = dragHelper.ʻ(ev);
            } catch (Exception ignored) {
            }

            // With vertical sliding allowed, vertical moves may be intercepted; otherwise a
            // vertical move never is.
            if (hasBottomContent && enableVerticalSliding) {
                verticalDrag = false;
            }

            return !verticalDrag && (intercept || interceptTap);
        }

        dragHelper.ʻ_3();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean  onTouchEvent(MotionEvent ev) {
        if (!slideable || SlidingLayout.isLocked) {
            if (slideOffset > 0) {
                dismissShadow();
            }
            return super.onTouchEvent(ev);
        }
        if (ev.getPointerCount() > 1) {
            return super.onTouchEvent(ev);
        }

        if (useVelocity) {
            velocityTracker.addMovement(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                initialX = x;
                initialY = y;
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isSlideable(slidingView)) {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    final float dx = x - initialX;
                    final float dy = y - initialY;
                    final int slop = dragHelper.ʽ();
                    // Squared distances avoid a square root: with slop 8, dx 3 and dy 4 give 25 <
                    // 64, a tap. A tap on slidingView slides it to 0 and skips the fling.
                    if (dx * dx + dy * dy < slop * slop
                            && dragHelper.ʼ(slidingView, (int) x, (int) y)) {
                        smoothSlideTo(slidingView, 0);
                        break;
                    }
                }
                if (useVelocity) {
                    int pointerId = ev.getPointerId(0);
                    // Units of 1000 give velocities in pixels per second for the first pointer.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity(pointerId);
                    float yVelocity = velocityTracker.getYVelocity(pointerId);
                    dispatchFling(xVelocity, yVelocity);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                final float absDiffX = Math.abs(x - initialX);
                final float absDiffY = Math.abs(y - initialY);
                // On a closed panel, a mostly vertical move is left unconsumed unless vertical
                // sliding is allowed; any other move falls through to the helper.
                if (slideOffset == 0 && absDiffY / absDiffX > dragRatio) {
                    if (!hasBottomContent || !enableVerticalSliding) {
                        return false;
                    }
                }

            }
        }
        try {
            // Every event reaching here goes to dragHelper.ʻ_8, with exceptions ignored, and is
            // reported as consumed.
            dragHelper.ʻ_8(ev);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    protected void onSlidePositionChanged(int left, int top) {
        if (slidingView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) slidingView.getLayoutParams();
        int startBound = getPaddingLeft() + lp.leftMargin;
        // E.g. with startBound 0 and slideRange 1080, left 540 gives 0.5; top -600 gives
        // mDragOffset 600.
        slideOffset = (float) (left - startBound) / slideRange;

        mDragOffset = Math.abs(top);
        // While the scroller takes over, only the offsets change and no listener is notified.
        if (scroller.shouldScroll(false, getContext())) {
            return;
        }

        // Slide progress is sent only when mScrollState is non-zero. Panel and shadow updates are
        // sent only for dimmed children.
        if (mScrollState != 0) {
            dispatchSlide(slideOffset);
        }

        if (lp.dimmed) {
            dispatchPanelSlide(slidingView, slideOffset, pageOffset);
            applyShadowAlpha(leftShadow, slideOffset);
            applyShadowAlpha(rightShadow, slideOffset);
        }
        dispatchPanel(slidingView);
    }

    /**
     * Read on each drag and touch event, so a change also affects a gesture already in progress.
     */
    public void setEnableVerticalSliding(boolean enableVerticalSliding) {
        this.enableVerticalSliding = enableVerticalSliding;
    }

}
