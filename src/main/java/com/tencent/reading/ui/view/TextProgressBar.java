/*
 * A ProgressBar that paints a text label centred over itself after the bar is drawn, using one
 * Paint that is set up again on every draw from the text, size and colour fields.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.reading.utils.DeviceUtils2;

public class TextProgressBar extends ProgressBar {
    private Paint paint;
    private String text = "";
    private float textSize = DeviceUtils2.dipToPx(14);
    private int textColor;

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    /**
     * Centres the text's measured bounds on the view centre by offsetting x and y by the bounds'
     * centre. Because glyph bounds have a negative top, this moves the baseline down by the right
     * amount. A null text draws nothing.
     */
    private void drawText(Canvas canvas) {
        Rect bounds = new Rect();
        // The colour shown is always textColor, not the black set in initPaint, and textColor
        // stays 0 until setTextColor is called.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            int x = getWidth() / 2 - bounds.centerX();
            int y = getHeight() / 2 - bounds.centerY();
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    public void setFakeBoldText(boolean isBold) {
        paint.setFakeBoldText(isBold);
    }

    public synchronized void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * 设置字体大小
     * @param textSize
     */
    public void setTextSize(float textSize) {
        // There is no invalidate here, so the new size shows at the next redraw.
        this.textSize = textSize;
    }

    public synchronized void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }
}
