/*
 * A FrameLayout that reports draw passes to one optional listener and places boot-trace marks
 * around its measure and layout passes. The first dispatchDraw calls onDispatchDraw, and every
 * later one calls onPostDispatchDraw.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.utils.perf.BootTracer;

public class CustomChannelMainLayout extends FrameLayout {

    /**
     * Flips on the first draw even when no listener is set.
     */
    private boolean firstDraw = true;

    private DispatchDrawCallback drawListener;

    public CustomChannelMainLayout(Context context) {
        super(context);
    }

    public CustomChannelMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomChannelMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn before the listener is notified.
        super.dispatchDraw(canvas);

        // onDispatchDraw fires once per view instance. A listener set after the first draw never
        // receives it and gets only onPostDispatchDraw.
        if (firstDraw) {
            firstDraw = false;

            if (drawListener != null) {
                drawListener.onDispatchDraw();
            }
        } else {
            if (drawListener != null) {
                drawListener.onPostDispatchDraw();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Marks placed before and after the base call bracket the layout pass.
        BootTracer.getInstance().mark();

        super.onLayout(changed, left, top, right, bottom);

        BootTracer.getInstance().mark();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Marks placed before and after the base call bracket the measure pass.
        BootTracer.getInstance().mark();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        BootTracer.getInstance().mark();
    }

    public void setOnDispatchDrawListener(DispatchDrawCallback callback) {
        // Replaces any earlier listener; null stops notifications.
        this.drawListener = callback;
    }
}
