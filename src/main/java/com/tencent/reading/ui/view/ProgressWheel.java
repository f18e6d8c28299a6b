package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pie of a two-option vote: a full disc for the first option with the second option's share
 * drawn over it as a sector of {@code progress} degrees (0..360), and that share as a percentage
 * in the middle.
 */
public class ProgressWheel extends View {
    private int progress;
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        restPaint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        sectorPaint.setColor(Color.rgb(0xE2, 0x4A, 0x4A));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The second option's share in degrees; values outside 0..360 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, restPaint);
        // The sector starts at 12 o'clock (270 degrees on the canvas) and runs clockwise.
        canvas.drawArc(bounds, 270, progress, true, sectorPaint);
        String percent = Math.round(progress * 100f / 360f) + "%";
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent, bounds.centerX(), baseline, textPaint);
    }
}
