/*
 * Works out the scroll direction of an AbsListView from successive onScroll calls and reports it
 * to subclasses through onScrollDown or onScrollUp. While the first visible position stays the
 * same, it compares the first child's top with the last top seen; otherwise it compares positions.
 * setListView must be called first, because child offsets are read from that view and not from the
 * callback argument.
 */
package com.tencent.reading.subscription.fragment;

import android.widget.AbsListView;

public abstract class ScrollDirectionListener implements AbsListView.OnScrollListener {

    private int scrollThreshold;
    private int lastScrollTop;
    private int lastFirstVisibleItem;

    private AbsListView listView;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //do nothing
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }

        if (isSameFirstItem(firstVisibleItem)) {
            int top = getFirstChildTop();
            // The comparison is strict, so with a threshold of 0 any move of one pixel or more
            // fires a callback; the new top is recorded whether or not one fires.
            if (Math.abs(lastScrollTop - top) > scrollThreshold) {
                // 在同一个 item 上滑动超过阈值才判断
                if (lastScrollTop > top) {
                    this.onScrollDown(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                } else {
                    this.onScrollUp(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
            lastScrollTop = top;
        } else {
            // A changed first position decides by index alone, so 3 after 2 counts as down. The
            // stored top is reset so the next same-item comparison starts from the new first
            // child.
            if (firstVisibleItem > lastFirstVisibleItem) {
                this.onScrollDown(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            } else {
                this.onScrollUp(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            lastScrollTop = getFirstChildTop();
            lastFirstVisibleItem = firstVisibleItem;
        }
    }

    abstract void onScrollDown(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int visibleTotalCount);

    abstract void onScrollUp(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int visibleTotalCount);

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    private boolean isSameFirstItem(int firstVisibleItem) {
        return firstVisibleItem == lastFirstVisibleItem;
    }

    /**
     * Returns 0 when no list view is set or it has no children.
     */
    private int getFirstChildTop() {
        if (listView != null && listView.getChildAt(0) != null) {
            return listView.getChildAt(0).getTop();
        }
        return 0;
    }
}
