package com.tencent.viola.ui.view.refresh;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Stand-in for the viola script engine's refresh container (the viola SDK is not served): a frame
 * that holds the refresh header above its list and scrolls its content by what the host asks.
 */
public class VRefreshViewGroup extends FrameLayout {
    private final Scroller scroller;
    /** Whether the group is refreshing (or bounced open by the host) until stopRefresh. */
    public boolean mPullRefreshing;

    public VRefreshViewGroup(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    /** Scrolls the content down by distance px over duration ms, then back at stopRefresh. */
    public void startScroll(int distance, int duration) {
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, -distance - getScrollY(), Math.max(duration, 0));
        invalidate();
    }

    /** Back to the top; refresh also marks the group refreshing until stopRefresh. */
    public void scrollerToTop(boolean refresh, boolean smooth) {
        mPullRefreshing = refresh;
        scroller.forceFinished(true);
        if (smooth) {
            scroller.startScroll(0, getScrollY(), 0, -getScrollY());
            invalidate();
        } else {
            scrollTo(0, 0);
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        scrollerToTop(false, true);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
