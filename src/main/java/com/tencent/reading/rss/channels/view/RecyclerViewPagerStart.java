/*
 * Extends RecyclerViewInListView and, from each of its three constructors, attaches its own new
 * ChannelSnapHelper to itself.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerViewPagerStart extends RecyclerViewInListView {

    public RecyclerViewPagerStart(Context context) {
        super(context);
        attachSnapHelper();
    }

    public RecyclerViewPagerStart(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachSnapHelper();
    }

    public RecyclerViewPagerStart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attachSnapHelper();
    }

    /**
     * Runs last in each constructor, after the superclass constructor has returned, so the helper
     * attaches to a fully constructed view.
     */
    private void attachSnapHelper() {
        new ChannelSnapHelper().attachToRecyclerView(this);
    }
}
