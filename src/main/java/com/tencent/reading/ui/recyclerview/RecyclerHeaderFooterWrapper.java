/*
 * A FrameLayout subclass that adds no behaviour of its own; each constructor passes its arguments
 * unchanged to the matching FrameLayout constructor.
 */
package com.tencent.reading.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 将headerView， footerView作为childView add到wrapper view中
 */
public class RecyclerHeaderFooterWrapper extends FrameLayout {
    public RecyclerHeaderFooterWrapper(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this two-argument form.
     */
    public RecyclerHeaderFooterWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerHeaderFooterWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout provides this overload only from API level 21.
     */
    public RecyclerHeaderFooterWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
