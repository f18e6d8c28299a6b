/*
 * Lets subclasses override attachment with the app's RecyclerView type. AndroidX's call goes
 * through the final bridge, which casts and forwards.
 */
package com.tencent.reading.support.v7.widget;

/**
 * AndroidX's PagerSnapHelper, attached to the app's RecyclerView.
 */
public class PagerSnapHelper extends androidx.recyclerview.widget.PagerSnapHelper {

    /**
     * The super call reaches AndroidX's attachment directly, so this overload and the bridge never
     * loop. Null, which detaches, passes the cast unchanged.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public final void attachToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) throws IllegalStateException {
        attachToRecyclerView((RecyclerView) recyclerView);
    }
}
