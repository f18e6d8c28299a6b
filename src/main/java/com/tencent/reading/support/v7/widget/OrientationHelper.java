/*
 * Wraps an AndroidX OrientationHelper so that code in this package can read a child's decorated
 * start and end edges and the padded start along one axis. Instances come only from the two static
 * factories, and each call is passed straight to the wrapped helper.
 */
package com.tencent.reading.support.v7.widget;

import android.view.View;

/**
 * Measures children along a layout manager's orientation, through AndroidX's OrientationHelper.
 */
public class OrientationHelper {
    private final androidx.recyclerview.widget.OrientationHelper helper;

    private OrientationHelper(androidx.recyclerview.widget.OrientationHelper helper) {
        this.helper = helper;
    }

    /**
     * Edges from this helper run along the x axis; the vertical factory below gives the y-axis
     * counterpart.
     */
    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(layoutManager));
    }

    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(layoutManager));
    }

    public int getDecoratedStart(View view) {
        return helper.getDecoratedStart(view);
    }

    public int getDecoratedEnd(View view) {
        return helper.getDecoratedEnd(view);
    }

    public int getStartAfterPadding() {
        return helper.getStartAfterPadding();
    }
}
