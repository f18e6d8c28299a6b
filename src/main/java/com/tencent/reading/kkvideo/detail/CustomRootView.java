/*
 * Adds nothing to FrameLayout; the three constructors only pass their arguments up, so the view
 * can be created in code or inflated from a layout.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频详情页的根布局：播放器、评论区和引导浮层都挂在它下面。
 */
public class CustomRootView extends FrameLayout {

    public CustomRootView(Context context) {
        super(context);
    }

    public CustomRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
