/*
 * A FrameLayout that clips child drawing to a rounded rectangle of its measured size, with each
 * corner set as a circular radius.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundCornerLayout extends FrameLayout {
    private Path path;
    private float[] cornerRadii;
    private RectF bounds;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the constructor; overrides must call super or path and cornerRadii stay null.
     */
    protected void initView(Context context) {
        path = new Path();
        cornerRadii = new float[8];
        bounds = new RectF();
    }

    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = cornerRadii[1] = topLeft;
        cornerRadii[2] = cornerRadii[3] = topRight;
        cornerRadii[4] = cornerRadii[5] = bottomRight;
        cornerRadii[6] = cornerRadii[7] = bottomLeft;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so size or radius changes apply at the next frame;
        // with all radii zero the clip is just the plain bounds.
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
