/*
 * Lays out its children as a FrameLayout whose height follows its width.
 */
package com.tencent.reading.weibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Square frame layout.
 */

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width. For an exact 300px width
        // spec, the layout measures 300x300 and ignores the height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
