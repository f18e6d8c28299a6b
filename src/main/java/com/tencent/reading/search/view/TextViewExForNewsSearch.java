/*
 * A TextView that splits a title across two views: the leading view shows the part that fits on
 * one line and this view shows the rest. During layout a long title shrinks both views, and
 * splitText then measures with this view's paint how many characters fit in the leading view's
 * width. It shifts the break by one character to keep brackets and punctuation at allowed line
 * ends, and runs each piece through KeywordHighlighter.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.search.highlight.KeywordHighlighter;

public class TextViewExForNewsSearch extends TextView {

    /**
     * Static, so a single reference is shared by all instances; it only holds the latest highlight
     * result and is reassigned before each use.
     */
    private static SpannableStringBuilder spannableHolder = new SpannableStringBuilder();

    private String fullText;

    /**
     * One-shot flag: splitText works only while it is true and clears it first.
     */
    private boolean needsSplit = false;

    private float baseTextSize = 0;

    private TextView leadingView;


    public TextViewExForNewsSearch(Context context) {
        super(context);
    }

    public TextViewExForNewsSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs any pending split before the size check; while the flag is false it returns at
        // once.
        splitText();

        if (baseTextSize > 0 && leadingView != null ) {

            // 标题长度大于等于12个字符
            if (getText().length() >= 12){
                // Both views drop one unit below the base size (setTextSize(float) uses scaled
                // pixels), then a split is forced so it is measured with the new metrics.
                leadingView.setTextSize(baseTextSize - 1);
                setTextSize(baseTextSize - 1);
                needsSplit = true;
                splitText();
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    private void splitText() {
        if (!needsSplit) {
            return;
        }
        needsSplit = false;
        // 计算第一行能放下的字符数
        int splitHint = getPaint().breakText(fullText, true, leadingView.getWidth(), null);
        // Equal means the whole title fits, so all of it goes to the leading view and this view is
        // emptied.
        if (splitHint == fullText.length()) {
            // 一行就能显示所有,就放在左边;
            if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText)) != null) {
                // Reached when KeywordHighlighter returned a non-null span; otherwise the plain
                // string is set, and each piece below follows the same pattern.
                leadingView.setText(spannableHolder, BufferType.SPANNABLE);
            } else {
                leadingView.setText(fullText);
            }
            super.setText("");
        } else if (splitHint < fullText.length()) {
            // 一行显示不下;
            char prev = fullText.charAt(splitHint - 1);
            // 左括号不能放在文本末尾(第一行的末尾);
            if (prev == '(' || prev == '（' || prev == '[' || prev == '【') {
                // With 14 fitting characters and an opening bracket at index 13, the leading view
                // gets indexes 0 to 12 and this view starts at the bracket.
                if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText.substring(0, splitHint - 1))) != null) {
                    leadingView.setText(spannableHolder, BufferType.SPANNABLE);
                } else {
                    leadingView.setText(fullText.substring(0, splitHint - 1));
                }
                if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText.substring(splitHint - 1))) != null) {
                    setText(spannableHolder, BufferType.SPANNABLE);
                } else {
                    setText(fullText.substring(splitHint - 1));
                }

            } else {
                char next = fullText.charAt(splitHint);
                // 以下标点符号不能放在句首;
                if (next == '，' || next == '。' || next == '！' || next == '；'
                        || next == ',' || next == '、' || next == '.' || next == '!'
                        || next == ';' || next == ')' || next == '）' || next == ']'
                        || next == '】') {
                    // Example: 14 characters fit and index 14 is '，'; the leading view keeps 0 to
                    // 12, and index 13 moves down with the comma, so the second line does not
                    // start with punctuation.
                    if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText.substring(0, splitHint - 1))) != null) {
                        leadingView.setText(spannableHolder, BufferType.SPANNABLE);
                    } else {
                        leadingView.setText(fullText.substring(0, splitHint - 1));
                    }
                    if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText.substring(splitHint - 1))) != null) {
                        setText(spannableHolder, BufferType.SPANNABLE);
                    } else {
                        setText(fullText.substring(splitHint - 1));
                    }
                } else {

                    // 不是分割的特殊符号;
                    // 第一行显示文本,第二行显示对应的文本;
                    if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText.substring(0, splitHint))) != null) {
                        leadingView.setText(spannableHolder, BufferType.SPANNABLE);
                    } else {
                        leadingView.setText(fullText.substring(0, splitHint));
                    }

                    // Otherwise the break stays at splitHint, so with 14 fitting characters
                    // indexes 0 to 13 go above and index 14 onward goes here.
                    if ((spannableHolder = KeywordHighlighter.getInstance().highlight(fullText.substring(splitHint))) != null) {
                        setText(spannableHolder, BufferType.SPANNABLE);
                    } else {
                        setText(fullText.substring(splitHint));
                    }
                }
            }
        }
    }
}
