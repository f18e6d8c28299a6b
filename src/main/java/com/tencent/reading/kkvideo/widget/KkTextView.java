/*
 * Avoids a two-line layout whose second line holds a single character. After each layout, onLayout
 * measures the lines and, in that case, insertLineBreak inserts a newline before the last
 * character of the first line and sets the text again, so two characters end up on line two.
 */
package com.tencent.reading.kkvideo.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.log.LogUploader;

public class KkTextView extends TextView {
    private int maxLines;
    /**
     * Last string passed to setText or built by insertLineBreak, used only in log messages.
     */
    private String text;

    public KkTextView(Context context) {
        super(context);
        this.maxLines = 2;
        initView(context);
    }

    public KkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLines = 2;
        initView(context);
    }

    // Breaks the text before the last character of the first line, so the second line isn't left with a single character
    private void insertLineBreak(int offset, int firstLineLength) {
        String content = getText().toString();
        // Assumes line one starts at index 0: with a 10-character first line and offset 1,
        // breakIndex is 9, so character 9 moves to line two.
        int breakIndex = firstLineLength - offset;
        this.text = content.substring(0, breakIndex) + "\n" + content.substring(breakIndex);
        LogUploader.logInfo("titlefix", "setTitle title = " + this.text);
        super.setText(this.text);
    }

    private void initView(Context context) {
    }

    @Override // android.widget.TextView, android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            int firstLineLength = getLayout().getLineEnd(0) - getLayout().getLineStart(0);
            if (lineCount == 2 && getLayout().getLineEnd(1) - getLayout().getLineStart(1) == 1) {
                LogUploader.logInfo("titlefix", "title = " + this.text + " lineOneStrNum = " + firstLineLength + " lineTwoStrNum");
                insertLineBreak(1, firstLineLength);
            }
        }
    }

    /**
     * Overloads rather than overrides setText; requestLayout forces a new onLayout, so the
     * single-character check runs on the new text.
     */
    public void setText(String text) {
        super.setText(text);
        this.text = text;
        requestLayout();
    }

    @Override // android.widget.TextView
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }
}
