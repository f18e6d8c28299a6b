/*
 * A LinearLayout that caps the width offered to it in the measure spec at a maximum read from its
 * styled attributes, with 350 dip as the default.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.reading.StyleAttrs;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 带有最大宽度的LinearLayout,最大宽度在xml文件中指定
 *
 */
public class MaxWidthLinerLayout extends LinearLayout {
    private int maxWidth = DeviceUtils2.dipToPx(350);

    public MaxWidthLinerLayout(Context context) {
        this(context, null);
    }

    public MaxWidthLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxWidthLinerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of this styleable array is the maximum width read below.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                StyleAttrs.Styleable.MaxWidthLinerLayout);

        // When the attribute is absent, the 350 dip default is kept. The int cast drops any
        // fraction.
        maxWidth = (int) ta.getDimension(0,maxWidth);
        ta.recycle();

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Only the size is clamped and the mode is kept. With the 350 dip default on a 3x screen,
        // a parent offering EXACTLY 1080 px yields EXACTLY 1050 px, while a smaller offer passes
        // through unchanged.
        if (widthSize > maxWidth) {
            widthSize = maxWidth;
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
