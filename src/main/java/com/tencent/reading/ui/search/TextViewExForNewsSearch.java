/*
 * Splits one string across two text views: the partner view gets the leading part that fits its
 * width, and this view gets the rest. setSplitText stores the text, partner and size and flags
 * that a split is due. The split runs in onLayout, once the partner has a width, and runs again at
 * one size unit smaller when this view is left holding 12 or more characters. Each piece goes
 * through the search highlighter and falls back to plain text when the highlighter returns null.
 * The spannable holder is static and so shared by every instance.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewExForNewsSearch extends TextView {
    /**
     * Reassigned with each highlighter result. Being static, it is shared by all instances and
     * only holds the most recent result.
     */
    private static SpannableStringBuilder sharedSpannable = new SpannableStringBuilder();
    private TextView secondView;
    /**
     * Set by setSplitText and cleared when a split runs, so later layout passes do not redo it.
     * The one exception is when nothing fitted.
     */
    private boolean needsSplit = false;
    private String text;
    private float textSize = 0.0f;

    public TextViewExForNewsSearch(Context context) {
        super(context);
    }

    public TextViewExForNewsSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSplitText(String newText, TextView secondTextView, float size) {
        this.needsSplit = true;
        // Null becomes the empty string. For an empty string breakText returns 0, which equals the
        // length, so the first branch runs and both views end up empty.
        this.text = newText == null ? "" : newText;
        this.secondView = secondTextView;
        this.textSize = size;
        // A size of zero or less leaves both views' sizes untouched and also turns off the shrink
        // step in onLayout.
        if (this.textSize > 0.0f) {
            if (this.secondView != null) {
                this.secondView.setTextSize(this.textSize);
            }
            setTextSize(this.textSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        splitText();
        // The shrink is computed from the stored size rather than the current one, so repeated
        // layouts reapply the same reduced size instead of shrinking again. The text is then
        // re-split at that size.
        if (this.textSize > 0.0f && this.secondView != null && getText().length() >= 12) {
            this.secondView.setTextSize(this.textSize - 1.0f);
            setTextSize(this.textSize - 1.0f);
            this.needsSplit = true;
            splitText();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    // Puts the part of the text that fits into the second view and the rest into this view,
    // without leaving an opening bracket at the end or a punctuation mark at the start of a line.
    private void splitText() {
        if (this.needsSplit) {
            this.needsSplit = false;
            if (this.secondView == null) {
                return;
            }
            // Counts how many leading characters fit in the partner's current width, measured with
            // this view's paint. Before the partner is laid out its width is 0, which gives 0
            // here.
            int breakIndex = getPaint().breakText(this.text, true, this.secondView.getWidth(), null);
            // Everything fits, so the partner takes the whole text and this view is cleared
            // through the superclass setter.
            if (breakIndex == this.text.length()) {
                sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text);
                if (sharedSpannable != null) {
                    this.secondView.setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                } else {
                    this.secondView.setText(this.text);
                }
                super.setText("");
            } else if (breakIndex == 0) {
                // Nothing fits on the first line yet, so the split is retried on a later layout.
                this.needsSplit = true;
            } else if (breakIndex < this.text.length()) {
                // If the last character that fits is an opening bracket, it moves down to start
                // this view. For example, "abc(def" breaking at 4 gives "abc" and "(def". The
                // other numeric char codes in this test are matched the same way.
                char precedingChar = this.text.charAt(breakIndex - 1);
                if (precedingChar == '(' || precedingChar == 65288 || precedingChar == '[' || precedingChar == 12304) {
                    sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text.substring(0, breakIndex - 1));
                    if (sharedSpannable != null) {
                        this.secondView.setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                    } else {
                        this.secondView.setText(this.text.substring(0, breakIndex - 1));
                    }
                    sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text.substring(breakIndex - 1));
                    if (sharedSpannable != null) {
                        setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                    } else {
                        setText(this.text.substring(breakIndex - 1));
                    }
                } else {
                    // If the first character left over is closing punctuation, the last fitting
                    // character moves down with it. For example, "hello,world" breaking at 5 gives
                    // "hell" and "o,world", so the mark never starts a line on its own.
                    char ch = this.text.charAt(breakIndex);
                    if (ch == ',' || ch == 65292 || ch == '.' || ch == 12290 || ch == '!' || ch == 65281 || ch == ';' || ch == 65307 || ch == 12289 || ch == ')' || ch == 65289 || ch == ']' || ch == 12305) {
                        sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text.substring(0, breakIndex - 1));
                        if (sharedSpannable != null) {
                            this.secondView.setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                        } else {
                            this.secondView.setText(this.text.substring(0, breakIndex - 1));
                        }
                        sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text.substring(breakIndex - 1));
                        if (sharedSpannable != null) {
                            setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                        } else {
                            setText(this.text.substring(breakIndex - 1));
                        }
                    } else {
                        // An ordinary break: the text is split exactly at the index breakText
                        // returned.
                        sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text.substring(0, breakIndex));
                        if (sharedSpannable != null) {
                            this.secondView.setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                        } else {
                            this.secondView.setText(this.text.substring(0, breakIndex));
                        }
                        sharedSpannable = SearchTextHighlighter.getInstance().highlight(this.text.substring(breakIndex));
                        if (sharedSpannable != null) {
                            setText(sharedSpannable, TextView.BufferType.SPANNABLE);
                        } else {
                            setText(this.text.substring(breakIndex));
                        }
                    }
                }
            }
        }
    }
}
