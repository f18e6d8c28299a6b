/*
 * View that paints its whole measured area in one solid grey, using the size taken straight from
 * the measure specs.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.utils.theme.ThemeManager;

public class WebDialogTitleLine extends View {
    private int height;
    private Paint paint;
    protected ThemeManager themeHelper;
    private int width;

    public WebDialogTitleLine(Context context) {
        super(context);
        this.themeHelper = null;
        initPaint();
    }

    public WebDialogTitleLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.themeHelper = null;
        initPaint();
    }

    public WebDialogTitleLine(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.themeHelper = null;
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.themeHelper = ThemeManager.getInstance();
        this.paint.setColor(Color.parseColor("#b3b3b3"));
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle spans from the origin to the stored width and height, so the paint's grey
        // covers the entire view.
        canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so with wrap_content the view fills all the
        // space offered. The height given in the layout decides the line's thickness; for example,
        // 1px draws a one-pixel line.
        this.width = View.MeasureSpec.getSize(widthMeasureSpec);
        this.height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(this.width, this.height);
    }
}
