/*
 * Slides a vertical stack horizontally between two resting offsets, 0 and the padded width, by
 * translating the entries of layouts. Entry 0 follows the finger directly, while entries 1 and 2
 * trail it by one and two spacing steps. Touches pass through dispatchTouchEvent, which decides
 * when the parent may take the gesture. They then reach onInterceptTouchEvent and onTouchEvent,
 * which detect a horizontal drag, move the leader through scrollByDelta and pick a target in
 * flingToPage on release. The leader settles through a Scroller driven by computeScroll, and the
 * end is reported through ActionListener. Separately, a main-thread handler plays a 500 ms loop
 * animation 6 s after a release, sweeping all entries to the other side.
 */
package com.tencent.reading.hotspot.feeds.kewords;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

public class AnimatedClipContainer extends LinearLayout {
    /**
     * Quintic ease-out: with f = input - 1 the result is 1 + f^5, so 0 maps to 0, 1 maps to 1 and
     * 0.5 maps to 0.96875, making the Scroller cover most of its distance early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float f = input - 1.0f;
            return (f * f * f * f * f) + 1.0f;
        }
    };
    /**
     * Touch-down point used only by dispatchTouchEvent to weigh horizontal against vertical
     * movement for parent interception; the drag logic keeps its own origin in mInitialMotionX/Y.
     */
    private float downX;
    private float downY;
    // Set on ACTION_DOWN; cleared once a mostly vertical drag gives the gesture back to the parent.
    private boolean mHoldingParent;
    /**
     * When true, dispatchTouchEvent passes events straight to super and both handlers decline
     * them, so no drag, parent negotiation or auto-scroll restart happens.
     */
    private boolean mDisableTouchEvent;
    /**
     * Reference x for the next drag delta; scrollByDelta folds the sub-pixel remainder of the
     * clamped position back into it.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private final int mMaximumVelocity;
    private final int mMinimumVelocity;
    /**
     * Coordinates of the event currently being dispatched, compared with downX/downY on each move.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Leader offset; drag and fling keep it between 0 and the padded width, and getCurrentPage
     * reads any positive value as page 1.
     */
    private int translateX;
    private int translateY;
    /**
     * Must hold at least three entries before any touch, fling or loop animation, because indices
     * 0, 1 and 2 are used without checks.
     */
    public AnimatedClipLayout[] layouts;
    private Context mContext;
    /**
     * Bound to the main looper so the auto-scroll task runs on the UI thread.
     */
    public Handler mHandler;
    private final int mMaxEdgeSlop;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Width of the edge band within which a swipe toward the interior is not yielded to a
     * scrollable child; set in onMeasure.
     */
    private int mEdgeSlop;
    private boolean mIsBeingDragged;
    /**
     * Set when the current gesture is judged vertical or is handed to a scrollable child; later
     * intercept calls then return false until up or cancel.
     */
    private boolean mIsUnableToDrag;
    /**
     * Used as 0 idle, 1 dragging, 2 settling; only the value 2 matters elsewhere, letting
     * completeScroll and a touch-down know a Scroller run is in progress.
     */
    private int mScrollState;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingDistance;
    /**
     * A settle still this far from its final x is caught mid-flight by a touch-down instead of
     * being completed.
     */
    private final int mFlingSettleSlop;
    /**
     * -1 means no pointer is being tracked.
     */
    private int mActivePointerId = -1;
    private int mSecondaryPointerId = -1;
    /**
     * Marks the scroll idle and reports the settle; completeScroll either runs it at once or posts
     * it to the next animation frame.
     */
    private final Runnable mEndScrollRunnable = new Runnable() {
        @Override
        public void run() {
            AnimatedClipContainer.this.setScrollState(0);
            AnimatedClipContainer.this.notifyPageSettled();
        }
    };
    /**
     * Each run starts one loop animation and reposts itself 6 s later, so it repeats until
     * stopAutoScroll removes it.
     */
    private final Runnable mAutoLoopAnimationTask = new Runnable() {
        @Override
        public void run() {
            AnimatedClipContainer.this.startLoopAnimation();
            AnimatedClipContainer.this.mHandler.postDelayed(this, 6000L);
        }
    };
    /**
     * Leader offset at touch-down; updateTranslation measures drag distance from here to decide
     * when the followers start moving.
     */
    private int startX;
    /**
     * Step by which follower 1 and follower 2 trail the leader, in one and two multiples.
     */
    private final int mPageSpacing;
    /**
     * Most recent loop animation, kept so stopAutoScroll can cancel it.
     */
    private ValueAnimator animator;

    public interface ActionListener {
        /**
         * fraction is the leader offset divided by the padded width, 0 at the first page and 1 at
         * the second; offsetPixels is that fraction times the width, truncated.
         */
        void onPageScrolled(float fraction, int offsetPixels);

        void onPageSettled();
    }

    private ActionListener actionListener;

    public AnimatedClipContainer(Context context) {
        this(context, null);
    }

    public AnimatedClipContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedClipContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so the container takes focus only when no
        // child wants it.
        setDescendantFocusability(262144);
        setFocusable(true);
        this.mScroller = new Scroller(context, sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.mTouchSlop = configuration.getScaledTouchSlop();
        // Thresholds scale with density; at density 2 they give 800 px/s minimum fling velocity,
        // 50 px minimum fling distance, 4 px settle slop, a 32 px edge-slop cap and 100 px page
        // spacing.
        this.mMinimumVelocity = (int) (400.0f * density);
        this.mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.mMinFlingDistance = (int) (25.0f * density);
        this.mFlingSettleSlop = (int) (2.0f * density);
        this.mMaxEdgeSlop = (int) (16.0f * density);
        this.mPageSpacing = (int) (density * 50.0f);
        init(context);
    }

    /**
     * Width available for sliding; it is also the offset of the second resting position.
     */
    private int getPaddedWidth() {
        return (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
    }

    /**
     * Clamps to [0, padded width]; with width 1000, -30 becomes 0 and 1200 becomes 1000.
     */
    private int clampToPaddedWidth(int value) {
        int max = getPaddedWidth();
        if (value < 0) {
            value = 0;
        }
        return value <= max ? value : max;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Disabled touch bypasses all parent negotiation and the auto-scroll restart below.
        if (mDisableTouchEvent) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getAction();
        mTouchX = event.getX();
        mTouchY = event.getY();
        // Masking with 255 strips the pointer index; 0 is down, 1 up, 2 move and 3 cancel.
        switch (action & 255) {
            case 0:
                downX = event.getX();
                downY = event.getY();
                mHoldingParent = true;
                // Claims the gesture from the parent on every touch-down; the move branch below
                // may hand it back.
                requestDisallowParentIntercept(true);
                break;
            case 2:
                int dx = (int) (mTouchX - downX);
                int dy = (int) (mTouchY - downY);
                // A mostly vertical drag past the slop releases the parent once, so an enclosing
                // vertical scroller can take over.
                if (mHoldingParent && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mHoldingParent = false;
                    requestDisallowParentIntercept(false);
                }
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) >= Math.abs(dy)) {
                    // Keep the gesture only while there is still room to move in the drag direction.
                    requestDisallowParentIntercept(dx > 0 ? getTranslateX() > 0 : getTranslateX() < getPaddedWidth());
                }
                break;
            // Releasing or cancelling the gesture restarts the 6 s countdown to the next loop
            // animation.
            case 1:
            case 3:
                startAutoScroll();
                break;
            default:
                break;
        }
        // The base dispatch still routes the event to the intercept and touch handlers.
        return super.dispatchTouchEvent(event);
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelPendingActions();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDisableTouchEvent) {
            return false;
        }
        int action = event.getAction();
        // Up or cancel ends the gesture: reset drag flags and release the velocity tracker, never
        // intercepting.
        if ((action & 255) == 3 || (action & 255) == 1) {
            mIsBeingDragged = false;
            mIsUnableToDrag = false;
            mActivePointerId = -1;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            return false;
        }
        // After down, an earlier decision is reused: a drag in progress is always intercepted and
        // a refused gesture never is.
        if ((action & 255) != 0) {
            if (mIsBeingDragged) {
                return true;
            }
            if (mIsUnableToDrag) {
                return false;
            }
        }
        switch (action & 255) {
            case 0:
                mLastMotionX = mInitialMotionX = event.getX();
                mLastMotionY = mInitialMotionY = event.getY();
                mActivePointerId = event.getPointerId(0);
                mIsUnableToDrag = false;
                // Record the baseline for follower offsets and stop the loop so it does not fight
                // the finger.
                startX = getTranslateX();
                stopAutoScroll();
                notifyPageSettled();
                mScroller.computeScrollOffset();
                // A settle still farther than the slop from its target is caught: motion stops and
                // the gesture becomes a drag at once; otherwise the settle is finished instantly.
                if (mScrollState == 2 && Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) > mFlingSettleSlop) {
                    stopAllScrolling();
                    mIsBeingDragged = true;
                    requestDisallowParentIntercept(true);
                    setScrollState(1);
                    break;
                } else {
                    completeScroll(false);
                    mIsBeingDragged = false;
                    break;
                }
            case 2:
                if (mActivePointerId != -1) {
                    int pointerIndex = event.findPointerIndex(mActivePointerId);
                    float x = event.getX(pointerIndex);
                    float dx = x - mLastMotionX;
                    float xDiff = Math.abs(dx);
                    float y = event.getY(pointerIndex);
                    float yDiff = Math.abs(y - mInitialMotionY);
                    // If a child under the finger can scroll in the movement direction, and this
                    // is not an inward edge swipe, the gesture is left to the child for the rest
                    // of its life.
                    if (dx != 0.0f && !isEdgeSwipe(mLastMotionX, dx) && canScrollView(this, false, (int) dx, (int) x, (int) y)) {
                        mLastMotionX = x;
                        mLastMotionY = y;
                        mIsUnableToDrag = true;
                        return false;
                    }
                    // Horizontal movement must exceed the slop and be more than twice the vertical
                    // drift; for example with slop 16, xDiff 40 and yDiff 15 starts a drag, but
                    // yDiff 25 does not.
                    if (xDiff > mTouchSlop && xDiff * 0.5f > yDiff) {
                        mIsBeingDragged = true;
                        requestDisallowParentIntercept(true);
                        setScrollState(1);
                        // Starting from the slop boundary rather than the touch point stops the
                        // content jumping by the slop distance when the drag begins.
                        mLastMotionX = dx > 0.0f ? mInitialMotionX + ((float) mTouchSlop) : mInitialMotionX - ((float) mTouchSlop);
                        mLastMotionY = y;
                    } else if (yDiff > mTouchSlop) {
                        mIsUnableToDrag = true;
                    }
                    if (mIsBeingDragged && scrollByDelta(x)) {
                        ViewCompat.postInvalidateOnAnimation(this);
                        break;
                    }
                }
                break;
            case 6:
                // The velocity tracker is fed for every event that reaches this point.
                handlePointerUp(event);
                break;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        return mIsBeingDragged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Edge band is a tenth of the width, capped at 16 dp; at width 1080 and density 3 it is
        // min(108, 48) = 48 px.
        mEdgeSlop = Math.min(getMeasuredWidth() / 10, mMaxEdgeSlop);
    }

    @Override
    public void onStartTemporaryDetach() {
        cancelPendingActions();
        super.onStartTemporaryDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every other event so later moves and the release keep arriving here.
        if (mDisableTouchEvent) {
            return false;
        }
        int action = event.getAction();
        // A down that touches a screen edge is rejected.
        if (action == 0 && event.getEdgeFlags() != 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        boolean needsInvalidate = false;
        switch (action & 255) {
            case 0:
                // A new touch halts any settle where it stands and stops the loop animation.
                mScroller.abortAnimation();
                notifyPageSettled();
                stopAutoScroll();
                mLastMotionX = mInitialMotionX = event.getX();
                mLastMotionY = mInitialMotionY = event.getY();
                mActivePointerId = event.getPointerId(0);
                startX = getTranslateX();
                break;
            case 1:
                // The auto-scroll countdown restarts on every release, whether or not a drag took
                // place.
                startAutoScroll();
                if (mIsBeingDragged) {
                    VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Velocity is in px/s capped at the system maximum; deltaX is the whole drag
                    // from the first touch, used by flingToPage to tell a fling from a short
                    // nudge.
                    flingToPage((int) velocityTracker.getXVelocity(mActivePointerId), (int) (event.getX(event.findPointerIndex(mActivePointerId)) - mInitialMotionX));
                    mActivePointerId = -1;
                    resetDragState();
                    needsInvalidate = true;
                    break;
                }
                break;
            case 2:
                if (!mIsBeingDragged) {
                    int pointerIndex = event.findPointerIndex(mActivePointerId);
                    float x = event.getX(pointerIndex);
                    float xDiff = Math.abs(x - mLastMotionX);
                    float y = event.getY(pointerIndex);
                    float yDiff = Math.abs(y - mLastMotionY);
                    // Touch-path drag detection uses a looser rule than interception: horizontal
                    // beyond the slop and larger than vertical.
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mIsBeingDragged = true;
                        requestDisallowParentIntercept(true);
                        mLastMotionX = x - mInitialMotionX > 0.0f ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                        mLastMotionY = y;
                        setScrollState(1);
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mIsBeingDragged) {
                    needsInvalidate = scrollByDelta(event.getX(event.findPointerIndex(mActivePointerId)));
                    break;
                }
                break;
            case 3:
                if (mIsBeingDragged) {
                    // Cancel snaps with zero velocity, so flingToPage picks the target by position
                    // alone.
                    flingToPage(0, 0);
                    mActivePointerId = -1;
                    resetDragState();
                    needsInvalidate = true;
                    break;
                }
                break;
            case 5:
                // A newly pressed pointer becomes the active one and its x becomes the drag
                // reference.
                int index = event.getActionIndex();
                mLastMotionX = event.getX(index);
                mActivePointerId = event.getPointerId(index);
                break;
            case 6:
                handlePointerUp(event);
                // Re-read the reference x in case handlePointerUp switched the active pointer.
                mLastMotionX = event.getX(event.findPointerIndex(mActivePointerId));
                break;
        }
        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        return true;
    }

    /**
     * Starts a Scroller run for the leader only and marks the state settling; a zero distance
     * settles at once instead.
     */
    void smoothScrollTo(int x, int y, int velocity) {
        if (getChildCount() == 0) {
            return;
        }
        int sx = getTranslateX();
        int sy = getTranslateY();
        int dx = x - sx;
        int dy = y - sy;
        if (dx == 0 && dy == 0) {
            completeScroll(false);
            notifyPageSettled();
            setScrollState(0);
            return;
        }
        setScrollState(2);
        int paddedWidth = getPaddedWidth();
        int halfWidth = paddedWidth / 2;
        float distanceRatio = (Math.abs(dx) * 1.0f) / paddedWidth;
        // distance is half the width times (1 + sin((ratio - 0.5) * 0.4712389)); with padded width
        // 1000 and dx 1000 the ratio is 1 and distance ≈ 500 * 1.2334 ≈ 617.
        float distance = (sineInfluence(Math.min(1.0f, distanceRatio)) * halfWidth) + halfWidth;
        int velocity2 = Math.abs(velocity);
        // With velocity 2000 px/s the duration is 4 * round(617 / 2000 * 1000) = 1232, capped to
        // 600 ms; with 5000 px/s it is 4 * 123 = 492 ms; with zero velocity it is 100 * (1 + 1000
        // / 1000) = 200 ms.
        int duration = velocity2 > 0 ? 4 * Math.round(Math.abs(distance / velocity2) * 1000.0f) : (int) (100.0f * (1.0f + (Math.abs(dx) / (float) paddedWidth)));
        int duration2 = Math.min(duration, 600);
        mScroller.startScroll(sx, sy, dx, dy, duration2);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    float sineInfluence(float f) {
        // Maps 0..1 to a sine-shaped value from about -0.23 to 0.23, centered on 0 at 0.5.
        return (float) Math.sin((float) ((f - 0.5f) * 0.4712389167638204));
    }

    @Override
    public void computeScroll() {
        // Each frame moves the leader to the Scroller position and schedules another frame; once
        // the Scroller finishes, completeScroll posts the settle callback.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int oldX = getTranslateX();
            int oldY = getTranslateY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                // Only the leader is moved here; the followers run their own smoothScrollTo
                // started in flingToPage.
                setTranslate(x, y);
                if (!dispatchPageScrolled(x)) {
                    mScroller.abortAnimation();
                    setTranslate(0, y);
                }
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        completeScroll(true);
    }

    /**
     * When the active pointer lifts, the other of the first two pointers takes over, and velocity
     * history is dropped so the new pointer's speed is not mixed with the old one.
     */
    private void handlePointerUp(MotionEvent event) {
        int activePointerId;
        int pointerIndex = event.getActionIndex();
        if (event.getPointerId(pointerIndex) == mActivePointerId) {
            if (pointerIndex == 0) {
                activePointerId = 1;
            } else {
                activePointerId = 0;
            }
            mLastMotionX = event.getX(activePointerId);
            mActivePointerId = event.getPointerId(activePointerId);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    public void notifyPageSettled() {
        if (actionListener != null) {
            actionListener.onPageSettled();
        }
    }

    /**
     * Acts only while settling: abortAnimation jumps the Scroller to its final position, which is
     * applied, then the end callback runs now or on the next frame.
     */
    private void completeScroll(boolean postEvents) {
        boolean needPopulate = mScrollState == 2;
        if (needPopulate) {
            mScroller.abortAnimation();
            int oldX = getTranslateX();
            int oldY = getTranslateY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                setTranslate(x, y);
            }
        }
        if (needPopulate) {
            if (postEvents) {
                ViewCompat.postOnAnimation(this, mEndScrollRunnable);
            } else {
                mEndScrollRunnable.run();
            }
        }
    }

    /**
     * Moves the leader opposite to the finger's motion, clamped to [0, width]; the fractional part
     * of the new offset stays in mLastMotionX so slow drags are not lost to int truncation. For
     * example, an offset of 300 and a finger moving from x 500.0 to 497.4 give 302.6, so the view
     * moves to 302 and the next delta starts from 498.0.
     */
    private boolean scrollByDelta(float x) {
        int width = getPaddedWidth();
        float deltaX = mLastMotionX - x;
        mLastMotionX = x;
        float newX = getTranslateX() + deltaX;
        if (newX < 0.0f) {
            newX = 0.0f;
        } else if (newX > width) {
            newX = width;
        }
        mLastMotionX += newX - ((int) newX);
        updateTranslation((int) newX, getTranslateY());
        dispatchPageScrolled((int) newX);
        return true;
    }

    /**
     * True for a touch within mEdgeSlop of the left edge moving right, or of the right edge moving
     * left.
     */
    private boolean isEdgeSwipe(float x, float dx) {
        int mLeftEdge = 0;
        int mRightEdge = getWidth();
        if (x < mLeftEdge + mEdgeSlop && dx > 0.0f) {
            return true;
        }
        return x > ((float) (mRightEdge - mEdgeSlop)) && dx < 0.0f;
    }

    /**
     * Reports the offset to the listener; the result is true in every case.
     */
    private boolean dispatchPageScrolled(int xpos) {
        float width = getPaddedWidth();
        float target = xpos / width;
        int offsetPixels = (int) (width * target);
        if (actionListener != null) {
            actionListener.onPageScrolled(target, offsetPixels);
        }
        return true;
    }

    private void requestDisallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Drag path: besides the leader, follower 1 is moved once the drag from startX reaches one
     * spacing and follower 2 at two spacings; until then they keep their old positions.
     */
    public void updateTranslation(int newTranslateX, int newTranslateY) {
        translateX = newTranslateX;
        translateY = newTranslateY;
        setTranslate(newTranslateX, newTranslateY);
        float distance = startX - getTranslateX();
        if (Math.abs(distance) >= mPageSpacing) {
            // Positive distance means the leader moved toward 0, so followers sit behind it at
            // larger offsets; with spacing 100, startX 1000 and offset 850, follower 1 goes to 950
            // and follower 2 stays put.
            int leftTranslateX = distance > 0.0f ? mPageSpacing + newTranslateX : newTranslateX - mPageSpacing;
            setLayoutOffset(1, leftTranslateX, newTranslateY);
        }
        if (Math.abs(distance) >= mPageSpacing * 2) {
            int leftTranslateX2 = mPageSpacing * 2;
            if (distance > 0.0f) {
                leftTranslateX2 = newTranslateX + leftTranslateX2;
            } else {
                leftTranslateX2 = newTranslateX - leftTranslateX2;
            }
            setLayoutOffset(2, leftTranslateX2, newTranslateY);
        }
    }

    /**
     * Moves the leader only, leaving the followers untouched.
     */
    public void setTranslate(int newTranslateX, int newTranslateY) {
        translateX = newTranslateX;
        translateY = newTranslateY;
        setLayoutOffset(0, newTranslateX, newTranslateY);
    }

    protected void setLayoutOffset(int index, int targetRelativeX, int targetY) {
        layouts[index].setTranslate(targetRelativeX, targetY);
    }

    void setLayoutOffsetWithVelocity(int index, int targetRelativeX, int targetY, int velocity) {
        layouts[index].smoothScrollTo(targetRelativeX, targetY, velocity);
    }

    /**
     * A short or slow release snaps by position, going to the far page past 30 percent of the
     * width; a real fling goes by direction, rightward to 0 and leftward to the width. With width
     * 1000, density 2 and a slow release at offset 350, the target is 1000.
     */
    private void flingToPage(int initialVelocity, int deltaX) {
        int cur;
        int cur2 = getPaddedWidth();
        if (Math.abs(deltaX) <= mMinFlingDistance || Math.abs(initialVelocity) <= mMinimumVelocity) {
            if (((float) getTranslateX()) > cur2 * 0.3f) {
                cur = cur2;
            } else {
                cur = 0;
            }
        } else {
            if (initialVelocity >= 0) {
                cur = 0;
            } else {
                cur = cur2;
            }
        }
        // All three entries head to the same target with the same velocity; the followers animate
        // themselves.
        smoothScrollTo(cur, 0, initialVelocity);
        setLayoutOffsetWithVelocity(1, cur, 0, initialVelocity);
        setLayoutOffsetWithVelocity(2, cur, 0, initialVelocity);
    }

    protected void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void resetDragState() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void cancelPendingActions() {
        stopAllScrolling();
        removeCallbacks(mEndScrollRunnable);
        stopAutoScroll();
    }

    protected boolean canScrollView(View view, boolean checkV, int dx, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            // Children are hit-tested from the topmost down, in this view's scrolled coordinates,
            // and the search recurses into the one under the point.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom() && canScrollView(child, true, dx, (x + scrollX) - child.getLeft(), (y + scrollY) - child.getTop())) {
                    return true;
                }
            }
        }
        // Only descendants are asked, never the starting view, since its own call passes checkV
        // false; canScrollHorizontally(-dx) asks whether the child can move the content in the
        // finger's direction.
        return checkV && view.canScrollHorizontally(-dx);
    }

    public void startAutoScroll() {
        // Removing first keeps at most one countdown pending, no matter how often this is called.
        stopAutoScroll();
        this.mHandler.postDelayed(this.mAutoLoopAnimationTask, 6000L);
    }

    public void stopAutoScroll() {
        this.mHandler.removeCallbacks(this.mAutoLoopAnimationTask);
        if (this.animator != null) {
            // Cancelling also fires the animator's end listener, which calls onLoopAnimationEnd.
            this.animator.cancel();
        }
    }

    public void startLoopAnimation() {
        notifyPageSettled();
        boolean scrollLeftLooping;
        int width = getPaddedWidth();
        // At the far page the sweep runs from width down to minus two spacings, otherwise from 0
        // up to width plus two spacings; the overshoot lets the trailing followers reach the
        // target before the run ends.
        if (getTranslateX() >= width) {
            this.animator = ValueAnimator.ofInt(width, -(mPageSpacing * 2));
            scrollLeftLooping = true;
        } else {
            this.animator = ValueAnimator.ofInt(0, width + (mPageSpacing * 2));
            scrollLeftLooping = false;
        }
        this.animator.setDuration(500L);
        this.animator.setStartDelay(0L);
        this.animator.setRepeatCount(0);
        this.animator.setRepeatMode(1);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimatedClipContainer.this.onAutoScrollUpdate(scrollLeftLooping, valueAnimator);
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatedClipContainer.this.onLoopAnimationEnd();
            }
        });
        this.animator.start();
    }

    /**
     * Followers lag by one and two spacings behind the animated value, and every offset is
     * clamped; with width 1000, spacing 100 and leftward value 50, the leader is at 50, follower 1
     * at 150 and follower 2 at 250.
     */
    protected void onAutoScrollUpdate(boolean scrollLeftLooping, ValueAnimator animation) {
        int translateX = (Integer) animation.getAnimatedValue();
        setLayoutOffset(1, clampToPaddedWidth(scrollLeftLooping ? translateX + this.mPageSpacing : translateX - this.mPageSpacing), 0);
        setLayoutOffset(2, clampToPaddedWidth(scrollLeftLooping ? translateX + (this.mPageSpacing * 2) : translateX - (this.mPageSpacing * 2)), 0);
        setTranslate(clampToPaddedWidth(translateX), 0);
        dispatchPageScrolled(clampToPaddedWidth(translateX));
    }

    /**
     * Hook for subclasses, called when a loop animation ends or is cancelled.
     */
    protected void onLoopAnimationEnd() {
    }

    public void stopAllScrolling() {
        this.mScroller.abortAnimation();
        this.layouts[1].abortAnimation();
        this.layouts[2].abortAnimation();
    }

    public void setScrollState(int state) {
        if (this.mScrollState == state) {
            return;
        }
        this.mScrollState = state;
    }

    public void setOnActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setDisableTouchEvent(boolean disableTouchEvent) {
        this.mDisableTouchEvent = disableTouchEvent;
    }

    public int getCurrentPage() {
        // Any positive offset counts as the second page, so a partial drag already reads as page
        // 1.
        return this.translateX <= 0 ? 0 : 1;
    }

    private VelocityTracker mVelocityTracker;
}
