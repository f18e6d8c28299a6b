/*
 * Paints a solid-colour vertical strip between horizontally laid-out RecyclerView items.
 * getItemOffsets reserves dividerSize pixels on the right of every item, and onDraw fills that gap
 * with one shared ColorDrawable that spans the parent's height inside its top and bottom padding.
 */
package com.tencent.reading.mrcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private ColorDrawable divider;
    private int dividerSize;

    public ColorDividerDecoration(Context context, int color, int dividerSize) {
        divider = new ColorDrawable(color);

        this.dividerSize = dividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the right inset, including the last one; only the drawing loop skips the
        // last child.
        outRect.set(0, 0, dividerSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        // Draw a divider to the right of every child except the last one
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's right margin; for example right 200, margin 8 and
            // size 2 give horizontal bounds 208 to 210.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
