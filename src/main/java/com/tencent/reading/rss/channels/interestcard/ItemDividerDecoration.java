/*
 * Reserves space between the items of a horizontal RecyclerView and paints a vertical divider
 * strip in it. getItemOffsets adds a gap to the right of each item, with a left offset before the
 * first item and only a right offset after the last. onDraw then paints a strip dividerWidth wide
 * just past each visible child's right margin. The strip is drawn with the theme's listDivider
 * drawable, with a solid-colour Paint, or with both when both are set.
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

/**
 * 兴趣卡片横向列表的分隔线
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only used to read the theme's listDivider drawable in the first constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};//系统自带的属性

    private Drawable divider;
    private Paint paint;
    /**
     * Width in pixels of both the reserved gap and the painted strip.
     */
    private int dividerWidth = 1;
    private int leftOffset;
    private int rightOffset;
    /**
     * When false, the last adapter item gets no painted strip.
     */
    private boolean drawAfterLast;

    /**
     * Only the drawable is set here and paint stays null; with useDefaultDivider false nothing is
     * drawn.
     */
    public ItemDividerDecoration(Context context, boolean useDefaultDivider) {
        if (useDefaultDivider) {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }
    }

    /**
     * Passes false so divider stays null and only the colour paint draws.
     */
    public ItemDividerDecoration(Context context, int dividerWidth, int color, int leftOffset, int rightOffset, boolean drawAfterLast) {
        this(context, false);
        this.dividerWidth = dividerWidth;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.drawAfterLast = drawAfterLast;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 is tested first, so a one-item list gets leftOffset plus dividerWidth and
        // never rightOffset; e.g. leftOffset 16 and dividerWidth 2 give (16, 0, 2, 0).
        if (position == 0) {
            outRect.set(leftOffset, 0, dividerWidth, 0);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, rightOffset, 0);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        // The strip spans the parent's padded height, not the child's own height.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!drawAfterLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // E.g. child right 200, rightMargin 4, dividerWidth 2 give a strip from 204 to 206.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerWidth;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
