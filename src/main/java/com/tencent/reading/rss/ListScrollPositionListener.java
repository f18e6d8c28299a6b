package com.tencent.reading.rss;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.ui.view.PullRefreshListView;

/**
 * Hides the subscribed check mark as soon as the add screen's list scrolls, since it no longer
 * sits over its row.
 */
public class ListScrollPositionListener implements PullRefreshListView.ScrollPositionListener {

    private final RssAddBaseActivity activity;

    public ListScrollPositionListener(RssAddBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.successTipView != null) {
            activity.successTipView.clearAnimation();
            activity.successTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(AbsListView view, int scrolledY, int deltaY) {
    }
}
