/*
 * Lays adapter item views out as ordinary LinearLayout children and shows only the first
 * expandedCount items until fillItems adds the rest. Existing children go back to the adapter as
 * convertView and are updated in place. The view that getView returns for them is ignored, so the
 * adapter must bind into the view it is given.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class UnScrollListView extends LinearLayout {

    protected int expandedCount;
    protected BaseAdapter adapter;

    public UnScrollListView(Context context) {
        super(context);
    }

    public UnScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getExpandedCount() {
        return expandedCount;
    }

    public void setAdapter(BaseAdapter adapter, int expandedCount) {
        this.adapter = adapter;
        if (adapter == null) {
            if (getChildCount() > 0) {
                this.removeAllViews();
            }
            this.expandedCount = 0;
        } else {
            // The shown count is clamped to the adapter size, so asking for 8 of 5 items shows 5.
            // With 4 existing children and a request for 3, the child at index 3 is removed and
            // indexes 0 to 2 are rebound.
            if (expandedCount > adapter.getCount()) {
                expandedCount = adapter.getCount();
            }
            this.expandedCount = expandedCount;
            int count = adapter.getCount() > expandedCount ? expandedCount : adapter.getCount();

            if (getChildCount() > count) {
                for (int i = this.getChildCount() - 1; i >= count; i--) {
                    this.removeViewAt(i);
                }
            }
            for (int i = 0; i < count; i++) {
                if (i < getChildCount()) {
                    adapter.getView(i, getChildAt(i), this);
                } else {
                    View view = adapter.getView(i, null, this);
                    if (view != null) {
                        applyLayoutParams(view);
                        this.addView(view, i);
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Shows the items from expandedCount to the end, reusing or creating children in the same way,
     * then marks every item as expanded; without an adapter it does nothing.
     */
    public void fillItems() {
        if (adapter == null) {
            return;
        }
        for (int i = expandedCount; i < adapter.getCount(); i++) {
            if (i < getChildCount()) {
                adapter.getView(i, getChildAt(i), this);
            } else {
                View view = adapter.getView(i, null, this);
                if (view != null) {
                    applyLayoutParams(view);
                    this.addView(view, i);
                }
            }
        }
        expandedCount = adapter.getCount();
        invalidate();
    }

    /**
     * Wraps each new child in LinearLayout.LayoutParams that keep only its width and height,
     * defaulting to MATCH_PARENT by WRAP_CONTENT; no other field of the original params is carried
     * over.
     */
    protected void applyLayoutParams(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params == null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
    }
}
