/*
 * A LinearLayoutManager whose vertical and horizontal scrolling are each switched on or off by a
 * public flag.
 */
package com.tencent.thinker.basecomponent.base.recyclerview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both flags start false, so a new instance refuses to scroll in either direction until a
     * caller sets them.
     */
    public boolean verticalScrollEnabled;
    public boolean horizontalScrollEnabled;

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled;
    }
}
