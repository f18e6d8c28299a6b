/*
 * Clickable text span that draws in a fixed color without underline and forwards taps, with its
 * URL, to a listener. Clicks are dropped when either the listener or the URL is null. An optional
 * Typeface style can be merged into the paint, falling back to fake bold or skew when the resolved
 * font lacks that style.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableSpan extends ClickableSpan {

    private String url;
    private int color;
    /**
     * -1 means no extra Typeface style; any other value is OR-ed into the paint's current style.
     */
    private int style = -1;
    private OnSpanClickListener listener;

    public ColoredClickableSpan(int color, String url, OnSpanClickListener listener) {
        this.listener = listener;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null && url != null) {
            listener.onSpanClick(url, widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        if(style != -1) {
            applyStyle(ds, style);
        }
        ds.setUnderlineText(false);
    }

    private static void applyStyle(Paint paint, int style) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        int want = oldStyle | style;
        Typeface tf = old == null ? Typeface.defaultFromStyle(want) :
                Typeface.create(old, want);
        // These are the requested bits the resolved font does not provide. For example, wanting
        // BOLD (1) from a font whose style is NORMAL (0) gives fake = 1, so bold is simulated on
        // the paint.
        int fake = want & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    public interface OnSpanClickListener {
        void onSpanClick(String url, View widget);
    }
}
