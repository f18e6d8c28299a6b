/*
 * Draws a row of same-size dots and cross-fades a "checked" color from one dot to the next as a
 * pager scrolls. The constructor reads count, colors, dot size and spacing from XML attributes.
 * onMeasure sizes the view to fit the row unless given an exact size. onDraw paints every dot in
 * the unchecked color, then lays the checked color over the current and next dot with
 * complementary opacity taken from position and positionOffset. Setters that change appearance
 * call invalidate so the next frame reflects them.
 */
package com.tencent.reading.pubweibo.emotion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.reading.feeds.R;

public class ChangeColorPageIndicator extends View {
    private int checkColor;
    private int count;
    private Paint paint;
    private int position;
    /**
     * Fraction between 0 and 1 that splits the checked color between dot position and the dot
     * after it; drawDot turns it into alpha.
     */
    private float positionOffset;
    private int size;
    private int space;
    private int unCheckColor;

    public ChangeColorPageIndicator(Context context) {
        this(context, null);
    }

    public ChangeColorPageIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChangeColorPageIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ChangeColorPagerIndicator);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // The loop visits only attributes actually set in XML, so any attribute left out keeps its
        // Java default of 0: no dots, transparent colors, zero size or spacing.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Styleable indices map as 0 checked color, 1 count, 2 dot size, 3 spacing, 4
            // unchecked color, following the attribute order in the styleable.
            if (index == 1) {
                this.count = obtainStyledAttributes.getInt(index, 0);
            } else if (index == 0) {
                this.checkColor = obtainStyledAttributes.getColor(index, Color.BLACK);
            } else if (index == 4) {
                this.unCheckColor = obtainStyledAttributes.getColor(index, Color.WHITE);
            } else if (index == 2) {
                // The fallback is 5dp; at density 2.0 that is 10 px.
                this.size = obtainStyledAttributes.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()));
            } else if (index == 3) {
                // The spacing fallback is 10dp, which is 20 px at density 2.0;
                // getDimensionPixelOffset truncates to an int where getDimensionPixelSize rounds.
                this.space = obtainStyledAttributes.getDimensionPixelOffset(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
            }
        }
        obtainStyledAttributes.recycle();
        this.paint = new Paint();
        this.position = 0;
        this.positionOffset = 1.0f;
    }

    private void drawDot(Canvas canvas, int dotIndex, int color, float opacity) {
        // Center x of dot dotIndex. With size 10, space 20 and left padding 0, dot 2 is at 2 * 30 + 5 =
        // 65.
        float paddingLeft = ((float) dotIndex) * ((float) (this.size + this.space)) + (((float) this.size) / 2.0f) + ((float) getPaddingLeft());
        // Every dot sits on one row whose vertical center is half a dot below the top padding;
        // with size 10 and top padding 4 the center y is 9.
        float paddingTop = ((float) getPaddingTop()) + (((float) this.size) / 2.0f);
        this.paint.setColor(color);
        // Alpha is rounded up, so opacity 0.5 gives 128 and any opacity above 0 stays visible.
        this.paint.setAlpha((int) Math.ceil((double) (255.0f * opacity)));
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        canvas.drawCircle(paddingLeft, paddingTop, ((float) this.size) / 2.0f, this.paint);
    }

    public int getCheckColor() {
        return this.checkColor;
    }

    public int getCount() {
        return this.count;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public int getPosition() {
        return this.position;
    }

    public float getPositonOffset() {
        return this.positionOffset;
    }

    public int getSize() {
        return this.size;
    }

    public int getSpace() {
        return this.space;
    }

    public int getUnCheckColor() {
        return this.unCheckColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With count 0 nothing is drawn; this check also keeps the modulo below from dividing by
        // zero.
        if (this.count > 0) {
            this.paint.setColor(this.checkColor);
            for (int i = 0; i < this.count; i++) {
                drawDot(canvas, i, this.unCheckColor, 1.0f);
            }
            // Cross-fade the checked color between the current and the next dot
            drawDot(canvas, this.position, this.checkColor, 1.0f - this.positionOffset);
            // The modulo wraps the last dot's neighbour to dot 0. With position 1 and offset 0.25,
            // dot 1 gets alpha ceil(191.25) = 192 and dot 2 gets ceil(63.75) = 64.
            drawDot(canvas, (this.position + 1) % this.count, this.checkColor, this.positionOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode but EXACTLY wraps the content: 3 dots of size 10
        // with space 20 give 30 + 40 = 70 px plus padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getPaddingLeft() + getPaddingRight() + (this.size * this.count) + ((this.count - 1) * this.space);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height is one dot plus vertical padding; size 10 with 4 px top and bottom gives 18.
            height = this.size + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    /**
     * Sets both fields before a single invalidate, so a pager scroll callback causes one redraw
     * per frame rather than two.
     */
    public void setPositionWithOffset(int position, float positionOffset) {
        this.positionOffset = positionOffset;
        this.position = position;
        invalidate();
    }

    /**
     * Unlike setPositionWithOffset, this does not call invalidate, so the new offset shows only on
     * the next redraw triggered by something else.
     */
    public void setPositonOffset(float positionOffset) {
        this.positionOffset = positionOffset;
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

    public void setUnCheckColor(int unCheckColor) {
        this.unCheckColor = unCheckColor;
        invalidate();
    }
}
