/*
 * Draws a filled, anti-aliased triangle whose tip sits at a chosen point, with the base above it
 * and centred on the tip's x. Position, size and colour are plain setters that onDraw reads, and
 * onDraw rebuilds one reused Path on every frame.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View{

    private Paint paint;
    private Path path;

    private float bottomX;
    private float bottomY;
    private float triangleHeight;
    private float triangleLength;

    public TriangleView(Context context) {
        super(context);
        initialize();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public float getTriangleHeight() {
        return triangleHeight;
    }

    public float getTriangleLength() {
        // A length of zero or less falls back to a 20 px base.
        return triangleLength <= 0 ? 20 : triangleLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.rewind();
        // Example: a tip at (50, 30) with length 20 and height 10 gives base corners (60, 19) and
        // (40, 19); the extra 1 px keeps a triangle of zero height one pixel tall.
        path.moveTo(bottomX, bottomY);
        path.lineTo(bottomX + getTriangleLength()/2, bottomY - getTriangleHeight() - 1);
        path.lineTo(bottomX - getTriangleLength()/2, bottomY - getTriangleHeight() - 1);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * None of the setters call invalidate, so a change appears at the next draw.
     */
    public void setBottomPoint(float x, float y){
        this.bottomX = x;
        this.bottomY = y;
    }

    public void setColor(int color){
        if(paint == null){
            return;
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setTriangleHeight(float triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    public void setTriangleLength(float triangleLength) {
        this.triangleLength = triangleLength;
    }
}
