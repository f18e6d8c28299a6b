/*
 * Linear layout manager for comment lists. While a header wrapper is the first child, it reports
 * the vertical scroll offset from that header's position, and otherwise it falls back to the
 * standard calculation.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.RecyclerHeaderFooterWrapper;

public class CommentLayoutManager extends LinearLayoutManager {
    public CommentLayoutManager(Context context) {
        super(context);
    }

    public CommentLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // com.tencent.reading.support.v7.widget.LinearLayoutManager, com.tencent.reading.support.v7.widget.RecyclerView.LayoutManager
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        View childAt;
        return (getChildCount() <= 0 || (childAt = getChildAt(0)) == null || !(childAt instanceof RecyclerHeaderFooterWrapper)) ? super.computeVerticalScrollOffset(state) : -childAt.getTop();
    }
}
