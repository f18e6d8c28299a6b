/*
 * Lays out the first two children side by side. One child is measured to its content, and the
 * other is given exactly the width left after it and its facing margin. The stretchFirstChild
 * attribute, read from styleable index 0 with false as the default, picks which child stretches.
 * Both children get exactly the parent height minus vertical padding.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.feeds.R;

public class CustomLinearLayout extends LinearLayout {
    // true: the first child takes the width left over by the second child
    private boolean stretchFirstChild;

    public CustomLinearLayout(Context context) {
        this(context, null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CustomLinearLayout);
        this.stretchFirstChild = attr.getBoolean(0, false);
        attr.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View fillChild;
        View wrapChild;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (this.stretchFirstChild) {
            fillChild = getChildAt(0);
            wrapChild = getChildAt(1);
        } else {
            fillChild = getChildAt(1);
            wrapChild = getChildAt(0);
        }
        // The height is always EXACTLY the inner height, whatever mode the incoming spec had.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((height - getPaddingTop()) - getPaddingBottom(), MeasureSpec.EXACTLY);
        // The content-sized child is measured first, with at most the inner width, because the
        // other child's width depends on its result.
        wrapChild.measure(MeasureSpec.makeMeasureSpec((width - getPaddingLeft()) - getPaddingRight(), MeasureSpec.AT_MOST), heightMeasureSpec);
        // Example: width 300, padding 10 each side, wrapChild measures 100, so dif is 180. With an 8
        // margin, the other child gets 172, and a negative result clamps to 0.
        int dif = ((width - wrapChild.getMeasuredWidth()) - getPaddingLeft()) - getPaddingRight();
        LayoutParams p = (LayoutParams) wrapChild.getLayoutParams();
        // The margin taken off is the one on the side of the content-sized child that faces the
        // stretched child: the left margin when it is second, the right margin when it is first.
        fillChild.measure(MeasureSpec.makeMeasureSpec(Math.max(0, dif - (this.stretchFirstChild ? p.leftMargin : p.rightMargin)), MeasureSpec.EXACTLY), heightMeasureSpec);
        // The layout takes the raw spec sizes, so its own size does not depend on its children.
        setMeasuredDimension(width, height);
    }
}
