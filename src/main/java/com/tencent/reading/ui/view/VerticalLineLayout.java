/*
 * Sizes itself to its children's summed heights plus their vertical margins and its own vertical
 * padding, unless the parent fixes the height; the width keeps an exact spec and is otherwise
 * zero.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalLineLayout extends LinearLayout {
    public VerticalLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLineLayout(Context context) {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int bottomPadding = getPaddingBottom();
        int topPadding = getPaddingTop();
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // measureChild subtracts this layout's padding from the specs but not the child's
            // margins, which are added separately below.
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            totalHeight = totalHeight + v.getMeasuredHeight() + ((LayoutParams) v.getLayoutParams()).topMargin + ((LayoutParams) v.getLayoutParams()).bottomMargin;
        }
        // In AT_MOST or UNSPECIFIED mode the children's widths are ignored and the width becomes
        // 0.
        if (modeWidth != MeasureSpec.EXACTLY) {
            sizeWidth = 0;
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            // Children 40 and 60 tall with 5-pixel top margins give 110; top padding 10 and bottom
            // 8 make 128, even above an AT_MOST limit.
            sizeHeight = (totalHeight + bottomPadding) + topPadding;
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}
