/*
 * A ConstraintLayout that clips all child drawing to a rectangle with separately rounded corners.
 * dispatchDraw rebuilds the clip path on each draw from the measured size and an eight-value radii
 * array.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundCornerConstraintLayout extends ConstraintLayout {

    private RectF bounds;
    private Path path;
    private float[] cornerRadii;

    public RoundCornerConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundCornerConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Subclasses override this and must call super, or path and cornerRadii stay null and the
     * four-value setter and dispatchDraw fail.
     */
    protected void initView(Context context) {
        path = new Path();
        cornerRadii = new float[8];
        bounds = new RectF();
    }

    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // addRoundRect reads x,y radius pairs for top-left, top-right, bottom-right, bottom-left,
        // so equal pairs give circular corners; e.g. (16, 16, 0, 0) rounds only the top edge.
        cornerRadii[0] = cornerRadii[1] = topLeft;
        cornerRadii[2] = cornerRadii[3] = topRight;
        cornerRadii[4] = cornerRadii[5] = bottomRight;
        cornerRadii[6] = cornerRadii[7] = bottomLeft;
    }

    public void setCornersRadii(float[] corners) {
        if (corners != null) {
            // Keeps the caller's array by reference, so later edits to it change the clip; it must
            // hold at least eight values, and null keeps the current radii.
            this.cornerRadii = corners;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        path.reset();

        bounds.top = 0;
        bounds.left = 0;
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();

        path.addRoundRect(
                bounds,
                cornerRadii,
                Path.Direction.CW);

        canvas.clipPath(path);

        super.dispatchDraw(canvas);
    }
}
