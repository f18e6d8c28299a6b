/*
 * Text view that spreads one string over two views: a leading TextView gets as much of fullText as
 * fits its width, and this view shows the rest. Splitting runs during layout, only while
 * needsSplit is set. If this view then holds 12 or more characters and an original size is known,
 * both views shrink by one unit and the text is split again.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewEx extends TextView {
    private TextView leadingTextView;
    private String fullText;
    private boolean needsSplit = false;
    private float originalTextSize = 0.0f;

    public TextViewEx(Context context) {
        super(context);
    }

    public TextViewEx(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Splits the text between the leading view and this view, moving the break back one
    // character so an opening bracket or a following punctuation mark is not left alone
    private void splitText() {
        if (!this.needsSplit) {
            return;
        }
        this.needsSplit = false;
        // This view's paint counts how many leading characters fit the leading view's width; for
        // example, a width that fits 8 of 20 characters gives 8.
        int breakText = getPaint().breakText(this.fullText, true, this.leadingTextView.getWidth(), null);
        // A result of zero or of the full length falls to the last branch, which puts all the text
        // in the leading view and empties this one.
        if (breakText > 0 && breakText != this.fullText.length()) {
            if (breakText < this.fullText.length()) {
                String lastChar = this.fullText.substring(breakText - 1, breakText);
                if ("(".equals(lastChar) || "（".equals(lastChar) || "[".equals(lastChar) || "【".equals(lastChar)) {
                    // With fullText "abc(de" and a break of 4, the break moves to 3, so "(" starts
                    // this view's text instead of ending the leading line.
                    breakText--;
                } else {
                    String nextChar = this.fullText.substring(breakText, breakText + 1);
                    if (!"，".equals(nextChar) && !"。".equals(nextChar) && !"！".equals(nextChar) && !"；".equals(nextChar) && !",".equals(nextChar) && !"、".equals(nextChar) && !".".equals(nextChar) && !"!".equals(nextChar) && !";".equals(nextChar) && !")".equals(nextChar) && !"）".equals(nextChar) && !"]".equals(nextChar) && !"】".equals(nextChar)) {
                        this.leadingTextView.setText(this.fullText.substring(0, breakText));
                        super.setText(this.fullText.substring(breakText));
                        return;
                    }
                    // A closing mark right after the break would start this view's line, so one
                    // character moves down with it: "abcd，e" with a break of 4 gives "abc" and
                    // "d，e".
                    breakText--;
                }
                this.leadingTextView.setText(this.fullText.substring(0, breakText));
                super.setText(this.fullText.substring(breakText));
                return;
            }
            return;
        }
        this.leadingTextView.setText(this.fullText);
        super.setText("");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        splitText();
        if (this.originalTextSize > 0.0f && this.leadingTextView != null && getText().length() >= 12) {
            this.leadingTextView.setTextSize(this.originalTextSize - 1.0f);
            setTextSize(this.originalTextSize - 1.0f);
            this.needsSplit = true;
            splitText();
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
