/*
 * Holds a rectangular drawing region as left, top, right and bottom edges. The edges can be set
 * directly or through a width and height measured from left and top. The canvas is clipped to that
 * rectangle on each draw.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Imax动画的容器View，根据设置的绘制区域剪切子View
 */
public class ImaxAnimationLayout extends ConstraintLayout {
    private float drawingLeft;
    private float drawingTop;
    private float drawingRight;
    private float drawingBottom;

    private Path clipPath = new Path();

    public ImaxAnimationLayout(Context context) {
        this(context, null);
    }

    public ImaxAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImaxAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawingBottom = 0;
        // A ViewGroup skips onDraw by default; without this call the clip would never be applied.
        setWillNotDraw(false);
    }

    public float getDrawingHeight() {
        return drawingBottom - drawingTop;
    }

    public float getDrawingLeft() {
        return drawingLeft;
    }

    public float getDrawingTop() {
        return drawingTop;
    }

    public float getDrawingWidth() {
        return drawingRight - drawingLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.reset();
        clipPath.addRect(drawingLeft, drawingTop, drawingRight, drawingBottom, Path.Direction.CW);
        // View.draw calls onDraw before dispatchDraw, so the clip stays on the canvas while the
        // children are drawn.
        canvas.clipPath(clipPath);
    }

    public void setDrawingBottom(float drawingBottom) {
        this.drawingBottom = drawingBottom;
    }

    /**
     * Measured from the current top, so set the top first; a top of 10 and a height of 50 give a
     * bottom of 60.
     */
    public void setDrawingHeight(float drawingHeight) {
        drawingBottom = drawingTop + drawingHeight;
    }

    public void setDrawingLeft(float drawingLeft) {
        this.drawingLeft = drawingLeft;
    }

    public void setDrawingRight(float drawingRight) {
        this.drawingRight = drawingRight;
    }

    public void setDrawingTop(float drawingTop) {
        this.drawingTop = drawingTop;
    }

    /**
     * Measured from the current left, so call setDrawingLeft first; a left of 20 and a width of
     * 100 give a right of 120.
     */
    public void setDrawingWidth(float drawingWidth) {
        drawingRight = drawingLeft + drawingWidth;
    }
}
