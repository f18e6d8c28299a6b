/*
 * A FrameLayout subclass with no behavior of its own, offering the two constructors used when
 * built from code or from XML layouts.
 */
package com.tencent.reading.subscription.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyAttentionChannelBar extends FrameLayout {
    public MyAttentionChannelBar(Context context) {
        super(context);
    }

    public MyAttentionChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
