package com.tencent.reading.darkmode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 暗场模式的全屏蒙层: laid over the list under the playing video. While it shows, touches stop
 * here and don't reach the list behind it.
 */
public class KkFullScreenMaskView extends View {

    public KkFullScreenMaskView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == VISIBLE && getAlpha() > 0f;
    }
}
