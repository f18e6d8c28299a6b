/*
 * Exposes the protected ViewGroup calls for detaching children, reattaching them and adding them
 * during layout. A caller can then move child views in and out of this LinearLayout without a full
 * remove and add.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RoseChildWrapperLayout extends LinearLayout {
    public RoseChildWrapperLayout(Context context) {
        super(context);
    }

    public RoseChildWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseChildWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void detachAllViews() {
        super.detachAllViewsFromParent();
    }

    public void detachView(View view) {
        detachViewFromParent(view);
    }

    public void attachView(View view, ViewGroup.LayoutParams lp) {
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        // A null lp is replaced with LinearLayout defaults, and index -1 appends the view at the
        // end.
        attachViewToParent(view, -1, lp);
    }

    public void addChildInLayout(View child, ViewGroup.LayoutParams lp) {
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        // Unlike addView, addViewInLayout does not request a new layout, which suits use while a
        // layout pass is running.
        addViewInLayout(child, -1, lp);
    }
}
