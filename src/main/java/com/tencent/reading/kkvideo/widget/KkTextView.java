package com.tencent.reading.kkvideo.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.log.LogUploader;

public class KkTextView extends TextView {
    private int maxLines;
    private String text;

    public KkTextView(Context context) {
        super(context);
        this.maxLines = 2;
        initView(context);
    }

    public KkTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxLines = 2;
        initView(context);
    }

    // Breaks the text before the last character of the first line, so the second line isn't left with a single character
    private void insertLineBreak(int i, int i2) {
        String str = getText().toString();
        // Breaks one character before the first line's end. For example, a 10-character first line
        // gets the break at index 9, so the second line gets two characters.
        int i3 = i2 - i;
        this.text = str.substring(0, i3) + "\n" + str.substring(i3);
        LogUploader.logInfo("titlefix", "setTitle title = " + this.text);
        super.setText(this.text);
    }

    private void initView(Context context) {
    }

    @Override // android.widget.TextView, android.view.View
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            int lineEnd = getLayout().getLineEnd(0) - getLayout().getLineStart(0);
            // Fires only when the layout has two lines and the second holds one character. After
            // the break it holds two, so this does not repeat.
            if (lineCount == 2 && getLayout().getLineEnd(1) - getLayout().getLineStart(1) == 1) {
                LogUploader.logInfo("titlefix", "title = " + this.text + " lineOneStrNum = " + lineEnd + " lineTwoStrNum");
                insertLineBreak(1, lineEnd);
            }
        }
    }

    public void setText(String str) {
        super.setText(str);
        // Kept so insertLineBreak can split it. requestLayout reruns the check.
        this.text = str;
        requestLayout();
    }

    @Override // android.widget.TextView
    public void setTextSize(int i, float f2) {
        super.setTextSize(i, f2);
    }
}
