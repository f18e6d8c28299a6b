/*
 * Lays children out in one row, left to right, each centered vertically, and when the row is too
 * wide caps the first child's width so the others still fit. onMeasure adds up the children's
 * widths with margins and, if the total reaches the available width, sets a max width on the first
 * child when it is a TextView and measures it again; onLayout then places children until one would
 * pass the right edge. Children must carry MarginLayoutParams, which generateLayoutParams supplies
 * for inflated children.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 名称与附加信息横向排列的布局，宽度不足时限制首个文字控件的最大宽度
 */
public class NameWithExtraLayout extends ViewGroup {

    public NameWithExtraLayout(Context context) {
        super(context);
    }

    public NameWithExtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NameWithExtraLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void layoutChild(View view, int l, int t, int w, int h) {
        view.layout(l, t, l + w, t + h);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // nextLeft advances past each placed child and its right margin; h is the height inside
        // the vertical padding.
        int nextLeft = getPaddingLeft();
        int w = getMeasuredWidth();
        int h = b - t - getPaddingTop() - getPaddingBottom();

        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                int ch = child.getMeasuredHeight();
                // Centers within the padded height, then shifts by topMargin minus bottomMargin.
                // Example: h 40, a child 20 tall, top margin 4, bottom 0 and top padding 5 give 10
                // + 4 + 5 = 19.
                int childT = (h - ch) / 2 + layoutParams.topMargin - layoutParams.bottomMargin + getPaddingTop();
                int childL = nextLeft + layoutParams.leftMargin;
                int cw = child.getMeasuredWidth();
                // The first child that would end past the measured width stops the loop, so it and
                // every later child are not laid out in this pass.
                if (childL + cw > w) {
                    break;
                }
                layoutChild(child, childL, childT, cw, ch);
                nextLeft = childL + cw + layoutParams.rightMargin;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        int shrinkWidth = 0;
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                // Measure child.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Stats.
                contentWidth += layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
                // shrinkWidth collects the space needed by everything except the first child's own
                // width: index 0 adds only its margins, the rest add margins plus width. Example:
                // a 200 px name with right margin 8 and a 100 px extra give contentWidth 308 and
                // shrinkWidth 108.
                shrinkWidth += i == 0 ? layoutParams.rightMargin + layoutParams.leftMargin
                        : layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
                int childHeight = layoutParams.topMargin + child.getMeasuredHeight() + layoutParams.bottomMargin;
                contentHeight = Math.max(contentHeight, childHeight);
            }
        }

        // Set max width for the first title view.
        int maxContainerWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // Continuing the example, a 300 px width with 10 px padding on each side leaves 280; 308
        // reaches it, so the name gets max width 280 - 108 = 172 and is measured again.
        // contentWidth itself is not recomputed afterwards.
        if (contentWidth >= maxContainerWidth) {
            View childView = getChildAt(0);
            if (childView instanceof TextView) {
                ((TextView) childView).setMaxWidth(maxContainerWidth - shrinkWidth);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            }
        }

        // Calculate measured size.
        int measureWidth = widthMode == MeasureSpec.EXACTLY ? widthSize :
                contentWidth > maxContainerWidth ? maxContainerWidth + getPaddingLeft() + getPaddingRight() :
                        contentWidth + getPaddingLeft() + getPaddingRight();
        // Width is the spec size when EXACTLY, otherwise the content width capped at the space
        // inside the padding, plus that padding (300 in the example); height is the spec size when
        // EXACTLY, otherwise the tallest child with margins plus vertical padding.
        int measureHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : contentHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * 设置文字大小
     *
     * @param size 设置的文字大小
     */
    public void setTextSize(float size) {
        // Applies the size in pixels to every direct child that is a TextView; other children keep
        // their size.
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

}
