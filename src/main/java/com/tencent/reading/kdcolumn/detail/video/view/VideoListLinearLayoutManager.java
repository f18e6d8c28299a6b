/*
 * Lays out the video list in a line and centers its items. A smooth scroll ends with the target's
 * center on the list's center, and findViewNearCenter picks the laid-out child closest to that
 * center. getViewHolderAtOffset maps that child to its view holder through the RecyclerView given
 * to setRecyclerView. It returns null until that RecyclerView and its adapter are set, and also
 * when no children are laid out.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;

public class VideoListLinearLayoutManager extends LinearLayoutManager {
    /**
     * Set only by setRecyclerView and used only to look up view holders.
     */
    private RecyclerView recyclerView;

    public VideoListLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public VideoListLinearLayoutManager(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new centering scroller is built for each call.
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    // Returns the child whose center, shifted by the given offset, lies closest to the layout's center.
    public View findViewNearCenter(final int offset) {
        View nearest;
        int nearestDistance;
        int center;
        int childCount = getChildCount();
        // With no laid-out children there is nothing to pick, so null is returned.
        if (childCount == 0) {
            return null;
        }
        OrientationHelper orientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
        if (getClipToPadding()) {
            // With padding clipped, the center is the middle of the padded area; for example,
            // start padding 20 and total space 1000 give a center of 520.
            center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        } else {
            // Without clipping, the center is half of the helper's end coordinate, measured over
            // the full size including padding.
            center = orientationHelper.getEnd() / 2;
        }
        int bestDistance = Integer.MAX_VALUE;
        View best = null;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // The offset is added to each child's center before measuring. Halving uses integer
            // division, so odd sizes round down.
            int distance = Math.abs(((orientationHelper.getDecoratedStart(child) + (orientationHelper.getDecoratedMeasurement(child) / 2)) + offset) - center);
            // The strict comparison keeps the earlier child when two are tied. Example: start 400,
            // size 300 and offset 0 give a child center of 550, which is a distance of 30 from a
            // center of 520.
            if (distance < bestDistance) {
                nearest = child;
                nearestDistance = distance;
            } else {
                nearestDistance = bestDistance;
                nearest = best;
            }
            bestDistance = nearestDistance;
            best = nearest;
        }
        return best;
    }

    public RecyclerView.ViewHolder getCenterViewHolder() {
        // An offset of 0 compares the child centers as they are.
        return getViewHolderAtOffset(0);
    }

    public RecyclerView.ViewHolder getViewHolderAtOffset(int offset) {
        if (this.recyclerView == null || this.recyclerView.getAdapter() == null) {
            return null;
        }
        View view = findViewNearCenter(offset);
        if (view != null) {
            return this.recyclerView.getChildViewHolder(view);
        }
        return null;
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the view's center lines up with the box's center.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a box from 0 to 1000 and a view from 200 to 400 give 500 - 300 = 200, the
            // distance that moves the view's center to 500.
            return (boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2));
        }
    }
}
