/*
 * Turns BixinWrapLayout into a layout without pull-to-refresh. All three constructors pass their
 * arguments straight to the parent, and the refresh setup hook is overridden with an empty body.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.bixin.video.components.BixinWrapLayout;
import com.tencent.reading.ui.view.PullRefreshListView;

public class SmallVideoWrapLayout extends BixinWrapLayout {
    public SmallVideoWrapLayout(Context context) {
        super(context);
    }

    public SmallVideoWrapLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SmallVideoWrapLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * The empty body replaces the parent's version, so no pull-refresh setup runs for this layout.
     * Calls from the parent or from callers do nothing.
     */
    @Override
    public void initPullRefresh() {
    }

    // Refresh is not supported here, so listeners are ignored.
    @Override
    public void setOnRefreshListener(PullRefreshListView.OnRefreshListener listener) {
    }
}
