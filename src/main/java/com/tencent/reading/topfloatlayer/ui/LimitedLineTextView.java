/*
 * Text view that shortens its text to a set number of lines and ends it with a colored suffix.
 * setSuffix stores the line limit, suffix and color and posts a runnable, so measuring happens
 * after the view is laid out and has a width; the runnable records the untrimmed height, rewrites
 * the text through applySuffix and requests a new layout. findTrimIndex lays the text out with the
 * view's paint to find where the limit is passed, and applySuffix trims until text plus suffix
 * fits.
 */
package com.tencent.reading.topfloatlayer.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class LimitedLineTextView extends AppCompatTextView {

    private final static String tag = LimitedLineTextView.class.getSimpleName();
    private ObjectAnimator animator;

    public LimitedLineTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels and drops the animator and its listeners when the view leaves the window.
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    public int measuredHeight;

    private String suffix;
    private int maxLines;

    public int suffixColor;

    private Runnable measureRunnable = new Runnable() {
        @Override
        public void run() {
            // Read before the text is replaced, so it holds the height of the full, untrimmed
            // text.
            measuredHeight = getMeasuredHeight();
            applySuffix(getText().toString(), LimitedLineTextView.this, getMeasuredWidth());
            requestLayout();
        }
    };

    public void setSuffix(int maxLines, String suffix, int suffixColor) {
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.suffixColor = suffixColor;
        post(measureRunnable);
    }

    public int findTrimIndex(TextView target, String content, int maxWidth, int maxLines) {
        TextPaint textPaint = target.getPaint();
        StaticLayout staticLayout = new StaticLayout(content, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        if (staticLayout.getLineCount() > maxLines) {
            return staticLayout.getLineStart(maxLines) - 1;
        }
        return -1;
    }

    // 文本超出行数时截断，并在末尾追加带颜色的后缀
    public void applySuffix(String text, TextView textView, int maxWidth) {
        if (textView == null) {
            return;
        }
        // A width of 0, as before layout, falls back to 1000 px for measuring.
        int charIndex = findTrimIndex(textView, text, maxWidth == 0 ? 1000 : maxWidth, maxLines);
        if (charIndex < 0) {
            textView.setText(text);
            return;
        }
        // Link movement lets the span receive clicks; its onClick does nothing, so the span serves
        // for styling.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        final String suffixTextTemp = suffix;
        // Not a newline: the visible text is cut 2 chars before the last shown char, so the suffix
        // has room. Example: last shown index 39 becomes 37, keeping chars 0..36. A newline is
        // simply dropped. More chars are then dropped while text plus suffix still overflows.
        if (text.charAt(charIndex) != '\n') {
            charIndex = charIndex + 1;
            charIndex = charIndex - 3;
        }
        // Stops at 0, leaving only the suffix, if even a one-character prefix overflows with it.
        while (charIndex > 0 && findTrimIndex(textView, text.substring(0, charIndex) + suffixTextTemp,
                maxWidth == 0 ? 1000 : maxWidth, maxLines) >= 0) {
            charIndex--;
        }
        String tempText = text.substring(0, charIndex);
        final int start = tempText.length();
        String expand = tempText + suffixTextTemp;
        final SpannableString spannableString = new SpannableString(expand);
        // The span covers only the suffix, from the end of the kept text to the end.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // suffixColor is read at each redraw, so later changes to the public field
                        // show on the next draw.
                        ds.setColor(suffixColor);
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }
                }, start, expand.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
