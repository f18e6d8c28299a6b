/*
 * A clickable span that paints its text in a fixed color with no underline and can merge a
 * typeface style into the paint. When tapped, it hands its url and the tapped view to an
 * OnLinkClickListener.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyClickableSpan2 extends ClickableSpan {
    /**
     * -1 means updateDrawState applies no extra typeface style.
     */
    private int textStyle = -1;

    /**
     * 链接点击监听
     */
    public interface OnLinkClickListener {
        /**
         * 链接点击
         *
         * @param url  点击的 url
         * @param view 被点击的 view
         */
        void onLinkClick(String url, View view);
    }

    private OnLinkClickListener listener;
    private String url;
    private int color;

    public PrivacyClickableSpan2(int color, String url, OnLinkClickListener listener) {
        this.listener = listener;
        this.url = url;
        this.color = color;
    }

    /**
     * ORs style with the paint's current typeface style and requests a typeface of that style. It
     * then fakes any bits the font cannot supply. Example: if BOLD is needed and the new typeface
     * reports style 0, fake is BOLD, so fake-bold drawing is switched on; a missing ITALIC becomes
     * a -0.25 skew.
     */
    private static void applyTypefaceStyle(Paint paint, int style) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = (oldTypeface == null) ? 0 : oldTypeface.getStyle();
        int need = style | oldStyle;
        Typeface newTypeface = (oldTypeface != null ? Typeface.create(oldTypeface, need) : Typeface.defaultFromStyle(need));
        int fake = need & ~newTypeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(newTypeface);
    }

    @Override
    public void onClick(View widget) {
        // A tap does nothing unless both a listener and a url were given.
        if (listener != null && url != null) {
            listener.onLinkClick(url, widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        if (textStyle != -1) {
            applyTypefaceStyle(ds, textStyle);
        }
        // Links are marked only by color, so ClickableSpan's default underline is turned off.
        ds.setUnderlineText(false);
    }
}
