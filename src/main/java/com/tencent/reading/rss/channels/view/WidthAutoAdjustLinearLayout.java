/*
 * A horizontal LinearLayout that lets the normal measure pass run, then walks its visible children
 * in order and sums each one's natural width plus margins. From the first child that overflows the
 * inner width, it hides children by setting them GONE. It then sets its own width to the kept
 * total plus padding, so it shrinks to fit its content. This class never makes the hidden children
 * visible again, so later measure passes see fewer children.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 根据子view宽度自动调整自身宽度的LinearLayout，放不下的子view会被隐藏。默认是横向的。
 */
public class WidthAutoAdjustLinearLayout extends LinearLayout {
    public WidthAutoAdjustLinearLayout(Context context) {
        this(context, null);
    }

    public WidthAutoAdjustLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidthAutoAdjustLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //默认是横向排列
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int parentMeasuredWidth = getMeasuredWidth();
        // Space left for children once horizontal padding is removed.
        int userWidth = parentMeasuredWidth - getPaddingLeft() - getPaddingRight();
        boolean isFull = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (isFull) {
                    child.setVisibility(View.GONE);
                } else {

                    LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    // 调用wrap_content来获取子view的最大宽度。
                    child.measure(View.MeasureSpec.UNSPECIFIED, heightMeasureSpec);
                    // The natural width comes from the UNSPECIFIED measure above, with the margins
                    // added to it.
                    int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    width += childWidth;

                    // Example with an inner width of 300 and children 120, 150 and 80 wide: after
                    // two children the total is 270, and the third makes 350. The third is hidden,
                    // the total goes back to 270, and isFull hides every child after it.
                    if (width > userWidth) {
                        // If the first child alone is too wide, it is re-measured at exactly the
                        // inner width and its own measured height rather than hidden, so at least
                        // that child stays shown.
                        if (i == 0) {
                            // 第一个item就放不下。就要计算压缩后的宽度
                            child.measure(MeasureSpec.makeMeasureSpec(userWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                            width = userWidth;
                            isFull = true;
                        } else {
                            // 就把自己隐藏掉。
                            width = width - childWidth;
                            child.setVisibility(View.GONE);
                            isFull = true;
                        }
                    } else if (width == userWidth) {
                        isFull = true;
                    }
                }
            }
        }
        if (isFull) {
            // The layout's own width is the summed width of the kept children plus horizontal
            // padding, so it shrinks to its content. Height comes from super.onMeasure.
            setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
        } else {
            setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
        }
    }
}
