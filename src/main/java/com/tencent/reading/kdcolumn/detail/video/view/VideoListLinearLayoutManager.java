package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;

public class VideoListLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    public VideoListLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    public VideoListLinearLayoutManager(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        // Every smooth scroll ends with the target centered rather than just brought into view.
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(i);
        startSmoothScroll(centerSmoothScroller);
    }

    // Returns the child whose center, shifted by the given offset, lies closest to the layout's center.
    public View findViewNearCenter(final int i) {
        View view;
        int i2;
        int i3;
        int childCount = getChildCount();
        // An empty layout has no candidate, so callers get null.
        if (childCount == 0) {
            return null;
        }
        OrientationHelper orientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
        if (getClipToPadding()) {
            i3 = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        } else {
            i3 = orientationHelper.getEnd() / 2;
        }
        // Starting at MAX_VALUE makes the first child the candidate. Only a strictly smaller
        // distance replaces it, so ties keep the earlier child.
        int i4 = Integer.MAX_VALUE;
        View view2 = null;
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            // The offset i is added to each child's center before measuring. Halving uses integer
            // division, so odd sizes round down.
            int abs = Math.abs(((orientationHelper.getDecoratedStart(childAt) + (orientationHelper.getDecoratedMeasurement(childAt) / 2)) + i) - i3);
            if (abs < i4) {
                view = childAt;
                i2 = abs;
            } else {
                i2 = i4;
                view = view2;
            }
            i4 = i2;
            view2 = view;
        }
        return view2;
    }

    public RecyclerView.ViewHolder getCenterViewHolder() {
        // Offset 0 picks the child whose own center is nearest.
        return getViewHolderAtOffset(0);
    }

    public RecyclerView.ViewHolder getViewHolderAtOffset(int i) {
        // Returns null until setRecyclerView has been called and an adapter is set.
        if (this.recyclerView == null || this.recyclerView.getAdapter() == null) {
            return null;
        }
        View findViewNearCenter = findViewNearCenter(i);
        if (findViewNearCenter != null) {
            return this.recyclerView.getChildViewHolder(findViewNearCenter);
        }
        return null;
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the view's center lines up with the box's center.
        @Override
        public int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
            // Example: a view spanning 0 to 100 in a box spanning 200 to 600 gives 400 - 50 = 350.
            return (i3 + ((i4 - i3) / 2)) - (i + ((i2 - i) / 2));
        }
    }
}
