/*
 * A progress bar that draws a centred label over itself in two colours, split at the progress
 * point: the filled part in textColor and the rest in textChangeColor. onMeasure measures the
 * label and works out its horizontal start. onDraw then draws the label twice, each time clipped
 * to one side of the split.
 */
package com.tencent.reading.module.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VariableTextProgressBar extends ProgressBar {

    private String text = "";
    private Paint paint;
    private int textChangeColor = -65536;
    private int textColor = -16777216;
    private Rect textBounds = new Rect();
    private int textHeight;
    private int textSize;
    private int textWidth;
    private int textX;
    private int textY;

    public VariableTextProgressBar(Context context) {
        this(context, null);
    }

    public VariableTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. textSize is still 0 here, so the text gets a real size
        // only once setTextSize is called.
        this.paint = new Paint(1);
        this.paint.setTextSize((float) this.textSize);
    }

    // Draws the text in the given color, clipped to the horizontal range [left, right].
    private void drawClippedText(Canvas canvas, int textColor, int left, int right) {
        this.paint.setColor(textColor);
        canvas.save();
        canvas.clipRect(left, 0, right, getMeasuredHeight());
        // The baseline is half the height minus the midpoint of ascent and descent, which centres
        // the glyphs vertically: a 100 px bar with ascent -30 and descent 10 gives y = 50 - (-10)
        // = 60.
        canvas.drawText(this.text, (float) this.textX, ((float) (getMeasuredHeight() / 2)) - ((this.paint.descent() + this.paint.ascent()) / 2.0f), this.paint);
        canvas.restore();
    }

    private void measureTextBounds() {
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        this.textHeight = (int) Math.ceil((double) (fontMetrics.descent - fontMetrics.top));
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        this.textHeight = this.textBounds.height();
        this.textWidth = (int) this.paint.measureText(this.text);
    }

    public String getText() {
        return this.text;
    }

    public int getTextSize() {
        return this.textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is scaled against 100: a 300 px bar at progress 40 splits at 120, so pixels 0
        // to 120 use textColor and 120 to 300 use textChangeColor.
        int drawPostion = (int) (((float) getMeasuredWidth()) * getProgress() / 100.0f);
        drawClippedText(canvas, this.textColor, 0, drawPostion);
        drawClippedText(canvas, this.textChangeColor, drawPostion, getMeasuredWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureTextBounds();
        // Centres the measured text width: a 300 px bar with a 120 px label starts at 150 - 60 =
        // 90.
        this.textX = (getMeasuredWidth() / 2) - (this.textWidth / 2);
        this.textY = (getMeasuredHeight() / 2) - (this.textHeight / 2);
    }

    public void setText(String text) {
        this.text = text;
        // A new label changes its width and so textX, which only onMeasure recomputes, hence the
        // layout request; the colour setters below only invalidate.
        requestLayout();
        invalidate();
    }

    public void setTextChangeColor(int textChangeColor) {
        this.textChangeColor = textChangeColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.paint.setTextSize((float) textSize);
        requestLayout();
        invalidate();
    }
}
