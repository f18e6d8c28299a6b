/*
 * A view that lays out one string character by character, wrapping onto new rows, and draws zigzag
 * underlines beneath chosen character ranges. onMeasure derives the row count and height from the
 * paint's total text width. onDraw places each character, records its baseline position and width
 * in glyphs, and then uses those records to draw a wave for each range in waveIndexs. setTxt must
 * be called with non-empty text before drawing, because it creates the glyphs list that onDraw
 * fills.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WaveTextView extends View {
    private String text = "";
    private int fontSize = 50;
    private int txtColor = 0xff000000;
    private Paint txtPaint;
    private int lineVerticalPadding = 10;

    /**
     * Each pair holds the inclusive start and end character indices of a range to underline.
     */
    private List<Pair<Integer, Integer>> waveIndexs;
    private int waveColor = 0xffff0000;
    private int paintWaveStrokeWidth = 2;
    /**
     * Horizontal distance between wave turns, and the wave's offset above and below its middle
     * line, in pixels.
     */
    float waveStepX = 15;
    float waveStepY = 8;
    private Context context;
    private Paint wavePaint;
    private CornerPathEffect cornerPathEffect;

    /**
     * 记录计算每个字符的位置参数
     */
    private List<Glyph> glyphs;
    private int lineCount = 0;
    private float lineHeight = 0;
    private int viewWidth;
    private int viewHeight;

    public WaveTextView(Context context) {
        super(context);
        this.context = context;
        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.STROKE);
        applyDefaults();
    }

    private void applyDefaults() {
        txtPaint.setTextSize(fontSize);
        txtPaint.setColor(txtColor);
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(paintWaveStrokeWidth);
    }

    public WaveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.STROKE);
        applyDefaults();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // 计算各个数据
        float totalWidth = txtPaint.measureText(text);
        // The row count is the total text width divided by the padded content width, rounded up.
        // For example, 1000 px of text in a 420 px spec with 10 px padding on each side gives
        // ceil(1000 / 400) = 3 rows. Each row is given lineHeight plus padding above and below,
        // and the width always takes the spec size.
        lineCount = (int) Math.ceil(totalWidth / (widthSpecSize - getPaddingRight() - getPaddingLeft()));
        lineHeight = txtPaint.getFontMetrics().bottom - txtPaint.getFontMetrics().top;
        float totalHeight = lineCount * (lineVerticalPadding * 2 + lineHeight);

        viewWidth = widthSpecSize;
        viewHeight = (int) Math.ceil(totalHeight + getPaddingBottom() + getPaddingTop());
        log("fontSize:" + fontSize + "/totalWidth:" + totalWidth + "/lineCount:" + lineCount);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int drawWidth = viewWidth - getPaddingLeft() - getPaddingRight();

        // One advance width per char, so measureTexts indexes the same way as text1 and the wave
        // ranges.
        float[] measureTexts = new float[text.toCharArray().length];
        txtPaint.getTextWidths(text, 0, text.length(), measureTexts);
        char[] text1 = text.toCharArray();
        if (glyphs != null) {
            glyphs.clear();
        }
        float x = 0;
        // Baselines are in content coordinates after the padding translation. The first baseline
        // sits one lineHeight plus padding down, and each wrap adds the same step and resets x to
        // 0.
        float y = lineHeight + lineVerticalPadding;
        for (int i = 0, len = text1.length; i < len; i++) {
            // A character that would reach the right edge moves to the next row before it is
            // placed.
            if (x + measureTexts[i] >= drawWidth) {
                y += lineHeight + lineVerticalPadding;
                x = 0;
            }

            Glyph glyph = new Glyph();
            glyph.position = new PointF(x, y);
            glyph.width = measureTexts[i];
            glyphs.add(glyph);

            canvas.drawText(text1, i, 1, x, y, txtPaint);
            x += measureTexts[i];
        }

        if (waveIndexs != null) {
            for (Pair<Integer, Integer> rang : waveIndexs) {
                // 校验参数
                if (rang == null || rang.first < 0 || rang.first >= text.length()
                        || rang.second < 0 || rang.second >= text.length()) {
                    // Skips null pairs and pairs with either index outside the text, which keeps
                    // the glyphs.get calls below in bounds.
                    continue;
                }
                PointF startPoint = glyphs.get(rang.first).position;
                PointF endPoint = glyphs.get(rang.second).position;
                // Equal baselines mean the range sits on one row, so the wave runs from the start
                // character's left edge to the end character's right edge, 12 px below the
                // baseline. Otherwise the first row runs to the right edge, the last row starts at
                // 0, and each row in between is covered at full width.
                if (endPoint.y == startPoint.y) {
                    drawWave(startPoint.x, endPoint.x + glyphs.get(rang.second).width, startPoint.y + 12, canvas, wavePaint);
                } else {
                    // 画第一行
                    drawWave(startPoint.x, drawWidth, startPoint.y + 12, canvas, wavePaint);
                    // 画最后一行
                    drawWave(0, endPoint.x + glyphs.get(rang.second).width, endPoint.y + 12, canvas, wavePaint);
                    // 画中间行
                    float rowStep = lineHeight + lineVerticalPadding;
                    for (float j = startPoint.y + rowStep; j < endPoint.y; j += rowStep) {
                        drawWave(0, drawWidth, j + 12, canvas, wavePaint);
                    }
                }
            }
        }

        canvas.restore();
    }

    /**
     * 画一个波浪线
     */
    private void drawWave(float startX, float endX, float mid, Canvas canvas, Paint paint) {
        int i = 0;          //i的状态只能是0,1.用来切换波浪的上坡和下坡
        Path p = new Path();
        // With startX 0, endX 50 and the default steps 15 and 8, the path starts at (0, mid-8). It
        // then goes to (15, mid+8), (30, mid-8) and (45, mid+8), and ends at (50, mid).
        p.moveTo(startX, mid - waveStepY);
        startX += waveStepX;
        for (float t = startX; t < endX; t += waveStepX) {
            if (i != 0) {
                p.lineTo(t, mid - waveStepY);
                i = 0;
            } else {
                p.lineTo(t, mid + waveStepY);
                i = 1;
            }
        }
        p.lineTo(endX, mid);
        // The effect is built once, from the step sizes at the first draw, and then reused for
        // every wave. Its corner radius is the smaller of the two steps.
        if (cornerPathEffect == null) {
            cornerPathEffect = new CornerPathEffect(waveStepY < waveStepX ? waveStepY : waveStepX);   //硬角转圆角的路径的效果
        }
        paint.setPathEffect(cornerPathEffect);
        canvas.drawPath(p, paint);
    }

    private void log(String msg) {
    }

    /**
     * A null or empty string keeps the earlier glyphs list, if there is one.
     */
    public void setTxt(String txt) {
        this.text = txt;
        if (txt != null && txt.length() > 0) {
            glyphs = new ArrayList<Glyph>(txt.length());
        }
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        txtPaint.setTextSize(fontSize);
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
        txtPaint.setColor(txtColor);
    }

    public void setLineVerticalPadding(int lineVerticalPadding) {
        this.lineVerticalPadding = lineVerticalPadding;
    }

    public void setWaveIndexs(List<Pair<Integer, Integer>> waveIndexs) {
        this.waveIndexs = waveIndexs;
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        wavePaint.setColor(waveColor);
    }

    public void setWaveStepX(float waveStepX) {
        this.waveStepX = waveStepX;
    }

    public void setWaveStepY(float waveStepY) {
        this.waveStepY = waveStepY;
    }

    public void setPaintWaveStrokeWidth(int paintWaveStrokeWidth) {
        this.paintWaveStrokeWidth = paintWaveStrokeWidth;
        wavePaint.setStrokeWidth(paintWaveStrokeWidth);
    }

    /**
     * Layout record for one character: its baseline origin in content coordinates and its advance
     * width.
     */
    public static class Glyph {
        public PointF position;
        public float width;
    }
}
