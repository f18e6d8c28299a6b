/*
 * Extends NestedScrollView to report scroll start and stop to one listener and to decide when to
 * take touches from its children. Start (state 1) is reported from nested scroll start and from
 * every scrollTo, stop (state 0) from stopNestedScroll, and repeats of the same state are dropped.
 * Interception skips touches on the provider's anchor view and otherwise needs a gesture detector
 * to accept the drag, using the down position recorded in dispatchTouchEvent. The provider and the
 * listener are both set from outside after construction.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class RadVideoDetailScrollView extends NestedScrollView {
    public ScrollStateProvider scrollStateProvider;
    private ScrollStateListener scrollListener;
    /**
     * Y of the latest ACTION_DOWN, in this view's coordinates.
     */
    public float lastTouchY;
    private int lastNotifiedState;
    private final GestureDetector gestureDetector;

    public interface ScrollStateListener {
        void onScrollStateChanged(NestedScrollView scrollView, int scrollState);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        // Reports idle, which the activity's listener answers by snapping open or closed.
        notifyScrollState(0);
    }

    public RadVideoDetailScrollView(Context context) {
        this(context, null);
    }

    public RadVideoDetailScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RadVideoDetailScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Starting at Integer.MIN_VALUE means the first reported state, 0 or 1, always reaches the
        // listener.
        this.lastNotifiedState = Integer.MIN_VALUE;
        this.gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean started = super.startNestedScroll(axes);
        notifyScrollState(1);
        return started;
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        ScrollGestureListener() {
        }

        private boolean shouldInterceptScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Intercepts while the content is not fully collapsed. Once collapsed, it intercepts
            // only when the finger is below its down point and the web page is at its top. With a
            // distance of 570 and scrollY 570, a downward drag over a page scrolled to 300 is left
            // to the page, while the same drag with the page at 0 is taken here and reopens the
            // video.
            boolean notCollapsed = RadVideoDetailScrollView.this.getScrollY() < RadVideoDetailScrollView.this.scrollStateProvider.getMaxScrollOffset();
            boolean draggingDown = false;
            if (e2 != null && RadVideoDetailScrollView.this.lastTouchY < e2.getY()) {
                draggingDown = true;
            }
            return notCollapsed || (draggingDown && (RadVideoDetailScrollView.this.scrollStateProvider == null || RadVideoDetailScrollView.this.scrollStateProvider.getWebScrollY() == 0));
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return shouldInterceptScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings never count as a reason to intercept.
            return false;
        }
    }

    private void notifyScrollState(int scrollState) {
        ScrollStateListener scrollStateListener = this.scrollListener;
        // Each state change is delivered once; consecutive calls with the same state are ignored.
        if (scrollStateListener != null && this.lastNotifiedState != scrollState) {
            scrollStateListener.onScrollStateChanged(this, scrollState);
            this.lastNotifiedState = scrollState;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (isTouchInsideAnchor(motionEvent)) {
            return false;
        }
        // && short-circuits, so the detector only sees events that NestedScrollView itself would
        // intercept, and both must agree.
        return super.onInterceptTouchEvent(motionEvent) && this.gestureDetector.onTouchEvent(motionEvent);
    }

    private boolean isTouchInsideAnchor(MotionEvent motionEvent) {
        // Compares raw screen coordinates with the anchor's on-screen rectangle. A provider is
        // required, and a null anchor excludes nothing.
        View anchorView = this.scrollStateProvider.getAnchorView();
        if (anchorView == null) {
            return false;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight()).contains(motionEvent.getRawX(), motionEvent.getRawY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The down Y is what shouldInterceptScroll compares against to detect a
        // downward drag.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchY = motionEvent.getY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        notifyScrollState(1);
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Every programmatic or animated scroll step reports state 1, which is ignored while
        // already scrolling.
        notifyScrollState(1);
    }

    public void setScrollListener(ScrollStateListener scrollStateListener) {
        this.scrollListener = scrollStateListener;
    }

    public void setScrollStateProvider(ScrollStateProvider scrollStateProvider) {
        this.scrollStateProvider = scrollStateProvider;
    }

    public interface ScrollStateProvider {
        View getAnchorView();

        int getMaxScrollOffset();

        int getWebScrollY();
    }
}
