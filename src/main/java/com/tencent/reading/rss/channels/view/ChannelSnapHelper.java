/*
 * Snaps a RecyclerView so that, when scrolling stops, the child whose decorated start edge lies
 * nearest the list's start is aligned to that start. The list's start is measured after padding
 * when clipToPadding is on, and at 0 otherwise. findSnapView picks the child through
 * findCenterView, and calculateDistanceToFinalSnap returns the remaining x/y scroll to it. Both
 * use the same reference point, so the chosen child lands exactly there. Orientation helpers are
 * created once and then cached.
 */
package com.tencent.reading.rss.channels.view;

import android.view.View;

import com.tencent.reading.support.v7.widget.OrientationHelper;
import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * 滑动停止时选取最近的子view进行对齐
 */
public class ChannelSnapHelper extends PagerSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Index 0 holds the horizontal distance and index 1 the vertical distance; an axis the
        // layout manager cannot scroll stays 0.
        int[] output = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            output[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            output[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            output[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            output[1] = 0;
        }
        return output;
    }

    private int distanceToCenter(RecyclerView.LayoutManager layoutManager,
                                 View targetView, OrientationHelper helper) {
        // Despite the name, this is the child's start edge, so the start is aligned rather than
        // the middle. Example: a start of 120 with 16 px padding under clipToPadding gives 104, a
        // forward scroll of 104 px.
        final int childCenter = helper.getDecoratedStart(targetView);
        // Without clipToPadding the reference point is 0, as in findCenterView.
        final int viewBoxCenter = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        return childCenter - viewBoxCenter;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a layout manager that scrolls both ways is judged on the
        // vertical axis only.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        // With no attached children there is nothing to snap to, so null is returned.
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        // Starts at Integer.MAX_VALUE so that the first child becomes the initial candidate.
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child);
            int absDistance = Math.abs(childCenter - center);

            //取距离最近的子view
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    /**
     * 懒加载方向辅助类
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Built on first use and reused on later calls.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
