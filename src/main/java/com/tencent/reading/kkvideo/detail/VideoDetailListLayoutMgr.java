/*
 * Lays out the detail list linearly, with a switch that can turn off scrolling on both axes. Its
 * smooth scroll stops with the target view aligned to the start of the list.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * Linear layout manager whose scrolling can be switched off.
 */
public class VideoDetailListLayoutMgr extends LinearLayoutManager {

    /**
     * When false, both canScroll methods return false, which stops user drags and programmatic
     * scrolls alike.
     */
    private boolean scrollEnabled = true;

    public VideoDetailListLayoutMgr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public VideoDetailListLayoutMgr(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && scrollEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Uses the inner scroller so the target position ends aligned to the start rather than
        // just scrolled into view.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    /**
     * Returns this so the call can be chained when the manager is created.
     */
    public VideoDetailListLayoutMgr setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        return this;
    }


    private class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1: align the target view with the start of the list
            return -1;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction is worked out by the outer manager, so it follows that manager's
            // orientation.
            return VideoDetailListLayoutMgr.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
