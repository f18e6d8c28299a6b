/*
 * Lays its children out in wrapped rows: left to right, starting a new row when the next child's
 * margin box would pass the width, with each row as tall as its tallest child. onMeasure applies
 * this rule to the width from the measure spec to size the group, and onLayout repeats it against
 * the actual width to place the children. Children are expected to carry MarginLayoutParams, which
 * both generate methods supply.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalTiledViewGroup extends ViewGroup {
    public HorizontalTiledViewGroup(Context context) {
        super(context);
    }

    public HorizontalTiledViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTiledViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = getWidth();
        int topOffset = 0;
        int leftOffset = 0;
        int maxRowHeight = 0;
        int subCount = getChildCount();
        for (int i = 0; i < subCount; i++) {
            View item = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) item.getLayoutParams();
            int itemMeasureWidth = ((item.getMeasuredWidth() + params.leftMargin) + params.rightMargin) + 0;
            int itemMeasureHeight = (item.getMeasuredHeight() + params.topMargin) + params.bottomMargin;
            // A child that does not fit starts a row below the tallest child of the last row.
            // Example: width 300 and children 120 wide with heights 40, 50 and 30 put the third at
            // (0, 50). A first child wider than the view stays on row 0, since the row height is
            // still 0.
            if (leftOffset + itemMeasureWidth > maxWidth) {
                leftOffset = 0;
                topOffset += maxRowHeight;
                maxRowHeight = itemMeasureHeight;
            } else {
                maxRowHeight = Math.max(maxRowHeight, itemMeasureHeight);
            }
            // Margins offset the child inside its slot, while the slot advances by the full margin
            // box.
            int leftPos = leftOffset + params.leftMargin;
            int topPos = topOffset + params.topMargin;
            item.layout(leftPos, topPos, leftPos + item.getMeasuredWidth(), topPos + item.getMeasuredHeight());
            leftOffset += itemMeasureWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthResult = 0;
        int heightResult = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int maxRowWidth = 0;
        int maxRowHeight = 0;
        int subCount = getChildCount();
        for (int i = 0; i < subCount; i++) {
            View item = getChildAt(i);
            // measureChild ignores margins, so each child may take the full spec width; margins
            // are added only in the row arithmetic.
            measureChild(item, widthMeasureSpec, heightMeasureSpec);
            LayoutParams layoutParams = item.getLayoutParams();
            int itemMeasureWidth = ((MarginLayoutParams) layoutParams).leftMargin + ((MarginLayoutParams) layoutParams).rightMargin + item.getMeasuredWidth();
            int itemMeasureHeight = (((MarginLayoutParams) layoutParams).topMargin + ((MarginLayoutParams) layoutParams).bottomMargin) + item.getMeasuredHeight();
            if (width + itemMeasureWidth > widthSize) {
                // A finished row counts toward the widest row, and the wrapping child is counted
                // too in case it alone is wider. With the example above and width 300, the third
                // child closes a 240 px row, giving height 50 and a new row 120 wide.
                maxRowWidth = Math.max(maxRowWidth, Math.max(width, itemMeasureWidth));
                height += maxRowHeight;
                width = itemMeasureWidth;
                maxRowHeight = itemMeasureHeight;
            } else {
                width += itemMeasureWidth;
                maxRowHeight = Math.max(maxRowHeight, itemMeasureHeight);
            }
            // The result is taken only at the last child, so an empty group measures 0 by 0 unless
            // a dimension is EXACTLY; the example gives 240 by 80.
            if (i == subCount - 1) {
                widthResult = Math.max(maxRowWidth, width);
                heightResult = height + maxRowHeight;
            }
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            widthResult = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightResult = heightSize;
        }
        setMeasuredDimension(widthResult, heightResult);
    }
}
