/*
 * Lets subclasses override smooth scrolling and attach/detach with the app's RecyclerView type.
 * AndroidX calls the final overrides, which cast the list and forward to the app-typed overloads.
 * Those overloads run AndroidX's behaviour by default.
 */
package com.tencent.reading.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AndroidX's LinearLayoutManager, with the callbacks that take the app's RecyclerView.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Override this, not the final version below; by default it runs AndroidX's smooth scroll.
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    /**
     * The super call reaches AndroidX's method directly, not the final bridge, so bridge and
     * overload never call each other in a loop.
     */
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
    }

    /**
     * Final so every AndroidX call passes through the app-typed overload; the cast throws
     * ClassCastException if the list is a plain AndroidX RecyclerView.
     */
    @Override
    public final void smoothScrollToPosition(androidx.recyclerview.widget.RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPosition((RecyclerView) recyclerView, state, position);
    }

    /**
     * AnimateLinearLayoutManager records the list through this route, so it only sees attachment
     * to the app's RecyclerView.
     */
    @Override
    public final void onAttachedToWindow(androidx.recyclerview.widget.RecyclerView view) {
        onAttachedToWindow((RecyclerView) view);
    }

    @Override
    public final void onDetachedFromWindow(androidx.recyclerview.widget.RecyclerView view, RecyclerView.Recycler recycler) {
        onDetachedFromWindow((RecyclerView) view, recycler);
    }
}
