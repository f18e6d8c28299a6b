/*
 * Staggered grid layout manager that differs from its base only by reporting no support for
 * predictive item animations; both constructors pass their arguments straight through.
 */
package com.tencent.reading.bixin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

public class SvStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public SvStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public SvStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With false, RecyclerView skips the pre-layout pass that predictive animations rely on, so
     * items that change position are animated without their off-screen start or end.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
