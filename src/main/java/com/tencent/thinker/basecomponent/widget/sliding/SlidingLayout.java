/*
 * Drag-to-dismiss container. onInterceptTouchEvent watches each gesture, and pickDirect decides
 * whether it starts a slide and in which direction; only then is the topmost child captured by the
 * shared ViewDragHelper. DragCallback keeps the child on that one axis and turns its position into
 * slideOffset, which feeds the dim mask, the listener and the fade drawing. On release it settles
 * the child fully out or back to 0, driven frame by frame through computeScroll, and the end state
 * is reported once the helper goes idle. currentDirect, slideOffset and slidingView are the state
 * shared by touch handling, the callback and drawChild.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑退出容器：最上层的子视图（页面内容）可向右拖出，或按 setDragDirect 的方向向下、向上拖出。
 * 拖过 dragOffsetPercent 或以超过 minVelocity 的速度松手时，页面滑出并回调 onPanelOpened(panel, true)，
 * 否则弹回并回调 onPanelClosed。方向取 ViewDragHelper 的边缘值：1 左（向右滑），4 上（向下滑），8 下（向上滑），可组合。
 */
public class SlidingLayout extends FrameLayout {
    /**
     * The directions reuse the ViewDragHelper edge flags, so one int can combine several of them
     * as a bitmask in dragDirect, tested with & in pickDirect.
     */
    private static final int DIRECT_LEFT = ViewDragHelper.EDGE_LEFT;
    private static final int DIRECT_TOP = ViewDragHelper.EDGE_TOP;
    private static final int DIRECT_BOTTOM = ViewDragHelper.EDGE_BOTTOM;

    /**
     * 全局锁：为 true 时任何页面都不能侧滑
     */
    public static boolean isLocked;

    /**
     * Per-instance switch set by disableSlide; like isLocked, it is checked at the top of
     * onInterceptTouchEvent, where it also cancels the helper.
     */
    public boolean mSlideDisabled;

    private final ViewDragHelper dragHelper;
    /**
     * Minimum travel in pixels along the main axis before pickDirect picks any direction.
     */
    private final int touchSlop;
    private PanelSlideListener panelSlideListener;
    private PanelSlideOutListener panelSlideOutListener;
    private Drawable shadowDrawable;
    private DimMaskView maskView;
    private boolean needDimMaskView = true;
    private int sliderFadeColor;
    /**
     * Release speed in px/s beyond which the panel goes out whatever the distance; 400 dp/s by
     * default, e.g. 1200 px/s at density 3.
     */
    private float minVelocity;
    /**
     * Fraction of the width or height the panel must pass for a slow release to count as out; 0.25
     * on a 1080 px wide layout means beyond 270 px.
     */
    private float dragOffsetPercent = 0.25f;
    /**
     * With 0.6, a rightward move of 100 px starts a horizontal slide only if it drifted less than
     * 60 px vertically.
     */
    private float slideAngle = 0.6f;
    /**
     * When true, a rightward slide also needs the down event to land within leftEdgeMaxX of the
     * left side.
     */
    private boolean onlyLeftEdge;
    private boolean draggable = true;
    /**
     * Gates both vertical directions even when dragDirect includes them.
     */
    private boolean verticalSlideEnable = true;
    private int dragDirect = DIRECT_LEFT;
    private int leftEdgeMaxX;

    /**
     * The topmost child captured by the last slide; it stays set after the slide ends, so close
     * and drawChild keep using it.
     */
    private View slidingView;
    /**
     * Direction of the current slide, 0 when none; reset on each down and when the panel settles
     * back at 0, and read by the callback's range and clamp methods so that only one axis moves.
     */
    private int currentDirect;
    private float slideOffset;
    private float initialX;
    private float initialY;
    /**
     * Whether the down event landed within leftEdgeMaxX; used only when onlyLeftEdge is set.
     */
    private boolean edgeDown;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 400 dp/s converted to pixels; at density 2.75 this gives 1100 px/s.
        minVelocity = 400 * context.getResources().getDisplayMetrics().density;
        // By default the left-edge band is as wide as the edge band ViewDragHelper itself uses.
        leftEdgeMaxX = dragHelper.getEdgeSize();
    }

    /**
     * Animates the last captured panel back to (0, 0). smoothSlideViewTo returns true while motion
     * remains, and the posted invalidate starts the computeScroll loop that advances it. Nothing
     * happens before the first slide, because slidingView is still null then.
     */
    public void close() {
        if (slidingView != null && dragHelper.smoothSlideViewTo(slidingView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Brings a slid-away panel back into place.
     */
    public void resetSlide() {
        close();
    }

    /**
     * Read only in onInterceptTouchEvent.
     */
    public void disableSlide(boolean disabled) {
        mSlideDisabled = disabled;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the settling view one step per frame. Posting another frame keeps
        // the animation going until it returns false, when the helper turns idle and
        // onViewDragStateChanged reports the result.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first, so the fade and the shadow are painted over the uncovered
        // strip to its left, and only during a rightward slide.
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == slidingView && currentDirect == DIRECT_LEFT && child.getLeft() > 0) {
            if (sliderFadeColor != 0) {
                // The alpha byte of sliderFadeColor is scaled by 1 - slideOffset, so the fade
                // clears as the panel leaves; e.g. alpha 0x99 (153) at offset 0.4 becomes 91, then
                // goes back into the top byte with the original RGB.
                int alpha = (int) (((sliderFadeColor >>> 24) & 0xff) * (1 - slideOffset));
                canvas.save();
                // The clip limits the fill to the strip between the left edge and the panel.
                canvas.clipRect(0, 0, child.getLeft(), getHeight());
                canvas.drawColor((alpha << 24) | (sliderFadeColor & 0xffffff));
                canvas.restore();
            }
            if (shadowDrawable != null) {
                // The shadow width falls back to the drawable's current bounds when it has no
                // intrinsic width; it is drawn just left of the panel, over the panel's full
                // height.
                int width = shadowDrawable.getIntrinsicWidth() > 0 ? shadowDrawable.getIntrinsicWidth() : shadowDrawable.getBounds().width();
                shadowDrawable.setBounds(child.getLeft() - width, child.getTop(), child.getLeft(), child.getBottom());
                shadowDrawable.draw(canvas);
            }
        }
        return result;
    }

    public PanelSlideListener getPanelSlideListener() {
        return panelSlideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any lock, a non-draggable state or an empty layout cancels the helper and leaves every
        // event to the children.
        if (mSlideDisabled || isLocked || !draggable || getChildCount() == 0) {
            dragHelper.cancel();
            return false;
        }
        switch (ev.getActionMasked()) {
            // Records the start point and whether it is in the left edge band, clears
            // currentDirect and feeds the helper the initial pointer position; it never
            // intercepts, so the children still get the down.
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                edgeDown = initialX <= leftEdgeMaxX;
                currentDirect = 0;
                dragHelper.processTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE: {
                // Once a drag is under way, the rest of the gesture stays intercepted.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    return true;
                }
                // Uses the total displacement from the down point; 0 means no slide yet, and the
                // event goes on to the child.
                int direct = pickDirect(ev.getX() - initialX, ev.getY() - initialY);
                if (direct == 0) {
                    return false;
                }
                dragHelper.processTouchEvent(ev);
                // currentDirect is set before captureChildView, because onViewCaptured and the
                // callback's range and clamp methods read it.
                currentDirect = direct;
                // The last child is the topmost one, the page content that slides.
                slidingView = getChildAt(getChildCount() - 1);
                dragHelper.captureChildView(slidingView, ev.getPointerId(0));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel without an intercepted drag resets the helper for the next gesture.
                dragHelper.cancel();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a captured view, the event falls back to FrameLayout handling; otherwise the
        // helper moves the panel and handles the release.
        if (dragHelper.getCapturedView() == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    /**
     * Returns the direction a move of (dx, dy) starts a slide in, or 0. A move that a child can
     * scroll itself stays with the child.
     */
    private int pickDirect(float dx, float dy) {
        // The horizontal check runs first. It needs a rightward move past the slop that is flatter
        // than slideAngle and allowed by dragDirect, the edge rule to hold, no view under the down
        // point that can still scroll toward the left, and the listener's consent. E.g. dx 40, dy
        // 10, slop 24: 10/40 = 0.25 < 0.6, so the slide is rightward.
        float absX = Math.abs(dx);
        float absY = Math.abs(dy);
        if (absX > touchSlop && dx > 0 && absY / absX < slideAngle && (dragDirect & DIRECT_LEFT) != 0
                && (!onlyLeftEdge || edgeDown)
                && !canScroll(this, (int) initialX, (int) initialY, -1, 0)
                && canSlideOut(DIRECT_LEFT)) {
            return DIRECT_LEFT;
        }
        // A vertical slide needs the slop on y and a move steeper than slideAngle; e.g. dx 10, dy
        // 50 gives 0.2 and passes. Leftward moves never start a horizontal slide but can still
        // start a vertical one here.
        if (!verticalSlideEnable || absY <= touchSlop || absX / absY >= slideAngle) {
            return 0;
        }
        // A downward drag maps to DIRECT_TOP and needs no child able to scroll up (a list already
        // at its top). An upward drag maps to DIRECT_BOTTOM and checks scrolling down instead.
        int direct = dy > 0 ? DIRECT_TOP : DIRECT_BOTTOM;
        if ((dragDirect & direct) != 0 && !canScroll(this, (int) initialX, (int) initialY, 0, dy > 0 ? -1 : 1)
                && canSlideOut(direct)) {
            return direct;
        }
        return 0;
    }

    private boolean canSlideOut(int direct) {
        // With no listener, every direction is allowed.
        return panelSlideOutListener == null || panelSlideOutListener.onPanelSlideOut(direct);
    }

    /**
     * Walks depth-first from the topmost child, mapping the point into each child's coordinates
     * with the parent's scroll offset. Only visible children that contain the point are visited,
     * and the view itself is tested last. It returns true if any view on that hit path can scroll
     * the given way; a 0 argument skips that axis.
     */
    private static boolean canScroll(View v, int x, int y, int horizontal, int vertical) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int cx = x + scrollX - child.getLeft();
                int cy = y + scrollY - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()
                        && canScroll(child, cx, cy, horizontal, vertical)) {
                    return true;
                }
            }
        }
        return (horizontal != 0 && v.canScrollHorizontally(horizontal)) || (vertical != 0 && v.canScrollVertically(vertical));
    }

    public void setDimMaskView(boolean needDimMaskView) {
        this.needDimMaskView = needDimMaskView;
        // Turning the mask off also resets it to 0 at once, because onViewPositionChanged stops
        // updating it while the flag is false.
        if (!needDimMaskView && maskView != null) {
            maskView.setDragOffset(0);
        }
    }

    public void setDragDirect(int dragDirect) {
        // A bitmask of the direction flags, e.g. 1 | 4 = 5 allows sliding right and down.
        this.dragDirect = dragDirect;
    }

    public void setDragOffsetPercent(float dragOffsetPercent) {
        this.dragOffsetPercent = dragOffsetPercent;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setLeftEdgeMaxX(int leftEdgeMaxX) {
        this.leftEdgeMaxX = leftEdgeMaxX;
    }

    public void setMaskView(DimMaskView maskView) {
        // The mask gets slideOffset on every position change while needDimMaskView is true.
        this.maskView = maskView;
    }

    public void setMinVelocity(float minVelocity) {
        this.minVelocity = minVelocity;
    }

    public void setOnlyLeftEdge(boolean onlyLeftEdge) {
        this.onlyLeftEdge = onlyLeftEdge;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setPanelSlideOutListener(PanelSlideOutListener listener) {
        this.panelSlideOutListener = listener;
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    /**
     * @param slideAngle 起滑角度的正切值：横向滑动时纵横位移比须小于它
     */
    public void setSlideAngle(float slideAngle) {
        this.slideAngle = slideAngle;
    }

    public void setSliderFadeColor(int color) {
        this.sliderFadeColor = color;
    }

    public void setVerticalSlideEnable(boolean enable) {
        this.verticalSlideEnable = enable;
    }

    /**
     * tryCaptureView accepts only the child captured in onInterceptTouchEvent while a direction is
     * chosen, so the helper never starts a drag on its own.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == slidingView && currentDirect != 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (panelSlideListener != null) {
                panelSlideListener.onPanelStartOpen(capturedChild);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range of 0 on the unused axis limits the helper's slop checks and settle timing to
            // the chosen axis.
            return currentDirect == DIRECT_LEFT ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return currentDirect == DIRECT_TOP || currentDirect == DIRECT_BOTTOM ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Rightward slides stay within [0, width]; vertical slides keep left at 0.
            return currentDirect == DIRECT_LEFT ? Math.min(Math.max(left, 0), getWidth()) : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // A downward slide is kept within [0, height] and an upward one within [-height, 0];
            // e.g. with height 2000, top -2500 becomes -2000.
            if (currentDirect == DIRECT_TOP) {
                return Math.min(Math.max(top, 0), getHeight());
            }
            if (currentDirect == DIRECT_BOTTOM) {
                return Math.max(Math.min(top, 0), -getHeight());
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The offset is left/width or |top|/height; Math.max(..., 1) avoids dividing by zero
            // before layout. E.g. left 540 in a 1080 px layout gives 0.5.
            slideOffset = currentDirect == DIRECT_LEFT ? (float) left / Math.max(getWidth(), 1)
                    : (float) Math.abs(top) / Math.max(getHeight(), 1);
            if (maskView != null && needDimMaskView) {
                maskView.setDragOffset(slideOffset);
            }
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(changedView, slideOffset, left, top);
            }
            // Redraws the fade and the shadow for the new position.
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The distance test is overridden by velocity. A fast fling in the slide direction
            // goes out even when short, and any fling against it returns even when far; e.g.
            // offset 0.3 > 0.25 with xvel -50 settles back at 0.
            boolean out = slideOffset > dragOffsetPercent;
            int left = 0;
            int top = 0;
            if (currentDirect == DIRECT_LEFT) {
                out = xvel > minVelocity || (xvel >= 0 && out);
                left = out ? getWidth() : 0;
            } else if (currentDirect == DIRECT_TOP) {
                out = yvel > minVelocity || (yvel >= 0 && out);
                top = out ? getHeight() : 0;
            } else if (currentDirect == DIRECT_BOTTOM) {
                // For an upward slide the velocity test is mirrored, since moving out means
                // negative yvel.
                out = yvel < -minVelocity || (yvel <= 0 && out);
                top = out ? -getHeight() : 0;
            }
            // Starts the settle animation that computeScroll drives; the invalidate requests its
            // first frame.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Acts only when the helper is idle. An offset of 1 or more means fully out and is
            // reported with isSlideToBack true; 0 or less means back in place and clears
            // currentDirect. Offsets in between report nothing.
            if (state != ViewDragHelper.STATE_IDLE || slidingView == null) {
                return;
            }
            if (slideOffset >= 1f) {
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelOpened(slidingView, true);
                }
            } else if (slideOffset <= 0f) {
                currentDirect = 0;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelClosed(slidingView);
                }
            }
        }
    }

    /**
     * 侧滑过程回调。onPanelOpened 表示页面已整个滑出，isSlideToBack 为 true 表示由用户滑动触发。
     */
    public interface PanelSlideListener {
        /**
         * Called on every position change with the 0 to 1 offset and the panel's new left and top.
         */
        void onPanelSlide(View panel, float slideOffset, int left, int top);

        void onPanelOpened(View panel, boolean isSlideToBack);

        void onPanelClosed(View panel);

        /**
         * Called when the panel is captured at the start of a drag.
         */
        void onPanelStartOpen(View panel);
    }

    /**
     * 问页面是否允许向 direction（1 右滑、4 下滑、8 上滑）滑出。
     */
    public interface PanelSlideOutListener {
        /**
         * Returning false leaves the gesture with the page's own content.
         */
        boolean onPanelSlideOut(int direction);
    }
}
