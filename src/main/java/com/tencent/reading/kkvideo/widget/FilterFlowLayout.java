package com.tencent.reading.kkvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping into rows, and shows at most {@link #setMaxLines}
 * rows; children past the last shown row are not laid out. After each measure it tells its
 * listener how many rows it shows, how wide the last one is and how many children fit.
 */
public class FilterFlowLayout extends ViewGroup {

    /**
     * Told after each measure: the rows shown, the width used on the last shown row and the number
     * of children that fit in them.
     */
    public interface OnMeasureOverListener {
        void onMeasureOver(int rows, int lastLineWidth, int childCount);
    }

    private int maxLines = Integer.MAX_VALUE;
    /** Rows all children would take, whatever the line limit. */
    private int lines;
    private int shownChildren;
    private OnMeasureOverListener measureOverListener;

    public FilterFlowLayout(Context context) {
        super(context);
    }

    public FilterFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines < 1 ? 1 : maxLines;
        requestLayout();
    }

    public int getLines() {
        return lines;
    }

    /** Forgets the rows of the last layout, before the children are replaced. */
    public void clearLayout() {
        lines = 0;
        shownChildren = 0;
    }

    public OnMeasureOverListener getMeasureOverListener() {
        return measureOverListener;
    }

    public void setOnMeasureOverListener(OnMeasureOverListener listener) {
        this.measureOverListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize)
                - getPaddingLeft() - getPaddingRight();

        int rows = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int shownHeight = 0;
        int maxRowWidth = 0;
        int lastShownRowWidth = 0;
        int fitting = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rows == 0 || (rowWidth > 0 && rowWidth + w > available)) {
                rows++;
                if (rows > 1 && rows - 1 <= maxLines) {
                    shownHeight += rowHeight;
                }
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
            if (rows <= maxLines) {
                fitting++;
                lastShownRowWidth = rowWidth;
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
            }
        }
        if (rows > 0 && rows <= maxLines) {
            shownHeight += rowHeight;
        }
        lines = rows;
        shownChildren = fitting;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxRowWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (measureOverListener != null) {
            measureOverListener.onMeasureOver(Math.min(rows, maxLines), lastShownRowWidth, fitting);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int placed = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (placed >= shownChildren) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (x > 0 && x + w > available) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
            placed++;
        }
    }
}
