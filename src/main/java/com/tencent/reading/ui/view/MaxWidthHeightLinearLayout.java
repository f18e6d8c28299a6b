/*
 * LinearLayout that lowers the size its parent offers to optional maximum width and height
 * attributes, then measures as usual.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.reading.ResourceIds;

 /**
 * 
 * 该LinearLayout会设置MaxWidth,MaxHeight这些属性，能够根据这些属性动态调整View的大小。
 */
public class MaxWidthHeightLinearLayout extends LinearLayout {

    private final int maxWidth;
    private final int maxHeight;

    public MaxWidthHeightLinearLayout(Context context) {
        super(context);
        // A zero cap disables the limit, so a view built from code alone is never clamped.
        maxWidth = 0;
        maxHeight = 0;
    }

    public MaxWidthHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableIds.MaxView);
        maxWidth = a.getDimensionPixelSize(0, 0);
        maxHeight = a.getDimensionPixelSize(1, 0);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (0 < maxWidth && maxWidth < width) {
            // Keeps the parent's mode and lowers only the size, e.g. EXACTLY 300 with maxWidth 200
            // becomes EXACTLY 200; sizes at or below the cap pass through unchanged.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (0 < maxHeight && maxHeight < height) {
            // Same rule for height, using the cap read from index 1 of the MaxView styleable.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
