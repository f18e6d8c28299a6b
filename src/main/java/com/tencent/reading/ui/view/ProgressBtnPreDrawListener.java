/*
 * Before each draw, copies the button's measured size into its viewWidth and viewHeight fields.
 * The first time both are positive, it allocates the ARGB_8888 bitmap that the button's canvas
 * draws into.
 */
package com.tencent.reading.ui.view;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

/**
 * 每次绘制前按按钮当前大小准备离屏位图，onDraw 把背景、进度和文字画进去再裁成圆角。
 */
class ProgressBtnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ProgressBtnEx button;

    ProgressBtnPreDrawListener(ProgressBtnEx button) {
        this.button = button;
    }

    @Override
    public boolean onPreDraw() {
        button.viewWidth = button.getMeasuredWidth();
        button.viewHeight = button.getMeasuredHeight();
        // The bitmap is made only while sourceBitmap is null, so later passes just refresh the
        // size fields.
        if (button.viewWidth > 0 && button.viewHeight > 0 && button.sourceBitmap == null) {
            button.sourceBitmap = Bitmap.createBitmap(button.viewWidth, button.viewHeight, Bitmap.Config.ARGB_8888);
            button.canvas.setBitmap(button.sourceBitmap);
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
