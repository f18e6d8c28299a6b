/*
 * A horizontal list that lays its items out in one row and draws a divider drawable between
 * neighbouring items. Every constructor calls initView, which installs the layout manager and an
 * item decoration built on the divider drawable. After construction, setDividerWidth can resize
 * that same drawable.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.DividerItemDecoration;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class HotSpotHorizontalRecyclerView extends RecyclerViewInListView {
    /**
     * Loaded in initView and handed to the item decoration. setDividerWidth later resizes this
     * same object.
     */
    private GradientDrawable dividerDrawable;

    public HotSpotHorizontalRecyclerView(Context context) {
        super(context);
        initView();
    }

    public HotSpotHorizontalRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public HotSpotHorizontalRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        // Orientation 0 with no reverse layout. The decoration below reads its orientation from
        // this manager, so the two always agree.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        setLayoutManager(linearLayoutManager);
        this.dividerDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), 2131231256);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation()) {
            // No divider after the last item
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Compares the child's adapter position with the last index, itemCount - 1. With
                // five items only position 4 gets an empty rect; the other four get the normal
                // divider offset.
                if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                    rect.setEmpty();
                } else {
                    super.getItemOffsets(rect, view, recyclerView, state);
                }
            }
        };
        itemDecoration.setDrawable(this.dividerDrawable);
        addItemDecoration(itemDecoration);
    }

    public void setDividerWidth(int i) {
        // i is a dimension resource id, converted to whole pixels. Only the width is set and the
        // height stays 0. Call this only after construction, because dividerDrawable is assigned
        // in initView.
        this.dividerDrawable.setSize(getContext().getResources().getDimensionPixelSize(i), 0);
    }
}
