/*
 * Reserves space for and draws vertical divider bars between side-by-side items of a RecyclerView.
 * getItemOffsets gives each item a right gap of dividerWidth, a start gap before the first item
 * and an end gap after the last. onDraw then paints, for each attached child, a bar that starts at
 * the child's right edge plus its right margin and spans the parent's padded height. The bar comes
 * from the theme's list divider drawable, from the colour paint, or from neither, depending on
 * which constructor set them up.
 */
package com.tencent.reading.rss.channels.interestcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class ColumnDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute array, so index 0 in getDrawable refers to the theme's listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    /**
     * 起始边距
     */
    private int startOffset;
    /**
     * 结束边距
     */
    private int endOffset;
    /**
     * 分割线宽度
     */
    private int dividerWidth = 1;
    /**
     * 分割线颜色
     */
    private Paint dividerPaint;

    /**
     * 是否在最后一项也绘制分割线
     */
    private boolean drawAfterLast;

    /**
     * Chains to the two-argument constructor with false, so divider stays null and only
     * dividerPaint draws. dividerWidth is in pixels and serves both as the reserved gap and as the
     * bar width.
     */
    public ColumnDividerDecoration(Context context, int dividerWidth, int dividerColor, int startOffset, int endOffset, boolean drawAfterLast) {
        this(context, false);
        this.dividerWidth = dividerWidth;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.drawAfterLast = drawAfterLast;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * With true, the theme's listDivider drawable is read and the paint stays null. With false,
     * neither is set, so nothing is drawn, but getItemOffsets still reserves dividerWidth, which
     * defaults to 1.
     */
    public ColumnDividerDecoration(Context context, boolean useDefaultDivider) {
        if (useDefaultDivider) {
            final TypedArray a = context
                    .obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            // The TypedArray is released only after the drawable has been read from it.
            a.recycle();
        }
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Skips the adapter's last item unless drawAfterLast is set; this needs an attached
            // adapter.
            if (!drawAfterLast &&
                    parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with right 300, rightMargin 8 and dividerWidth 2 gets a bar from x
            // 308 to 310, inside the gap that getItemOffsets reserved.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerWidth;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Position 0 wins even when it is also the last item, so a single item gets startOffset
        // and dividerWidth but no endOffset. The last item gets endOffset instead of dividerWidth,
        // so with drawAfterLast its bar falls inside the endOffset gap. NO_POSITION (-1) takes the
        // else branch.
        if (itemPosition == 0) {
            outRect.set(startOffset, 0, dividerWidth, 0);
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, endOffset, 0);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Drawing in onDraw puts the bars beneath the item views.
        super.onDraw(canvas, parent, state);
        drawDividers(canvas, parent);
    }
}
