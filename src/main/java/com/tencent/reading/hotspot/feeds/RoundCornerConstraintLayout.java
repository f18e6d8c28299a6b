/*
 * A ConstraintLayout that clips its children to a rounded rectangle the size of the view, with a
 * separate radius for each corner. init allocates the path, rectangle and radius array before any
 * setter or draw uses them. Subclasses that override init must call super.init first.
 */
package com.tencent.reading.hotspot.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundCornerConstraintLayout extends ConstraintLayout {
    private Path clipPath;
    private float[] cornerRadii;
    private RectF rect;

    public RoundCornerConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundCornerConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clip the children to a rounded rectangle covering the whole view
        clipPath.reset();
        rect.left = rect.top = 0;
        rect.right = getMeasuredWidth();
        rect.bottom = getMeasuredHeight();
        // Path.addRoundRect reads eight values, as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left. The rectangle uses the measured size, so nothing is clipped before the
        // first measure.
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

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
     * The caller's array is kept by reference, not copied. It must hold at least eight values, and
     * later calls to the four-argument setter write into that same array. A null argument keeps
     * the current radii.
     */
    public void setCornersRadii(float[] cornersRadii) {
        if (cornersRadii != null) {
            cornerRadii = cornersRadii;
        }
    }

    protected void init(Context context) {
        clipPath = new Path();
        cornerRadii = new float[8];
        rect = new RectF();
    }
}
