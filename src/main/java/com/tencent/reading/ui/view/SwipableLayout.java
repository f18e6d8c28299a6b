/*
 * Lets the user drag the single child right or down to dismiss it, drawing a dim overlay over the
 * area it uncovers. Two ViewDragHelpers, one per axis and each with its own DragCallback, receive
 * every intercept, touch and settle call. Once one of them starts moving the child it cancels the
 * other, so a gesture follows one axis. dispatchTouchEvent stores each event so tryCaptureView can
 * refuse capture while content under the finger can still scroll back. On release the child
 * settles either home or fully off, and SwipeListener is notified when a helper goes idle with the
 * child fully off.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipableLayout extends FrameLayout {
    private DragCallback horizontalCallback;
    private ViewDragHelper horizontalDragHelper;
    private DragCallback verticalCallback;
    private ViewDragHelper verticalDragHelper;
    /**
     * ARGB colour of the overlay; its alpha is scaled by swipeProgress when drawn.
     */
    private int dimColor;
    private Paint dimPaint = new Paint();
    /**
     * Share of the child still covering this layout along the swiped axis, from 1 at rest down to
     * 0 fully off. computeScroll sets it, and drawChild zeroes it when the child has no offset.
     */
    private float swipeProgress;
    private SwipeListener swipeListener;
    public boolean disableHorizontalDrag;
    public boolean disableVerticalDrag;
    /**
     * Latest event seen by dispatchTouchEvent, which tryCaptureView reads to find the touch point.
     */
    public MotionEvent lastMotionEvent;

    public interface SwipeListener {
        void onSwiped();
    }

    public SwipableLayout(Context context) {
        super(context);
        initDragHelpers();
    }

    public SwipableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelpers();
    }

    public SwipableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelpers();
    }

    /**
     * Each callback needs its helper to settle the child and to read the captured view, so the
     * helper is assigned to it right after creation.
     */
    private void initDragHelpers() {
        DragCallback dragCallback = new DragCallback(0);
        this.horizontalCallback = dragCallback;
        this.horizontalDragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        this.horizontalCallback.helper = this.horizontalDragHelper;
        DragCallback dragCallback2 = new DragCallback(1);
        this.verticalCallback = dragCallback2;
        this.verticalDragHelper = ViewDragHelper.create(this, 1.0f, dragCallback2);
        this.verticalCallback.helper = this.verticalDragHelper;
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both helpers are asked separately, so each sees every event even when the first one
        // already wants to intercept.
        boolean horizontal = this.horizontalDragHelper.shouldInterceptTouchEvent(ev);
        boolean vertical = this.verticalDragHelper.shouldInterceptTouchEvent(ev);
        return horizontal | vertical;
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.lastMotionEvent = ev;
        return super.dispatchTouchEvent(ev);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        this.horizontalDragHelper.processTouchEvent(event);
        this.verticalDragHelper.processTouchEvent(event);
        // Consumes every event so the helpers keep receiving the rest of the gesture.
        return true;
    }

    @Override // android.view.View
    public void computeScroll() {
        // Progress is tracked only with exactly one child, and the horizontal offset is used
        // first. A width of 1000 and left 250 give 0.75. When left is 0 the result is 1, and top
        // decides instead.
        if (getChildCount() == 1) {
            View content = getChildAt(0);
            float w = getWidth();
            float h = getHeight();
            if (content != null) {
                float p1 = Math.max(0.0f, 1.0f - (content.getLeft() / w));
                if (p1 == 1.0f) {
                    p1 = Math.max(0.0f, 1.0f - (content.getTop() / h));
                }
                this.swipeProgress = p1;
            } else {
                this.swipeProgress = 0.0f;
            }
        }
        // Bitwise OR, so both helpers advance their settle animation every frame. Another frame is
        // requested while either one is still moving.
        if (this.horizontalDragHelper.continueSettling(true) | this.verticalDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override // android.view.ViewGroup
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The overlay covers the strip left of the child, or the strip above it for a vertical
        // swipe. With no offset, progress is cleared and nothing is drawn.
        if (getChildCount() == 1) {
            int bx = getWidth();
            int by = getHeight();
            if (child != null) {
                if (child.getLeft() > 0) {
                    bx = child.getLeft();
                } else if (child.getTop() > 0) {
                    by = child.getTop();
                } else {
                    this.swipeProgress = 0.0f;
                }
            }
            if (this.swipeProgress > 0.0f) {
                // MEASURED_STATE_MASK and MEASURED_SIZE_MASK are 0xff000000 and 0x00ffffff, so
                // they split the colour into alpha and RGB. An alpha of 200 at progress 0.5
                // becomes 100 while RGB stays the same.
                int newA = ((int) (((this.dimColor & ViewCompat.MEASURED_STATE_MASK) >>> 24) * this.swipeProgress)) << 24;
                this.dimPaint.setColor(newA | (this.dimColor & ViewCompat.MEASURED_SIZE_MASK));
                canvas.drawRect(0.0f, 0.0f, bx, by, this.dimPaint);
            }
        }
        return ret;
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDimColor(int dimColor) {
        this.dimColor = dimColor;
        this.dimPaint.setColor(dimColor);
        invalidate();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Read only by tryCaptureView, so it affects the next capture and does not stop a drag already
     * in progress.
     */
    public void setDisableHorizontalDrag(boolean disableHorizontalDrag) {
        this.disableHorizontalDrag = disableHorizontalDrag;
    }

    public void setDisableVerticalDrag(boolean disableVerticalDrag) {
        this.disableVerticalDrag = disableVerticalDrag;
    }

    public void notifySwiped() {
        SwipeListener swipeListener = this.swipeListener;
        if (swipeListener != null) {
            swipeListener.onSwiped();
        }
    }

    public void cancelHelper(int edgeFlags) {
        // 0 cancels the horizontal helper and 1 the vertical one; any other value does nothing.
        switch (edgeFlags) {
            case 0:
                this.horizontalDragHelper.cancel();
                return;
            case 1:
                this.verticalDragHelper.cancel();
                return;
            default:
                return;
        }
    }

    /**
     * Axis 0 handles horizontal drags and axis 1 vertical ones. Each method returns neutral values
     * for the other axis, so a helper moves the child only along its own axis.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        private int axis = 0;
        public ViewDragHelper helper;

        public DragCallback(int axis) {
            this.axis = axis;
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public boolean tryCaptureView(View child, int pointerId) {
            // Maps the pointer id to an index in the stored event to get the touch point in this
            // layout's coordinates.
            int pi = MotionEventCompat.findPointerIndex(SwipableLayout.this.lastMotionEvent, pointerId);
            float ex = MotionEventCompat.getX(SwipableLayout.this.lastMotionEvent, pi);
            float ey = MotionEventCompat.getY(SwipableLayout.this.lastMotionEvent, pi);
            // Captures only when the axis is enabled and nothing under the finger can scroll
            // toward its start, left or up, which leaves such gestures to the nested content.
            if (this.axis == 0 && !SwipableLayout.this.disableHorizontalDrag) {
                return !SwipableLayout.this.canScrollHorizontallyAt(child, ex, ey);
            }
            if (this.axis == 1 && !SwipableLayout.this.disableVerticalDrag) {
                return !SwipableLayout.this.canScrollVerticallyAt(child, ex, ey);
            }
            return false;
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (this.axis == 0) {
                // Keeps the child between 0 and its own width: a width of 1080 turns -40 into 0
                // and 1200 into 1080. Cancelling the vertical helper locks the gesture to this
                // axis.
                int pos = Math.max(0, left);
                int nl = Math.min(child.getWidth(), pos);
                SwipableLayout.this.cancelHelper(1);
                return nl;
            }
            return 0;
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Applies the same clamp between 0 and the child height, and cancels the horizontal
            // helper.
            if (this.axis == 1) {
                int pos = Math.max(0, top);
                int nt = Math.min(child.getHeight(), pos);
                SwipableLayout.this.cancelHelper(0);
                return nt;
            }
            return 0;
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public int getViewHorizontalDragRange(View child) {
            // The range is non-zero only for the callback's own axis, so each helper checks touch
            // slop in its own direction only.
            if (this.axis == 0) {
                return child.getWidth();
            }
            return 0;
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public int getViewVerticalDragRange(View child) {
            if (this.axis == 1) {
                return child.getHeight();
            }
            return 0;
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            switch (this.axis) {
                case 0:
                    // The child returns home when flung left, or when released still with under
                    // half its width exposed. Any rightward velocity, or a still release past
                    // half, settles it at the full width. A width of 1000 and left 400 with zero
                    // velocity give an offset of 0.4 and a return to 0.
                    int width2 = releasedChild.getWidth();
                    int target = 0;
                    float offset2 = Math.abs((float) releasedChild.getLeft() / releasedChild.getWidth());
                    boolean slideToLeft = xvel < 0.0f || (xvel == 0.0f && offset2 < 0.5f);
                    if (!slideToLeft) {
                        target = width2;
                    }
                    this.helper.settleCapturedViewAt(target, releasedChild.getTop());
                    break;
                case 1:
                    // Same rule vertically: an upward fling, or a still release under half the
                    // height, returns the child to top 0; otherwise it settles at its full height.
                    int height2 = releasedChild.getHeight();
                    float offset3 = Math.abs((float) releasedChild.getTop() / releasedChild.getHeight());
                    int target2 = yvel < 0.0f || (yvel == 0.0f && offset3 < 0.5f) ? 0 : height2;
                    this.helper.settleCapturedViewAt(releasedChild.getLeft(), target2);
                    break;
                default:
                    return;
            }
            // Triggers the redraw through which computeScroll drives the settle animation.
            SwipableLayout.this.invalidate();
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            SwipableLayout.this.invalidate();
        }

        @Override // androidx.customview.widget.ViewDragHelper.Callback
        public void onViewDragStateChanged(int state) {
            // State 0 is idle. Once settling stops, a child pushed to at least its full width or
            // height counts as swiped away.
            if (state == 0) {
                View v = this.helper.getCapturedView();
                if (v.getLeft() >= v.getWidth() || v.getTop() >= v.getHeight()) {
                    SwipableLayout.this.notifySwiped();
                }
            }
        }
    }

    /**
     * Walks children from last to first, adding the parent's scroll to the point and moving it
     * into each hit child's frame. It returns true if any view under the point, or v itself when
     * visible, can scroll left. For example, point (50,20) over a child at left 30 and top 10,
     * with no scroll, is tested in that child as (20,10).
     */
    public boolean canScrollHorizontallyAt(View v, float offsetX, float offsetY) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int sx = v.getScrollX();
            int sy = v.getScrollY();
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float ox = sx + offsetX;
                if (ox >= c.getLeft() && ox < c.getRight()) {
                    float oy = sy + offsetY;
                    if (oy >= c.getTop() && oy < c.getBottom()) {
                        float ox2 = ox - c.getLeft();
                        float oy2 = oy - c.getTop();
                        if (canScrollHorizontallyAt(c, ox2, oy2)) {
                            return true;
                        }
                    }
                }
            }
        }
        return v.getVisibility() == View.VISIBLE && ViewCompat.canScrollHorizontally(v, -1);
    }

    /**
     * Vertical counterpart of canScrollHorizontallyAt; it tests whether any view under the point
     * can scroll up.
     */
    public boolean canScrollVerticallyAt(View v, float offsetX, float offsetY) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int sx = v.getScrollX();
            int sy = v.getScrollY();
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float ox = sx + offsetX;
                if (ox >= c.getLeft() && ox < c.getRight()) {
                    float oy = sy + offsetY;
                    if (oy >= c.getTop() && oy < c.getBottom()) {
                        float ox2 = ox - c.getLeft();
                        float oy2 = oy - c.getTop();
                        if (canScrollVerticallyAt(c, ox2, oy2)) {
                            return true;
                        }
                    }
                }
            }
        }
        return v.getVisibility() == View.VISIBLE && ViewCompat.canScrollVertically(v, -1);
    }
}
