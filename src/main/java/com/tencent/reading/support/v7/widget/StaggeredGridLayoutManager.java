/*
 * Subclasses AndroidX's staggered grid so subclasses can override smoothScrollToPosition with the
 * app's RecyclerView type; the constructors pass their arguments through unchanged.
 */
package com.tencent.reading.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AndroidX's StaggeredGridLayoutManager, with the callbacks that take the app's RecyclerView.
 */
public class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * By default runs AndroidX's smooth scroll. The super call reaches AndroidX's method, not the
     * final bridge, so there is no loop.
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    /**
     * Final so every AndroidX call passes through the app-typed overload; the cast throws
     * ClassCastException on a plain AndroidX RecyclerView.
     */
    @Override
    public final void smoothScrollToPosition(androidx.recyclerview.widget.RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPosition((RecyclerView) recyclerView, state, position);
    }
}
