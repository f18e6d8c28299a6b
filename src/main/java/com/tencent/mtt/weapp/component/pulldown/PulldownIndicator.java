/*
 * Draws three dots spaced 45 px apart around the view's center, each with radius 10. When
 * animating, each onDraw highlights dot dotIndex, moves the index on to the next of the three, and
 * posts a redraw 300 ms later, so the highlight cycles. stopAnimation sets no redraw of its own;
 * the redraw already posted paints all dots plain and posts no further one.
 */
package com.tencent.mtt.weapp.component.pulldown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class PulldownIndicator extends View {
    private Paint normalPaint;
    private Paint highlightPaint;
    private boolean animating = false;

    /**
     * -1 highlights no dot; 0 to 2 pick the dot drawn with highlightPaint.
     */
    private int dotIndex = -1;

    public PulldownIndicator(Context context) {
        super(context);

        normalPaint = new Paint();
        normalPaint.setColor(0xFFC0C0C0);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setColor(0xFF696969);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
    }

    public void startAnimation() {
        // Repeated calls while animating do nothing; invalidate starts the redraw loop.
        if (animating) return;
        Log.i("PulldownIndicator", "startAnimation");
        animating = true;
        dotIndex = 0;
        invalidate();
    }

    public void stopAnimation() {
        if (!animating) return;
        Log.i("PulldownIndicator", "stopAnimation");
        animating = false;
        dotIndex = -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // h holds the width and v the height.
        int h = getWidth();
        int v = getHeight();
        float centerH = h / 2.0f;
        float centerV = v / 2.0f;
        float radius = 10f;
        float interval = 45.0f;

        canvas.drawCircle(centerH - interval, centerV, radius, dotIndex == 0 ? highlightPaint : normalPaint);
        canvas.drawCircle(centerH, centerV, radius, dotIndex == 1 ? highlightPaint : normalPaint);
        canvas.drawCircle(centerH + interval, centerV, radius, dotIndex == 2 ? highlightPaint : normalPaint);

        if (animating) {
            // The dot just drawn was dotIndex; the increment picks the next one, wrapping from 2
            // to 0.
            this.postInvalidateDelayed(300);
            ++dotIndex;
            if (dotIndex > 2) dotIndex = 0;
        }
    }

    public void setTheme(String theme) {
        // "dark" sets opaque grays and "light" sets the same grays at alpha 0x88. Any other value
        // keeps the current colors, and nothing is redrawn until the next draw.
        if (theme.equals("dark")) {
            highlightPaint.setColor(0xFF696969);
            normalPaint.setColor(0xFFC0C0C0);
        } else if (theme.equals("light")) {
            highlightPaint.setColor(0x88696969);
            normalPaint.setColor(0x88C0C0C0);
        }
    }
}
