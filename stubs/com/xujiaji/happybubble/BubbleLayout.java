/*
 * Stand-in for the HappyBubble library's bubble view (outside code, not served by any registry):
 * a frame that paints a rounded box in the bubble colour with a pointed "look" under it, at
 * lookPosition, so that the bubble points down at the view it was shown for.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private int bubbleColor = 0xD8000000;
    private int bubbleRadius;
    private int lookLength;
    private int lookWidth;
    private int lookRadius;
    private int shadowRadius;
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        bubbleRadius = (int) (6 * density);
        lookLength = (int) (6 * density);
        lookWidth = (int) (12 * density);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
    }

    public void setLookLength(int length) {
        lookLength = length;
        applyPadding();
    }

    public void setLookRadius(int radius) {
        lookRadius = radius;
        invalidate();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        applyPadding();
    }

    /** Where the look sits, in pixels from the left edge; the middle until a dialog places it. */
    public int getLookPosition() {
        return lookPosition >= 0 ? lookPosition : getWidth() / 2;
    }

    public void setLookPosition(int position) {
        lookPosition = position;
        invalidate();
    }

    private void applyPadding() {
        int edge = shadowRadius;
        setPadding(edge + bubbleRadius / 2, edge + bubbleRadius / 2, edge + bubbleRadius / 2,
                edge + bubbleRadius / 2 + lookLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int edge = shadowRadius;
        box.set(edge, edge, getWidth() - edge, getHeight() - edge - lookLength);
        paint.setColor(bubbleColor);
        canvas.drawRoundRect(box, bubbleRadius, bubbleRadius, paint);
        float x = Math.max(box.left + bubbleRadius + lookWidth / 2f,
                Math.min(box.right - bubbleRadius - lookWidth / 2f, getLookPosition()));
        path.reset();
        path.moveTo(x - lookWidth / 2f, box.bottom);
        path.lineTo(x, box.bottom + lookLength - lookRadius);
        path.lineTo(x + lookWidth / 2f, box.bottom);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
