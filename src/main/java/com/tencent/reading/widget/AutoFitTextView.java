package com.tencent.reading.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text size, one pixel at a time, until the text fits the
 * width that setMaxTextWidth gives. The size set last is the largest it uses.
 */
public class AutoFitTextView extends TextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;

    private int maxTextWidth;

    private final Paint measurePaint = new Paint();

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A width of 0 or less turns fitting off. */
    public void setMaxTextWidth(int maxTextWidth) {
        this.maxTextWidth = maxTextWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fitText();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitText() {
        CharSequence text = getText();
        if (maxTextWidth <= 0 || text == null || text.length() == 0) {
            return;
        }
        measurePaint.set(getPaint());
        float size = getTextSize();
        String str = text.toString();
        while (size > MIN_TEXT_SIZE_PX && measurePaint.measureText(str) > maxTextWidth) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
