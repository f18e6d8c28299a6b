/*
 * A text span that swaps in a given Typeface and, optionally, a fixed pixel text size and color.
 * It applies the same changes when text is measured and when it is drawn, so the measured width
 * matches what is painted. Both constructors lead into the four-argument one, and both paint
 * callbacks share one static helper.
 */
package com.tencent.reading.rss.special2.view;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface newType;
    private final int textSize;
    private final ColorStateList textColor;

    public CustomTypefaceSpan(String family, Typeface type) {
        this(family, type, 0, 0);
    }

    public CustomTypefaceSpan(String family, Typeface type, int textSize, int color) {
        super(family);
        this.newType = type;
        this.textSize = textSize;
        // A color of 0 means no override, so the paint keeps whatever color it already has.
        this.textColor = color != 0 ? ColorStateList.valueOf(color) : null;
    }

    private static void applyCustomTypeFace(TextPaint paint, Typeface tf, int textSize, ColorStateList textColor) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Style bits that the paint's current typeface has but the new one lacks are synthesized.
        // For example, an old BOLD typeface replaced by a NORMAL one turns on fake bold, and a
        // lost ITALIC becomes a -0.25 skew.
        int fake = (oldStyle & ~tf.getStyle());
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);

        if (textColor != null) {
            paint.setColor(textColor.getColorForState(paint.drawableState, 0));
        }
        // A size of 0 or less leaves the paint's size unchanged.
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType, textSize, textColor);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        applyCustomTypeFace(ds, newType, textSize, textColor);
    }
}
