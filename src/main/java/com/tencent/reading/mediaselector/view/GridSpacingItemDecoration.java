/*
 * Spaces grid cells evenly by splitting each horizontal gap between the two neighboring cells,
 * adding the full spacing below every cell and above the first row. With includeEdge true, the
 * outer left and right edges also get the full spacing; otherwise they get none.
 */
package com.tencent.reading.mediaselector.view;

import android.graphics.Rect;
import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example: spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30 across
            // the columns, so every gap and both edges total 30. Multiplying before dividing keeps
            // the integer rounding small.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, so inner gaps stay 30 and the
            // outer edges get 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
        }
        outRect.bottom = spacing; // item bottom
    }
}
