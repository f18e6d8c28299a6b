/*
 * Extends DrawerLayout so a right-side drawer can be swiped open or shut by hand and, once open,
 * dragged downward to dismiss it with a slide-off animation. Touches pass through
 * onInterceptTouchEvent, which uses the first moves to decide whether the gesture is horizontal,
 * vertical or belongs to a scrollable child. onTouchEvent then keeps moving the drawer and, on
 * release, picks open or close from fling velocity or distance. The drawer is moved directly with
 * offset calls, so onLayout restores its position while a drag or animation runs. computeScroll
 * turns the drawer position into dimFraction, which drawChild uses to paint its own dim over the
 * uncovered content.
 */
package com.tencent.reading.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.GravityCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Drawer state lives in drawerView, which onMeasure finds, plus the touch fields below.
 * scrollState 0 means idle, 1 a horizontal drag and 2 a vertical drag.
 */
public class CustomDrawerLayout extends DrawerLayout {

    /**
     * Share of the dim alpha to draw, from 0 to 1. computeScroll writes it and drawChild reads it;
     * for example it is 0.75 when the drawer's left sits a quarter of the way across the width.
     */
    private float dimFraction;

    /**
     * X of the last applied drag step. The drag methods move the drawer by the difference from it,
     * so when a drag begins it is set to a point one slop past the start.
     */
    private float lastMotionX;

    private float lastMotionY;

    /**
     * Position of ACTION_DOWN. The vertical test in onInterceptTouchEvent measures from
     * initialMotionY, and both values set the drag start points and the direction callbacks.
     */
    private float initialMotionX;

    private float initialMotionY;

    /**
     * True for the duration of onLayout, so requestLayout calls made there, such as through
     * setVisibility, are dropped.
     */
    private boolean inLayout;

    /**
     * Set when the current gesture was ruled out because a child scrolls, the move is too steep,
     * or the drawer was already displaced at touch-down. Interception then refuses the rest of the
     * gesture until UP or CANCEL.
     */
    private boolean isUnableToDrag;

    /**
     * Fling threshold in pixels per second, 400 times the density. shouldClose relies on velocity
     * alone only above it.
     */
    private int minFlingVelocity;

    /**
     * ARGB color whose alpha is the full dim strength; drawChild scales that alpha by dimFraction.
     */
    private int dimColor;

    /**
     * Distance along X a move must exceed before a horizontal drag starts.
     */
    private int pagingTouchSlop;

    private boolean isBeingDragged;

    private int maxFlingVelocity;

    /**
     * Obtained lazily on the first tracked event and recycled by endDrag, or on UP or CANCEL
     * during interception.
     */
    private VelocityTracker velocityTracker;

    /**
     * Vertical distance a move must exceed before a drag-down starts.
     */
    private int touchSlop;

    /**
     * Pointer whose coordinates drive the drag, or -1 when none. POINTER_DOWN and
     * onSecondaryPointerUp switch it.
     */
    private int activePointerId;

    /**
     * Child laid out with right gravity, assigned in onMeasure. It is null until the first
     * measure, and touch handling returns early while it is null.
     */
    private View drawerView;

    private int scrollState;

    /**
     * Receives drag-direction and open/close outcomes from the touch handlers; it may be null.
     */
    private StateListenerAdapter stateListener;
    /**
     * Blocks both detecting and applying a vertical drag-down.
     */
    public boolean disableDragDown;
    /**
     * When set, onInterceptTouchEvent never claims a gesture.
     */
    public boolean disableOpenDrawer;
    /**
     * When set, the next animated closeDrawer slides the drawer down instead of sideways.
     */
    public boolean downEnter;
    /**
     * True while a slide animator runs; interception is refused and onLayout preserves the
     * drawer's offsets.
     */
    public boolean isAnimating;

    private Paint dimPaint = new Paint();

    /**
     * Largest yDiff/xDiff accepted for a horizontal drag. A ratio of 0.6 allows about 31 degrees
     * from horizontal, so a move of 20 across and 15 down (0.75) is rejected.
     */
    private float dragSlopeRatio = 0.6f;

    /**
     * Share of the drawer's travel beyond which a slow release closes it: DeviceUtils2.dipToPx(90)
     * divided by DeviceUtils2.getScreenShortSide(), computed once per instance. The 1.0f forces
     * float division.
     */
    private float closeDistanceRatio = (DeviceUtils2.dipToPx(90) * 1.0f) / DeviceUtils2.getScreenShortSide();

    /**
     * Only stores the state; nothing else reacts to the change.
     */
    private void setScrollState(int scrollState) {
        if (this.scrollState == scrollState) {
            return;
        }
        this.scrollState = scrollState;
    }

    // close == true slides the drawer down off screen and closes it, otherwise it slides back to its resting top
    private ValueAnimator createSlideAnimator(final View view, boolean close) {
        // isAnimating is raised before the animator is returned, so interception and onLayout
        // leave the drawer alone until an end listener clears it.
        this.isAnimating = true;
        if (close) {
            int top = view.getTop();
            int height = getHeight();
            // Animates the top from its current value to the layout height, which puts the drawer
            // fully below the bottom edge, over 300 ms.
            ValueAnimator ofInt = ValueAnimator.ofInt(top, height);
            ofInt.setDuration(300L);
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animator gives an absolute top but offsetTopAndBottom is relative, so
                    // the current top is subtracted; a value of 900 with a top of 860 moves the
                    // view by 40.
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue() - view.getTop();
                    ViewCompat.offsetTopAndBottom(view, intValue);
                    CustomDrawerLayout.this.invalidate();
                }
            });
            ofInt.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    CustomDrawerLayout.this.isAnimating = false;
                    // After sliding off, the drawer is closed without DrawerLayout's animation and
                    // then moved back to top = layout height minus its own height, so it is not
                    // left below the screen.
                    CustomDrawerLayout.this.closeDrawer(5, false);
                    int height2 = CustomDrawerLayout.this.getHeight() - view.getHeight();
                    ViewCompat.offsetTopAndBottom(view, height2 - view.getTop());
                }
            });
            return ofInt;
        }
        // Resting top for the bounce-back, with the drawer's bottom on the layout's bottom; for a
        // full-height drawer this is 0.
        int height2 = getHeight() - view.getHeight();
        ValueAnimator ofInt2 = ValueAnimator.ofInt(view.getTop(), height2);
        ofInt2.setDuration(100L);
        ofInt2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue() - view.getTop();
                ViewCompat.offsetTopAndBottom(view, intValue);
                CustomDrawerLayout.this.invalidate();
            }
        });
        final int height3 = height2;
        ofInt2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the top to exactly height3 regardless of where the update frames left it.
                ViewCompat.offsetTopAndBottom(view, height3 - view.getTop());
                CustomDrawerLayout.this.isAnimating = false;
            }
        });
        return ofInt2;
    }

    public CustomDrawerLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A scrim color of 0 turns off DrawerLayout's own scrim, so the dim from drawChild is the
        // only one. Integer.MIN_VALUE as ARGB is 0x80000000, black at alpha 128.
        setScrimColor(0);
        setDimColor(Integer.MIN_VALUE);
        setDrawerShadow(R.drawable.clearscreen_sharow_list_mask, Gravity.RIGHT);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.pagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
        // At density 3 this gives 1200 pixels per second.
        this.minFlingVelocity = (int) (density * 400.0f);
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    @Override
    public void closeDrawer(int gravity, boolean animate) {
        // With animate set and downEnter raised, the drawer slides down off the screen instead of
        // sideways. downEnter is cleared so that the end listener's closeDrawer(5, false) and
        // later calls take the normal path.
        if (animate && this.downEnter) {
            createSlideAnimator(this.drawerView, true).start();
            this.downEnter = false;
            return;
        }
        try {
            super.closeDrawer(gravity, animate);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called during drawing, so dimFraction follows both DrawerLayout's own animations and the
        // manual offsets.
        float width = getWidth();
        float height = getHeight();
        View view = this.drawerView;
        float fraction = 0.0f;
        if (view != null) {
            // With a width of 1080 and left 270, this gives 1 - 0.25 = 0.75; a negative result is
            // clamped to 0.
            float horizontalFraction = Math.max(0.0f, 1.0f - (view.getLeft() / width));
            // The vertical fraction is used only when the drawer is fully in from the side (left
            // 0); with a height of 2000 and top 500 it is 0.75.
            fraction = horizontalFraction == 1.0f ? Math.max(0.0f, 1.0f - (this.drawerView.getTop() / height)) : horizontalFraction;
        }
        this.dimFraction = fraction;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long j) {
        // The child is drawn first so the dim lands on top of it.
        boolean drawChild = super.drawChild(canvas, view, j);
        boolean isContent = isContentView(view);
        int width = getWidth();
        int height = getHeight();
        // only the part of the content not covered by the drawer is dimmed
        if (isContent) {
            View drawer = this.drawerView;
            if (drawer != null) {
                // With a drawer left of 400, only x 0 to 400 is dimmed. A drawer moved down to top
                // 600 limits the dim to y 0 to 600 instead.
                if (drawer.getLeft() > 0) {
                    width = this.drawerView.getLeft();
                } else if (this.drawerView.getTop() > 0) {
                    height = this.drawerView.getTop();
                }
            }
        }
        float fraction = this.dimFraction;
        if (fraction > 0.0f && isContent) {
            // The default alpha 128 at a fraction of 0.5 becomes 64, with RGB unchanged.
            int color = this.dimColor;
            // scale the dim color's alpha by how far the drawer is shown
            this.dimPaint.setColor((color & 0xffffff) | ((int) (((color & 0xff000000) >>> 24) * fraction) << 24));
            canvas.drawRect(0.0f, 0.0f, width, height, this.dimPaint);
        }
        return drawChild;
    }

    /**
     * Moves the drawer by the pointer's X change since lastMotionX and keeps its left within 0 to
     * the layout width. With a width of 1080, left 1000 and a 200 px move, it moves only 80.
     */
    private void dragHorizontally(float x) {
        float dx = x - this.lastMotionX;
        this.lastMotionX = x;
        if (this.drawerView.getLeft() + dx > getWidth()) {
            dx = getWidth() - this.drawerView.getLeft();
        } else if (this.drawerView.getLeft() + dx < 0.0f) {
            dx = -this.drawerView.getLeft();
        }
        ViewCompat.offsetLeftAndRight(this.drawerView, (int) dx);
        // The drawer is hidden once pushed fully past the right edge and shown again as soon as
        // any of it is back.
        this.drawerView.setVisibility(this.drawerView.getLeft() >= getWidth() ? View.INVISIBLE : View.VISIBLE);
        invalidate();
    }

    /**
     * Same as dragHorizontally but on the top, which is kept within 0 to the layout height;
     * visibility is not changed.
     */
    private void dragVertically(float y) {
        float dy = y - this.lastMotionY;
        this.lastMotionY = y;
        if (this.drawerView.getTop() + dy > getHeight()) {
            dy = getHeight() - this.drawerView.getTop();
        } else if (this.drawerView.getTop() + dy < 0.0f) {
            dy = -this.drawerView.getTop();
        }
        ViewCompat.offsetTopAndBottom(this.drawerView, (int) dy);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.drawerView == null || this.disableOpenDrawer || this.isAnimating) {
            return false;
        }
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // UP or CANCEL ends the gesture: all drag state is reset and the tracker is freed.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.isBeingDragged = false;
            this.isUnableToDrag = false;
            this.activePointerId = -1;
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                this.velocityTracker = null;
            }
            return false;
        }
        // Once a gesture is decided, later events get the same answer without testing again.
        if (action != MotionEvent.ACTION_DOWN) {
            if (this.isBeingDragged) {
                return true;
            }
            if (this.isUnableToDrag) {
                return false;
            }
        }
        try {
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        onSecondaryPointerUp(motionEvent);
                    }
                } else {
                    int pointerId = this.activePointerId;
                    if (pointerId != -1) {
                        int pointerIndex = MotionEventCompat.findPointerIndex(motionEvent, pointerId);
                        float x = MotionEventCompat.getX(motionEvent, pointerIndex);
                        // dx is measured from lastMotionX, which equals the down X until a drag
                        // starts, while yDiff is measured from the down Y.
                        float dx = x - this.lastMotionX;
                        float xDiff = Math.abs(dx);
                        float y = MotionEventCompat.getY(motionEvent, pointerIndex);
                        float dy = y - this.lastMotionY;
                        float yDiff = Math.abs(y - this.initialMotionY);
                        if (!this.isBeingDragged) {
                            if (xDiff > this.pagingTouchSlop && xDiff > yDiff) {
                                // When the drawer is open, its own content is checked. When it is
                                // closed, this layout is searched with checkView false, so only
                                // its children are asked, not the layout itself.
                                View scrollTarget = isDrawerOpen(this.drawerView) ? this.drawerView : this;
                                // If a child under the finger can scroll that way, the gesture is
                                // left to it until it ends.
                                if (dx != 0.0f && canChildScrollHorizontally(scrollTarget, isDrawerOpen(this.drawerView), (int) dx, (int) x, (int) y)) {
                                    this.lastMotionX = x;
                                    this.lastMotionY = y;
                                    this.isUnableToDrag = true;
                                    return false;
                                }
                                if (yDiff / xDiff > this.dragSlopeRatio) {
                                    this.isUnableToDrag = true;
                                    return false;
                                }
                                this.isBeingDragged = true;
                                requestParentDisallowIntercept(true);
                                StateListenerAdapter adapter = this.stateListener;
                                // Direction comes from the net move since touch-down; no direction
                                // callback is made if X is unchanged.
                                if (adapter != null && x != this.initialMotionX) {
                                    if (x > this.initialMotionX) {
                                        adapter.onDragRight();
                                    } else {
                                        adapter.onDragLeft();
                                    }
                                }
                                setScrollState(1);
                                // The drag starts from the slop boundary rather than the raw down
                                // X. With a down at 100, a slop of 16 and the finger at 130,
                                // lastMotionX becomes 116, so the drawer moves 14, not 30.
                                this.lastMotionX = dx > 0.0f ? this.initialMotionX + this.pagingTouchSlop : this.initialMotionX - this.pagingTouchSlop;
                                this.lastMotionY = y;
                            } else if (yDiff > this.touchSlop && yDiff > xDiff && isDrawerOpen(Gravity.RIGHT) && !this.disableDragDown) {
                                // A drawer list that can still scroll in the finger's direction,
                                // for example one not at its top on a downward move, keeps the
                                // gesture.
                                if (dy != 0.0f && canChildScrollVertically(this.drawerView, true, (int) dy, (int) x, (int) y)) {
                                    this.lastMotionX = x;
                                    this.lastMotionY = y;
                                    this.isUnableToDrag = true;
                                    return false;
                                }
                                this.isBeingDragged = true;
                                requestParentDisallowIntercept(true);
                                setScrollState(2);
                                this.lastMotionX = x;
                                this.lastMotionY = dy > 0.0f ? this.initialMotionY + this.touchSlop : this.initialMotionY - this.touchSlop;
                            }
                        }
                        // The drawer moves on this same event, so the first claimed MOVE is not
                        // lost.
                        if (this.isBeingDragged) {
                            if (this.scrollState == 1) {
                                dragHorizontally(x);
                            } else {
                                dragVertically(y);
                            }
                        }
                    }
                }
            } else {
                float downX = motionEvent.getX();
                this.initialMotionX = downX;
                this.lastMotionX = downX;
                float downY = motionEvent.getY();
                this.initialMotionY = downY;
                this.lastMotionY = downY;
                this.activePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                this.isUnableToDrag = false;
                // a drawer already partly moved is left alone
                if (this.drawerView.getTop() > 0) {
                    this.isUnableToDrag = true;
                } else if (this.drawerView.getLeft() > 0 && this.drawerView.getLeft() < getWidth()) {
                    this.isUnableToDrag = true;
                }
                resetScrollState();
                this.isBeingDragged = false;
            }
            // The tracker is fed every event that gets this far, so onTouchEvent has history when
            // the gesture is claimed.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            return this.isBeingDragged;
        } catch (Exception e) {
            e.printStackTrace();
            endDrag();
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.inLayout = true;
        View view;
        int left;
        int top;
        if ((this.isBeingDragged || this.isAnimating) && (view = this.drawerView) != null) {
            left = view.getLeft();
            top = this.drawerView.getTop();
        } else {
            left = 0;
            top = 0;
        }
        super.onLayout(changed, l, t, r, b);
        // keep the drawer where the drag or animation has put it
        if (this.isBeingDragged || this.isAnimating) {
            View drawer = this.drawerView;
            if (drawer != null) {
                int dx = left - drawer.getLeft();
                if (dx != 0) {
                    this.drawerView.offsetLeftAndRight(dx);
                }
                int dy = top - this.drawerView.getTop();
                if (dy != 0) {
                    this.drawerView.offsetTopAndBottom(dy);
                }
                int visibility;
                // 0 is VISIBLE and 4 is INVISIBLE, following the same rule as dragHorizontally.
                if (this.drawerView.getLeft() < getWidth()) {
                    visibility = 0;
                } else {
                    visibility = 4;
                }
                if (this.drawerView.getVisibility() != visibility) {
                    this.drawerView.setVisibility(visibility);
                }
            }
        }
        this.inLayout = false;
    }

    @Override
    public void requestLayout() {
        // Skipping the request during onLayout stops the visibility change there from scheduling
        // another layout pass.
        if (!this.inLayout) {
            super.requestLayout();
        }
    }

    private void resetScrollState() {
        setScrollState(0);
    }

    /**
     * Does not reset activePointerId or scrollState; the callers set the pointer to -1 where
     * needed.
     */
    private void endDrag() {
        this.isBeingDragged = false;
        this.isUnableToDrag = false;
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            this.velocityTracker = null;
        }
    }

    // a fast enough fling decides by its direction, otherwise the dragged distance does
    private boolean shouldClose(int velocity, int distance, boolean horizontal) {
        // A release faster than the threshold decides by its sign alone: at +2000 px/s (rightward
        // or downward) the drawer closes, and at -2000 px/s it stays open, however far it was
        // moved.
        if (Math.abs(velocity) > this.minFlingVelocity) {
            return velocity > 0;
        }
        // Otherwise the offset as a share of the width or height is compared to
        // closeDistanceRatio; with a ratio of 0.25, a left of 300 on a width of 1080 (0.28)
        // closes.
        float size = horizontal ? getWidth() : getHeight();
        return Math.abs(((float) distance) / size) > this.closeDistanceRatio;
    }

    private boolean isContentView(View view) {
        // A gravity of 0 is how DrawerLayout layout params mark the content child.
        return ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // After the normal measure, each child is checked and the last one whose absolute
            // horizontal gravity is right becomes drawerView. An exception discards the search and
            // leaves drawerView as it was.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int absoluteGravity = GravityCompat.getAbsoluteGravity(Gravity.RIGHT, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if ((getDrawerGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK) == absoluteGravity) {
                    this.drawerView = child;
                }
            }
        } catch (Exception unused) {
        }
    }

    private void requestParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.drawerView == null) {
            return false;
        }
        // A down flagged at a screen edge, or a layout with no children, is not handled.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN && motionEvent.getEdgeFlags() != 0) || getChildCount() == 0) {
            return false;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        try {
                            // A cancel with no drag active needs no cleanup.
                            if (!this.isBeingDragged) {
                                return true;
                            }
                            this.activePointerId = -1;
                            endDrag();
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                    if (action != MotionEvent.ACTION_POINTER_DOWN) {
                        if (action != MotionEvent.ACTION_POINTER_UP) {
                            return true;
                        }
                        try {
                            onSecondaryPointerUp(motionEvent);
                            // After a possible pointer switch, the last position is read again
                            // from whichever pointer is now active.
                            this.lastMotionX = MotionEventCompat.getX(motionEvent, MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId));
                            this.lastMotionY = MotionEventCompat.getY(motionEvent, MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId));
                            return true;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return true;
                        }
                    }
                    try {
                        // A newly added finger takes over the drag from its own position.
                        int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
                        float x = MotionEventCompat.getX(motionEvent, actionIndex);
                        float y = MotionEventCompat.getY(motionEvent, actionIndex);
                        this.lastMotionX = x;
                        this.lastMotionY = y;
                        this.activePointerId = MotionEventCompat.getPointerId(motionEvent, actionIndex);
                        return true;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return true;
                    }
                }
                try {
                    // Without an active pointer from a down, the move is ignored.
                    if (this.activePointerId == -1) {
                        return true;
                    }
                    // Uses the same direction test as interception, but without the child scroll
                    // checks and with yDiff measured from lastMotionY. This path is reached when
                    // the layout itself received the down.
                    if (!this.isBeingDragged) {
                        int pointerIndex = MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId);
                        float x = MotionEventCompat.getX(motionEvent, pointerIndex);
                        float xDiff = Math.abs(x - this.lastMotionX);
                        float y = MotionEventCompat.getY(motionEvent, pointerIndex);
                        float yDiff = Math.abs(y - this.lastMotionY);
                        if (xDiff > this.pagingTouchSlop && xDiff > yDiff) {
                            if (yDiff / xDiff > this.dragSlopeRatio) {
                                this.isUnableToDrag = true;
                                return false;
                            }
                            this.isBeingDragged = true;
                            requestParentDisallowIntercept(true);
                            this.lastMotionX = x - this.initialMotionX > 0.0f ? this.initialMotionX + this.pagingTouchSlop : this.initialMotionX - this.pagingTouchSlop;
                            this.lastMotionY = y;
                            StateListenerAdapter adapter = this.stateListener;
                            if (adapter != null && x != this.initialMotionX) {
                                if (x > this.initialMotionX) {
                                    adapter.onDragRight();
                                } else {
                                    adapter.onDragLeft();
                                }
                            }
                            setScrollState(1);
                        } else if (yDiff > this.touchSlop && yDiff > xDiff && isDrawerOpen(Gravity.RIGHT) && !this.disableDragDown) {
                            this.isBeingDragged = true;
                            requestParentDisallowIntercept(true);
                            this.lastMotionY = y - this.initialMotionY > 0.0f ? this.initialMotionY + this.touchSlop : this.initialMotionY - this.touchSlop;
                            this.lastMotionX = x;
                            setScrollState(2);
                        }
                    }
                    if (this.isBeingDragged) {
                        if (this.scrollState == 1) {
                            dragHorizontally(MotionEventCompat.getX(motionEvent, MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId)));
                            return true;
                        }
                        // A vertical drag applies only while drag-down stays enabled; otherwise
                        // the move is consumed without moving the drawer.
                        if (!this.disableDragDown) {
                            dragVertically(MotionEventCompat.getY(motionEvent, MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId)));
                            return true;
                        }
                    }
                    return true;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return true;
                }
            }
            try {
                // A release without a drag changes nothing.
                if (!this.isBeingDragged) {
                    return true;
                }
                VelocityTracker tracker = this.velocityTracker;
                // Velocity is computed in pixels per second and capped at maxFlingVelocity.
                tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                if (this.scrollState == 1) {
                    // For a horizontal drag, the distance is the drawer's left, which is how far
                    // it has been pushed right from fully open.
                    if (shouldClose((int) VelocityTrackerCompat.getXVelocity(tracker, this.activePointerId), this.drawerView.getLeft(), true)) {
                        // downEnter is cleared first so that closeDrawer uses DrawerLayout's
                        // sideways animation.
                        this.downEnter = false;
                        closeDrawer(5, true);
                        if (this.stateListener != null) {
                            this.stateListener.onClosedBySwipe();
                        }
                    } else {
                        openDrawer(5, true);
                        if (this.stateListener != null) {
                            this.stateListener.onOpenedBySwipe();
                        }
                    }
                } else if (!this.disableDragDown) {
                    // For a vertical drag, the distance is the drawer's top; a close slides it off
                    // downward, and anything else bounces it back over 100 ms.
                    if (shouldClose((int) VelocityTrackerCompat.getYVelocity(tracker, this.activePointerId), this.drawerView.getTop(), false)) {
                        this.downEnter = false;
                        createSlideAnimator(this.drawerView, true).start();
                        if (this.stateListener != null) {
                            this.stateListener.onClosedByDragDown();
                        }
                    } else {
                        createSlideAnimator(this.drawerView, false).start();
                    }
                }
                this.activePointerId = -1;
                endDrag();
                return true;
            } catch (Exception e5) {
                e5.printStackTrace();
                return true;
            }
        }
        try {
            // The down position is both the reference for direction and the first drag step.
            float x2 = motionEvent.getX();
            this.initialMotionX = x2;
            this.lastMotionX = x2;
            float y2 = motionEvent.getY();
            this.initialMotionY = y2;
            this.lastMotionY = y2;
            this.activePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
            return true;
        } catch (Exception e6) {
            e6.printStackTrace();
            return true;
        }
    }

    private void onSecondaryPointerUp(MotionEvent motionEvent) {
        // If the lifted pointer was the active one, the other of the first two takes over: index 1
        // if index 0 lifted, otherwise index 0. The tracker is cleared so the switch does not read
        // as a jump in velocity.
        int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
        if (MotionEventCompat.getPointerId(motionEvent, actionIndex) == this.activePointerId) {
            int newPointerIndex = actionIndex == 0 ? 1 : 0;
            this.lastMotionX = MotionEventCompat.getX(motionEvent, newPointerIndex);
            this.lastMotionY = MotionEventCompat.getY(motionEvent, newPointerIndex);
            this.activePointerId = MotionEventCompat.getPointerId(motionEvent, newPointerIndex);
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.clear();
            }
        }
    }

    public void setDimColor(int dimColor) {
        // drawChild sets the paint color again on each dimmed draw, so the stored color mainly
        // supplies the full alpha and the RGB.
        this.dimColor = dimColor;
        this.dimPaint.setColor(dimColor);
        invalidate();
    }

    public void setDisableDragDown(boolean z) {
        this.disableDragDown = z;
    }

    public void setDisableOpenDrawer(boolean z) {
        this.disableOpenDrawer = z;
    }

    public void setDownEnter(boolean z) {
        this.downEnter = z;
    }

    public void setIsAnimating(boolean z) {
        this.isAnimating = z;
    }

    public void setStateListener(StateListener stateListener) {
        // Wraps a plain listener. The adapter's drag-direction hooks do nothing, so only the three
        // outcome events reach it.
        this.stateListener = new StateListenerAdapter(stateListener);
    }

    public void setStateListener(StateListenerAdapter stateListenerAdapter) {
        // Accepts an adapter subclass that overrides onDragLeft or onDragRight, which the plain
        // interface lacks.
        this.stateListener = stateListenerAdapter;
    }

    private int getDrawerGravity(View view) {
        // Resolves relative gravities such as END against this layout's direction.
        return GravityCompat.getAbsoluteGravity(((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity, ViewCompat.getLayoutDirection(this));
    }

    // true if a view under the given point can itself scroll horizontally by dx
    protected boolean canChildScrollHorizontally(View view, boolean checkView, int dx, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            // Children are tried from the last index down, so the one drawn on top is tested
            // first. x and y are shifted by the parent's scroll and the child's left and top into
            // the child's coordinates; x 500 with scrollX 0 in a child at left 200 becomes 300.
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View childAt = viewGroup.getChildAt(childCount);
                int childX = x + scrollX;
                if (childX >= childAt.getLeft() && childX < childAt.getRight()) {
                    int childY = y + scrollY;
                    if (childY >= childAt.getTop() && childY < childAt.getBottom() && canChildScrollHorizontally(childAt, true, dx, childX - childAt.getLeft(), childY - childAt.getTop())) {
                        return true;
                    }
                }
            }
        }
        // The sign is flipped because a finger moving right by dx asks the content to scroll left.
        // checkView false skips testing the view itself.
        return checkView && ViewCompat.canScrollHorizontally(view, -dx);
    }

    // true if a view under the given point can itself scroll vertically by dy
    protected boolean canChildScrollVertically(View view, boolean checkView, int dy, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View childAt = viewGroup.getChildAt(childCount);
                int childX = x + scrollX;
                if (childX >= childAt.getLeft() && childX < childAt.getRight()) {
                    int childY = y + scrollY;
                    if (childY >= childAt.getTop() && childY < childAt.getBottom() && canChildScrollVertically(childAt, true, dy, childX - childAt.getLeft(), childY - childAt.getTop())) {
                        return true;
                    }
                }
            }
        }
        // This uses the same sign rule as the horizontal check: a downward finger (dy positive)
        // asks whether the view can scroll up, which is false once it is at its top.
        return checkView && ViewCompat.canScrollVertically(view, -dy);
    }

    /**
     * Inner non-static class, so it is created through a layout instance. The three outcome events
     * are forwarded to the delegate when one is set, and the drag-direction hooks do nothing
     * unless overridden.
     */
    public class StateListenerAdapter implements StateListener {

        private StateListener delegate;

        public StateListenerAdapter() {
        }

        public StateListenerAdapter(StateListener stateListener) {
            this.delegate = stateListener;
        }

        /**
         * Called when a horizontal drag starts with the finger left of its down X.
         */
        public void onDragLeft() {
        }

        @Override
        public void onClosedByDragDown() {
            StateListener stateListener = this.delegate;
            if (stateListener != null) {
                stateListener.onClosedByDragDown();
            }
        }

        @Override
        public void onClosedBySwipe() {
            StateListener stateListener = this.delegate;
            if (stateListener != null) {
                stateListener.onClosedBySwipe();
            }
        }

        @Override
        public void onOpenedBySwipe() {
            StateListener stateListener = this.delegate;
            if (stateListener != null) {
                stateListener.onOpenedBySwipe();
            }
        }

        /**
         * Called when a horizontal drag starts with the finger right of its down X.
         */
        public void onDragRight() {
        }
    }

    /**
     * In this class the callbacks are fired only from the release handling in onTouchEvent, not
     * from programmatic open or close calls.
     */
    public interface StateListener {
        void onClosedByDragDown();

        void onClosedBySwipe();

        void onOpenedBySwipe();
    }
}
