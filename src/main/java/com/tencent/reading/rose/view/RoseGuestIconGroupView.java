/*
 * A LinearLayout subtype that adds no behaviour. Its three standard constructors let it be created
 * in code or inflated from XML, with attributes and a default style.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播头部的嘉宾头像组：头部按直播状态显示或隐藏它，并随折叠改变透明度。
 */
public class RoseGuestIconGroupView extends LinearLayout {

    public RoseGuestIconGroupView(Context context) {
        super(context);
    }

    public RoseGuestIconGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseGuestIconGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
