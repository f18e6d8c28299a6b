/*
 * Text view that lays out its own lines, moving a character down so a wrapped last line does not
 * hold a single character alone. onMeasure breaks the text at newlines or where the summed
 * character widths exceed the available width, stops at maxLines, applies that adjustment and
 * stores the lines. onDraw then paints the stored lines, and setText requests a new layout so they
 * are rebuilt.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Vector;

public class RssNoBeleftOneCharTextView extends TextView {
    private int maxLines;
    /**
     * Lines built by the last onMeasure and read by onDraw.
     */
    Vector lines = new Vector();
    private TextPaint textPaint;

    public RssNoBeleftOneCharTextView(Context context) {
        super(context);
        textPaint = this.getPaint();
        setWillNotDraw(false);
    }

    public RssNoBeleftOneCharTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RssNoBeleftOneCharTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Falls back to one line when no positive limit is set; the one-argument constructor skips
        // this and leaves 0, which no line count ever equals, so no limit applies.
        if (maxLines <= 0) {
            maxLines = 1;
        }
        textPaint = this.getPaint();
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Takes the current text color on each draw so color changes show; each baseline sits one
        // line height plus leading below the previous one, the same step onMeasure adds.
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float leading = fm.leading;
        float height = (fm.bottom - fm.top);
        float ypos = -fm.ascent;
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i).toString();
            canvas.drawText(text, 0, ypos, textPaint);
            ypos += leading + height;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        String text = this.getText().toString();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float leading = fm.leading;
        lines.clear();
        float fontHeight = (fm.bottom - fm.top);
        int space = 0;
        float totalHeight = 0;
        int lineCnt = 0;
        int lastStart = 0;
        int maxLine = maxLines;
        int last = 0;
        int textlen = text.length();
        // Empty text adds no lines and measures 0 tall.
        for (int index = 0; index < textlen; index++) {
            char c = text.charAt(index);
            float[] widths = new float[1];
            String str = String.valueOf(c);
            textPaint.getTextWidths(str, widths);
            boolean isCRLF = false;
            // A newline closes the line without keeping the newline itself; a trailing newline
            // adds no empty line after it.
            if (c == '\n') {
                isCRLF = true;
            }
            if (isCRLF) {
                lineCnt++;
                String strRemark = text.substring(last, index);
                lines.addElement(strRemark);
                // The running sum keeps fractions. For example, with a height
                // of 20.6 and no leading, three lines give 61.8, set as 62.
                totalHeight += fontHeight + leading;
                lastStart = last;
                last = index + 1;
                space = 0;
            } else {
                space += (int) Math.ceil(widths[0]);
                // Each width is rounded up. With a width of 100 and characters 30 wide, the fourth
                // makes 120, so "abc" closes the line and index-- reprocesses that character;
                // index > last keeps a character wider than the view on a line of its own.
                if (space > width && index > last) {
                    lineCnt++;
                    String strRemark = text.substring(last, index);
                    lines.addElement(strRemark);
                    totalHeight += fontHeight + leading;
                    lastStart = last;
                    last = index;
                    space = 0;
                    index--;
                } else if (index == textlen - 1) {
                    lineCnt++;
                    String strRemark = text.substring(last, textlen);
                    lastStart = last;
                    lines.addElement(strRemark);
                    totalHeight += fontHeight + leading;
                }
            }
            // Reaching maxLines drops the rest of the text.
            if (lineCnt == maxLine) {
                break;
            }
        }
        // 末行只剩一个字时，把上一行的最后一个字移到末行
        if (lines.size() > 1 && lines.get(lines.size() - 1).toString().length() == 1
                && text.charAt(lastStart - 1) != '\n') {
            // Applies only when the last line began through wrapping, not after a newline.
            // Continuing the example, "abcd" gives "abc" and "d", which become "ab" and "cd".
            String line = lines.get(lines.size() - 2).toString();
            if (line.length() > 0) {
                String lastOne = String.valueOf(line.charAt(line.length() - 1));
                String last2 = lines.get(lines.size() - 1).toString();
                lines.set(lines.size() - 2, line.substring(0, line.length() - 1));
                lines.set(lines.size() - 1, lastOne + last2);
            }
        }
        // Width is always the spec size whatever its mode; height is the rounded-up sum of the
        // line heights.
        setMeasuredDimension(width, (int) Math.ceil(totalHeight));
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        requestLayout();
    }
}
