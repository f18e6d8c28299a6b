/*
 * Draws a title-bar underline: a background band across the top, and a triangle with its apex at
 * iconPointX on the top edge and its base on the bottom pixel row. The triangle edges plus the
 * baseline on both sides of it are stroked in the text color. onDraw reads the colors, apex
 * position and half width from fields set by the setters. None of the setters calls invalidate, so
 * callers must request a redraw after changing them.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CommentTitleBarUnderline extends View {

    private Paint backgroundPaint;

    private Path trianglePath;

    /**
     * The colors start at 0, which is transparent, and init copies them into the paints before any
     * setter can run; each color setter updates both the field and its paint.
     */
    private int textColor;

    /**
     * Set by setIconRealWidth to half the width or by setIconWidth to a fifth of it, whichever is
     * called last; a width of 40 gives 20 or 8.
     */
    private int triangleHalfWidth;

    private int backgroundColor;

    private Paint trianglePaint;

    private int iconPointX;

    private int triangleBackgroundColor;

    private Paint linePaint;

    private int viewWidth;

    private int viewHeight;

    public CommentTitleBarUnderline(Context context) {
        super(context);
        init();
    }

    public CommentTitleBarUnderline(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CommentTitleBarUnderline(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(this.textColor);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(this.backgroundColor);
        this.trianglePaint = new Paint();
        this.trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.trianglePaint.setColor(this.triangleBackgroundColor);
        this.trianglePath = new Path();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background stops one pixel short of the bottom so the last row is left for the
        // baseline.
        canvas.drawRect(0.0f, 0.0f, (float) this.viewWidth, (float) (this.viewHeight - 1), this.backgroundPaint);
        this.trianglePath.reset();
        this.trianglePath.moveTo((float) (this.iconPointX - this.triangleHalfWidth), (float) (this.viewHeight - 1));
        this.trianglePath.lineTo((float) this.iconPointX, 0.0f);
        this.trianglePath.lineTo((float) (this.iconPointX + this.triangleHalfWidth), (float) (this.viewHeight - 1));
        this.trianglePath.close();
        canvas.drawPath(this.trianglePath, this.trianglePaint);
        // The four segments outline the triangle's two slanted edges and the baseline on either
        // side, leaving the triangle's base undrawn. With width 300, iconPointX 150 and half width
        // 20: 0→130, up to (150,0), down to 170, then 170→300.
        canvas.drawLine(0.0f, (float) (this.viewHeight - 1), (float) (this.iconPointX - this.triangleHalfWidth), (float) (this.viewHeight - 1), this.linePaint);
        canvas.drawLine((float) (this.iconPointX - this.triangleHalfWidth), (float) (this.viewHeight - 1), (float) this.iconPointX, 0.0f, this.linePaint);
        canvas.drawLine((float) this.iconPointX, 0.0f, (float) (this.iconPointX + this.triangleHalfWidth), (float) (this.viewHeight - 1), this.linePaint);
        canvas.drawLine((float) (this.iconPointX + this.triangleHalfWidth), (float) (this.viewHeight - 1), (float) this.viewWidth, (float) (this.viewHeight - 1), this.linePaint);
    }

    /**
     * Takes the spec sizes as given in every measure mode, and this replaces any value set through
     * setHeight.
     */
    protected void onMeasure(int i, int i2) {
        this.viewWidth = MeasureSpec.getSize(i);
        this.viewHeight = MeasureSpec.getSize(i2);
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
        this.backgroundPaint.setColor(i);
    }

    public void setHeight(int i) {
        this.viewHeight = i;
    }

    public void setIconPointX(int i) {
        this.iconPointX = i;
    }

    public void setIconRealWidth(int i) {
        this.triangleHalfWidth = i / 2;
    }

    public void setIconWidth(int i) {
        this.triangleHalfWidth = i / 5;
    }

    public void setTextColor(int i) {
        this.textColor = i;
        this.linePaint.setColor(i);
    }

    public void setTriangleBackgroundColor(int triangleBackgroundColor) {
        this.triangleBackgroundColor = triangleBackgroundColor;
        this.trianglePaint.setColor(this.triangleBackgroundColor);
    }
}
