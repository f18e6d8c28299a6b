/*
 * Gives each cell of a horizontal row its right-hand spacing from the adapter's item count, looked
 * up on every layout pass.
 */
package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DisplayUtils;

/**
 * Spaces the cells of a mine-tab row: an equal gap after every cell but the last.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public GridDividerDecoration(Context context) {
        gap = DisplayUtils.dip2px(8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter the count is 0, so no cell gets a gap.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // NO_POSITION (-1) and the last cell get nothing; with 5 items, positions 0 to 3 get the
        // 8dp gap and position 4 gets none.
        if (position >= 0 && position < count - 1) {
            outRect.set(0, 0, gap, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
