/*
 * The detail page's root RelativeLayout, which reports drawing to one DispatchDrawCallback. The
 * callback's onDispatchDraw runs after the first dispatchDraw, and onPostDispatchDraw after each
 * later one. The first-draw flag flips even when no callback is set, so a callback set after the
 * first frame only ever gets onPostDispatchDraw.
 */
package com.tencent.reading.module.webdetails;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.reading.ui.DispatchDrawCallback;

public class DetailRootView extends RelativeLayout {

    private boolean firstDraw = true;
    private DispatchDrawCallback dispatchDrawListener;

    public DetailRootView(Context context) {
        super(context);
    }

    public DetailRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The callbacks run after super has drawn the children, so each one follows a completed
        // draw pass.
        super.dispatchDraw(canvas);
        if (firstDraw) {
            firstDraw = false;
            if (dispatchDrawListener != null) {
                dispatchDrawListener.onDispatchDraw();
            }
        } else {
            if (dispatchDrawListener != null) {
                dispatchDrawListener.onPostDispatchDraw();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces any earlier callback; passing null stops the notifications.
     */
    public void setOnDispatchDrawListener(DispatchDrawCallback callback) {
        this.dispatchDrawListener = callback;
    }

}
