/*
 * Draws a centred text label over a progress bar. It uses one text colour and progress drawable
 * while progress is below 100 and the other pair once progress reaches 100. onMeasure measures the
 * current text with the paint and centres it horizontally, and onDraw paints the bar through
 * super.onDraw before drawing the label on top. The setters for text and size call requestLayout
 * so that the next measure recentres the label, while the colour setters only invalidate.
 */
package com.tencent.reading.minetab.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RecentDownloadTextProgressBar extends ProgressBar {

    private Paint paint;
    private String text = "";
    private int textSize;
    private int textColor = Color.BLACK;
    private int endTextColor = Color.RED;
    private Rect textBounds = new Rect();
    private int textWidth;
    private int textHeight;
    private int textX;
    private int textY;

    public RecentDownloadTextProgressBar(Context context) {
        this(context, null);
    }

    public RecentDownloadTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentDownloadTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
    }

    /**
     * Saving and restoring the canvas keeps the clip to this one draw. The baseline is half the
     * view's height minus half of (descent + ascent), which centres the glyphs: a height of 40
     * with ascent -12 and descent 4 gives 20 + 4 = 24.
     */
    private void drawClippedText(Canvas canvas, int color, int clipLeft, int clipRight) {
        paint.setColor(color);
        canvas.save();
        canvas.clipRect(clipLeft, 0, clipRight, getMeasuredHeight());
        canvas.drawText(text, textX, getMeasuredHeight() / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }

    private void measureText() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        textHeight = textBounds.height();
        textWidth = (int) paint.measureText(text);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int part1Right = getMeasuredWidth();
        // 下载完成时切换文字颜色和进度条样式
        if (this.getProgress() == 100) {
            drawClippedText(canvas, endTextColor, 0, part1Right);
            setProgressDrawable(getResources().getDrawable(2131231753));
        } else {
            drawClippedText(canvas, textColor, 0, part1Right);
            setProgressDrawable(getResources().getDrawable(2131231754));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureText();
        // Centres by halves of the two widths: a 200 px bar with 60 px of text puts textX at 100 -
        // 30 = 70.
        textX = getMeasuredWidth() / 2 - textWidth / 2;
        textY = getMeasuredHeight() / 2 - textHeight / 2;
    }

    public void setEndTextColor(int endTextColor) {
        this.endTextColor = endTextColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        // requestLayout is needed because onMeasure recomputes textX from the new text width, and
        // invalidate alone would keep the old position.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

}
