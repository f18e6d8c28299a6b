/*
 * A clickable text span that paints its text in a fixed color with no underline and can add a
 * typeface style. Clicks are forwarded with the span's URL to a listener.
 */
package com.tencent.reading.ui.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.reading.utils.DeviceUtils2;

public class LinkSpan extends ClickableSpan {
    private int color;
    private OnLinkClickListener listener;
    private String url;
    /**
     * -1 means no style change. The three-argument constructor leaves this value in place.
     */
    private int textStyle = -1;

    public interface OnLinkClickListener {
        void onLinkClick(String url, View view);
    }

    public LinkSpan(int color, String url, int style, OnLinkClickListener listener) {
        this.listener = listener;
        this.url = url;
        this.color = color;
        this.textStyle = style;
    }

    public LinkSpan(int color, String url, OnLinkClickListener listener) {
        this.listener = listener;
        this.url = url;
        this.color = color;
    }

    /**
     * Merges srcStyle into the paint's current typeface style. Bits the resulting typeface cannot
     * provide (style & ~actual) are faked: bold (1) sets fake bold and italic (2) sets a -0.25
     * skew. For example, a typeface with no bold face and srcStyle 1 ends up fake-bolded.
     */
    private static void applyStyle(Paint p, int srcStyle) {
        Typeface oldStyle = p.getTypeface();
        int oldStyleValue = oldStyle == null ? 0 : oldStyle.getStyle();
        int style = oldStyleValue | srcStyle;
        Typeface typeface = oldStyle == null ? Typeface.defaultFromStyle(style) : Typeface.create(oldStyle, style);
        int newStyleValue = style & (typeface.getStyle() ^ (-1));
        if ((newStyleValue & 1) != 0) {
            p.setFakeBoldText(true);
        }
        if ((newStyleValue & 2) != 0) {
            p.setTextSkewX(-0.25f);
        }
        p.setTypeface(typeface);
    }

    @Override
    public void onClick(View widget) {
        // Clicks are dropped when DeviceUtils2 reports a rapid click, or when no listener or URL
        // is set.
        if (!DeviceUtils2.isRapidClick() && this.listener != null && this.url != null) {
            this.listener.onLinkClick(this.url, widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(this.color);
        if (this.textStyle != -1) {
            applyStyle(paint, this.textStyle);
        }
        paint.setUnderlineText(false);
    }
}
