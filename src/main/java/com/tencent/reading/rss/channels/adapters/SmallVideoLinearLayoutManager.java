/*
 * LinearLayoutManager whose horizontal scrolling can be switched on and off at runtime through a
 * public flag.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;

public class SmallVideoLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts false, so horizontal scrolling stays off until a caller sets it.
     */
    public boolean horizontalScrollEnabled;

    public SmallVideoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmallVideoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both must hold, so a vertical manager stays non-scrollable horizontally even with the
        // flag on.
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }
}
