/*
 * Adds no behavior to FrameLayout; each constructor only forwards its arguments to the matching
 * FrameLayout constructor.
 */
package com.tencent.reading.module.rad.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SdkAdLayout extends FrameLayout {

    public SdkAdLayout(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this form when the view is declared in XML.
     */
    public SdkAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
