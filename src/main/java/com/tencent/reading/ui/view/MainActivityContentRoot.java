/*
 * Plain FrameLayout used as a content root; its three constructors only pass their arguments to
 * FrameLayout and add no behaviour.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MainActivityContentRoot extends FrameLayout {
    public MainActivityContentRoot(Context context) {
        super(context);
    }

    public MainActivityContentRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainActivityContentRoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
