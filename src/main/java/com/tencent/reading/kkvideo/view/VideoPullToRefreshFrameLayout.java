/*
 * Gives a video list a pull-to-refresh frame that uses its own layout resource, returned by
 * getResId. It draws no divider, because drawDivider and updateDivider are overridden with empty
 * bodies.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.DoublyPullToRefreshFrameLayout;

public class VideoPullToRefreshFrameLayout extends DoublyPullToRefreshFrameLayout {
    public VideoPullToRefreshFrameLayout(Context context) {
        super(context);
    }

    public VideoPullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getResId() {
        return 2131559253;
    }

    @Override
    protected void drawDivider(Canvas canvas, float topOffset) {
    }

    @Override
    public void updateDivider() {
    }
}
