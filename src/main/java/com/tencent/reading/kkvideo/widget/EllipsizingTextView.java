package com.tencent.reading.kkvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A TextView which supports a more responsive ellipsizing of text
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EllipsizingTextView(Context context) {
        super(context);
        init();
    }

    private void init() {}

    /**
     * @see android.widget.TextView#getLineCount()
     */
    public int getLineCount() {
        // Counts lines from this view's own wrapping, not TextView's layout. The width is captured
        // on first use, so a call before measurement wraps against a width of 3.
        return getHelper().getLineCount2();
    }

    LineLayout layoutHelper;

    /**
     * Created once and cached. The paint, line height and width are taken at creation, and
     * afterwards only setText refreshes the width.
     */
    private LineLayout getHelper() {
        if (null == layoutHelper) {
            TextPaint paint = this.getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            // The 3 px of slack added to the measured width is also used in setText.
            layoutHelper = new LineLayout(
                    this.getText().toString(),
                    paint,
                    (getMeasuredWidth() + 3),
                    getLineHeight());

            int lines;
            try {
                // getMaxLines exists only from API 16. Older versions, or a failing call, fall
                // back to the last value passed to setMaxLines, initially 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lines = getMaxLines();
                } else {
                    lines = defaultMaxLines;
                }
            } catch (Exception e) {
                e.printStackTrace();
                lines = defaultMaxLines;
            } catch (Error e) {
                e.printStackTrace();
                lines = defaultMaxLines;
            }
            layoutHelper.maxLines = lines;
        }
        return layoutHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LineLayout helper = getHelper();
        // Recalculated only after a text, maxLines or width change, not on every draw.
        if (needsRecalc || helper.availableWidth != getMeasuredWidth() + 3) {
            needsRecalc = false;

            String text = getText().toString();
            int lines;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lines = getMaxLines();
                } else {
                    lines = defaultMaxLines;
                }
            } catch (Exception e) {
                e.printStackTrace();
                lines = defaultMaxLines;
            } catch (Error e) {
                e.printStackTrace();
                lines = defaultMaxLines;
            }

            // Rewrapping happens only when the content or the width actually differs.
            if (!helper.text.equals(text) || helper.availableWidth != getMeasuredWidth() + 3) {
                helper.setText(text);
            }
            // A maxLines change needs no rewrap, because draw applies the limit itself.
            if (helper.maxLines != lines) {
                helper.maxLines = lines;
            }
        }
        helper.draw(canvas);
    }

    boolean needsRecalc;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsRecalc = true;
    }

    private int defaultMaxLines = 1;

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        needsRecalc = true;
        // Kept for the pre-API-16 fallback in getHelper and onDraw.
        defaultMaxLines = maxlines;
    }

    /**
     * A LineLayout represents block of text as fixed lines.
     */
    class LineLayout {
        /**
         * The line that are the result of word wrapping
         */
        private ArrayList<String> lines = new ArrayList<String>();

        /**
         * The text
         */
        public String text;

        /**
         * The available width for drawing
         */
        private int availableWidth;

        /**
         * Max allowed number of lines
         */
        public int maxLines = 1;

        // 计算出的最大行宽
        private int maxLineWidth;

        /**
         * The paint that will draw the text
         */
        private TextPaint paint;

        /**
         * The vertical text line
         */
        private int lineHeight;

        /**
         * Creates a new LineLayout with given txt
         */
        public LineLayout(String txt, TextPaint paint, int availableWidth, int lineHeight) {
            this.text = txt;
            this.paint = paint;
            this.availableWidth = availableWidth;
            this.lineHeight = lineHeight;
            this.maxLineWidth = wrapLines();
        }

        /**
         * 省略 TextView 的最后一个字符
         */
        private String ellipsize(String text) {
            // Three cases. Append "..." if three dots fit in availableWidth - maxLineWidth.
            // Otherwise replace the last char if three dots are no wider than it. Otherwise drop
            // two chars if length > 2, else leave the text unchanged. Example: dot 4 px gives dots
            // 12; availableWidth 203 minus maxLineWidth 195 is 8 < 12; last char 14 >= 12, so the
            // last char is replaced. maxLineWidth is for the whole text, not this line.
            if (null != text && text.length() >= 1) {
                char last = text.charAt(text.length() - 1);
                float[] widths = new float[1];
                String sub = String.valueOf(last);
                paint.getTextWidths(sub, widths);
                int last_wid = (int) Math.ceil(widths[0]);
                sub = String.valueOf('.');
                paint.getTextWidths(sub, widths);
                // Each width is rounded up before use.
                int dot_wid = ((int) Math.ceil(widths[0])) * 3;
                if (dot_wid <= availableWidth - maxLineWidth) {
                    text = text + "...";
                } else if (dot_wid <= last_wid) {
                    text = text.substring(0, text.length() - 1) + "...";
                } else if (text.length() > 2) {
                    text = text.substring(0, text.length() - 2) + "...";
                }
            }
            return text;
        }

        /**
         * Wrap the text into lines. 计算并返回最大的行宽
         *
         * @return max line width
         */
        private int wrapLines() {
            // Greedy per-char wrapping. A '\n' ends a line and is dropped. Empty text gives no
            // lines, and a trailing '\n' adds no empty line.
            lines.clear();

            int maxWidth = 0;
            int lastPos = 0;
            int sum = 0;

            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                float[] widths = new float[1];
                String sub = String.valueOf(c);
                paint.getTextWidths(sub, widths);
                if (c == '\n') {
                    lines.add(text.substring(lastPos, i));
                    lastPos = i + 1;
                    sum = 0;
                } else {
                    // maxWidth records sum once the current char is kept on the line.
                    sum += (int) Math.ceil(widths[0]);
                    // The line ends before c, and i-- retries c as the first char of the next
                    // line. Example: width 20 and 8 px chars turn "abcd" into "ab" and "cd".
                    if (sum > availableWidth && i > lastPos) {
                        lines.add(text.substring(lastPos, i));
                        lastPos = i;
                        sum = 0;
                        i--;
                    } else {
                        maxWidth = sum > maxWidth ? sum : maxWidth;
                        if (i == text.length() - 1) {
                            // The last char closes the final line.
                            lines.add(text.substring(lastPos, text.length()));
                        }
                    }
                }
            }
            return maxWidth;
        }

        /**
         * Get the number of lines of the text
         *
         * @return number of lines
         */
        public int getLineCount2() {
            return lines.size();
        }

        /**
         * Draw the text (in lines)
         *
         * @param canvas to draw
         */
        public void draw(Canvas canvas) {
            // Draw the lines
            int maxLine = maxLines > 0 && maxLines <= lines.size() ? maxLines : lines.size();
            for (int i = 0; i < maxLine; i++) {
                String text = lines.get(i);
                //Modify end part of line with ellipsizing, if this line is end drawing line
                if (maxLines == 1) {
                    if (lines.size() > 1)
                        text = ellipsize(text);
                } else if (i == (maxLine - 1) && i < (lines.size() - 1)) {
                    if (text.length() > 3)
                        text = ellipsize(text);
                }
                // x is 0; the baseline y is lineHeight * i + textSize + 1.
                canvas.drawText(text, 0, lineHeight * i + paint.getTextSize() + 1, paint);
            }
        }

        /**
         * The text to layout and ellipsize
         *
         * @param txt the text
         */
        public void setText(String txt) {
            this.text = txt;
            // Width is re-read because the view may have been measured after the helper was
            // created.
            availableWidth = getMeasuredWidth() + 3;
            float measured = paint.measureText(text, 0, text.length());
            int length;
            // Text that fits and has no line break is kept as one line of width measured + 1
            // without wrapping.
            if (measured <= availableWidth && text.indexOf('\n') < 0) {
                lines.clear();
                lines.add(text);
                length = (int) (measured + 1);
            } else {
                length = wrapLines();
            }
            maxLineWidth = length;
        }
    }
}
