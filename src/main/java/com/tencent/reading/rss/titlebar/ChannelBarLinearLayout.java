/*
 * Builds its children from a BaseAdapter without scrolling or view types. refreshViews matches the
 * child count to the adapter's count: it rebinds existing children in place, appends new ones
 * built on pooled views and removes surplus ones from the end. Children removed through
 * removeViewAt or removeAllViews go back to the ItemViewPool when one is set. setAdapter must come
 * before refreshViews, because refreshViews dereferences the adapter.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class ChannelBarLinearLayout extends LinearLayout {
    private BaseAdapter adapter;
    private ItemViewPool itemViewPool;

    /**
     * Returns null when no pool is set, which leaves the adapter to build a fresh view.
     */
    private View obtainItemView() {
        ItemViewPool pool = this.itemViewPool;
        if (pool != null) {
            return pool.acquire(getContext());
        }
        return null;
    }

    private void recycleView(View view) {
        if (!(view == null || this.itemViewPool == null)) {
            this.itemViewPool.release(view);
        }
    }

    /**
     * Rebinds children [start, end) in place by passing each child as the convertView. The view the
     * adapter returns is ignored, so the adapter must fill the view it is given.
     */
    private void updateViewsInRange(int start, int end) {
        while (start < end) {
            this.adapter.getView(start, getChildAt(start), this);
            start++;
        }
    }

    /**
     * First rebinds the childCount existing children, then appends new ones. With 3 children and a count of
     * 5, items 0 to 2 are rebound and items 3 and 4 are added.
     */
    private void addViewsInRange(int childCount, int count) {
        if (childCount < count) {
            updateViewsInRange(0, childCount);
            while (childCount < count) {
                View view = obtainItemView();
                addView(this.adapter.getView(childCount, view, this));
                childCount++;
            }
        }
    }

    /**
     * With 5 children and a count of 3, items 0 to 2 are rebound, then child 4 and then child 3
     * are removed. Removing from the end keeps lower indices stable, and each removal goes through
     * the overriding removeViewAt, which recycles the view.
     */
    private void removeViewsInRange(int childCount, int count) {
        if (childCount > count) {
            updateViewsInRange(0, count);
            for (int i = childCount - 1; i >= count; i--) {
                removeViewAt(i);
            }
        }
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Each child is handed to the pool before super detaches them all.
     */
    public void removeAllViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            recycleView(getChildAt(i));
        }
        super.removeAllViews();
    }

    public void removeViewAt(int i) {
        recycleView(getChildAt(i));
        super.removeViewAt(i);
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        this.adapter = baseAdapter;
    }

    public void setItemViewPool(ItemViewPool pool) {
        this.itemViewPool = pool;
    }

    public ChannelBarLinearLayout(Context context) {
        super(context);
    }

    public ChannelBarLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelBarLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Only one branch runs per call, and equal counts just rebind every child. An adapter count of
     * zero removes every child one by one through removeViewAt.
     */
    public void refreshViews() {
        int childCount = getChildCount();
        int count = this.adapter.getCount();
        if (childCount > count) {
            removeViewsInRange(childCount, count);
        } else if (childCount < count) {
            addViewsInRange(childCount, count);
        } else {
            updateViewsInRange(0, childCount);
        }
    }
}
