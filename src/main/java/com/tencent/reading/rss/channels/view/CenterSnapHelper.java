/*
 * Snaps a RecyclerView to the child whose leading edge lies nearest the list's start edge, which
 * is after the start padding when clipToPadding is on, not to a centered child. findSnapView picks
 * that child, and calculateDistanceToFinalSnap returns the x and y scroll that brings its start
 * onto that edge. Both reuse orientation helpers that are built on first use from the layout
 * manager passed in at that time and kept for later calls.
 */
package com.tencent.reading.rss.channels.view;

import android.view.View;

import com.tencent.reading.support.v7.widget.OrientationHelper;
import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class CenterSnapHelper extends PagerSnapHelper {
    /**
     * Stays null until the first horizontal query, then holds that helper for good.
     */
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    /**
     * The result is the child's start minus the start padding (or minus 0 without clipToPadding,
     * matching findCenterView), and a positive value scrolls
     * forward. Example: a start of 120 with padding 20 gives 100.
     */
    private int distanceToSnap(RecyclerView.LayoutManager layoutManager, View view, OrientationHelper orientationHelper) {
        int decoratedStart = orientationHelper.getDecoratedStart(view);
        int startAfterPadding = layoutManager.getClipToPadding() ? orientationHelper.getStartAfterPadding() : 0;
        return decoratedStart - startAfterPadding;
    }

    /**
     * Scans every attached child and keeps the one with the smallest absolute gap between its
     * decorated start and the reference edge; the strict comparison keeps the earlier child on a
     * tie. Example: starts of 120 and -30 with padding 20 give gaps of 100 and 50, so the second
     * child wins. Returns null when no child is attached.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View view = null;
        int startAfterPadding = layoutManager.getClipToPadding() ? orientationHelper.getStartAfterPadding() : 0;
        // Starting at the largest int makes sure the first child always becomes the candidate.
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = layoutManager.getChildAt(i2);
            int abs = Math.abs(orientationHelper.getDecoratedStart(childAt) - startAfterPadding);
            if (abs < i) {
                view = childAt;
                i = abs;
            }
        }
        return view;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    /**
     * Each axis is computed on its own, so a layout that scrolls one way gets 0 on the other;
     * index 0 is x and index 1 is y.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distances = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            distances[0] = distanceToSnap(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            distances[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            distances[1] = distanceToSnap(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            distances[1] = 0;
        }
        return distances;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is tried first, so a layout manager that scrolls both ways snaps by its
        // vertical offset.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }
}
