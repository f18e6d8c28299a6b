/*
 * Subclasses AndroidX's grid layout manager without changing its behaviour; each constructor hands
 * its arguments unchanged to the matching AndroidX constructor.
 */
package com.tencent.reading.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AndroidX's GridLayoutManager in the app's package.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    /**
     * Lays out vertically and not reversed, as AndroidX's two-argument constructor sets.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
