/*
 * Danmaku layer of the video player; it adds only the three standard view constructors, each
 * passing straight to the base widget, which inflates and wires the layout.
 */
package com.tencent.thinker.framework.core.video.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频播放器控制UI插件化抽象, 弹幕.
 */

public abstract class AbsDanmuView extends BaseWidgetView {

    public AbsDanmuView(Context context) {
        super(context);
    }

    public AbsDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
