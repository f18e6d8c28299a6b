/*
 * A FrameLayout that clips its children to a rounded rectangle covering the measured view, with
 * one radius per corner. The clip path is rebuilt on every draw from the current radii and size.
 * Radii therefore take effect on the next draw without any extra state.
 */
package com.tencent.reading.hotspot.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundCornerLayout extends FrameLayout {
    private Path clipPath;
    private RectF rect;
    private float[] cornerRadii;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clip the children to a rounded rectangle covering the whole view
        clipPath.reset();
        rect.left = rect.top = 0;
        rect.right = getMeasuredWidth();
        rect.bottom = getMeasuredHeight();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    /**
     * Each corner gets the same x and y radius, stored as consecutive pairs in the order
     * Path.addRoundRect expects. For example, (8, 8, 0, 0) rounds only the top edge.
     */
    public void setCornersRadii(
            float topLeft,
            float topRight,
            float bottomRight,
            float bottomLeft
    ) {
        cornerRadii[0] = cornerRadii[1] = topLeft;
        cornerRadii[2] = cornerRadii[3] = topRight;
        cornerRadii[4] = cornerRadii[5] = bottomRight;
        cornerRadii[6] = cornerRadii[7] = bottomLeft;
    }

    /**
     * This is called from the three-argument constructor, so the path, rectangle and radii exist
     * before the first draw.
     */
    protected void init(Context context) {
        clipPath = new Path();
        cornerRadii = new float[8];
        rect = new RectF();
    }
}
