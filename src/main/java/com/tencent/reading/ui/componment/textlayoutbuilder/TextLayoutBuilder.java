package com.tencent.reading.ui.componment.textlayoutbuilder;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 文本排版: builds the StaticLayout that list titles and comments draw, from the text, the paint
 * settings and a width. The last layout is kept and returned again while nothing changed, and a
 * warmer can draw a new layout once off the main thread so its glyphs are cached before it shows.
 */
public class TextLayoutBuilder {

    public static final int MEASURE_MODE_UNSPECIFIED = 0;
    public static final int MEASURE_MODE_EXACTLY = 1;
    public static final int MEASURE_MODE_AT_MOST = 2;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text;
    private int width;
    private int widthMode = MEASURE_MODE_EXACTLY;
    private int maxLines = Integer.MAX_VALUE;
    private boolean singleLine;
    private TextUtils.TruncateAt ellipsize;
    private int ellipsisPadding;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private boolean includeFontPadding = true;
    private float spacingExtra;
    private float spacingMultiplier = 1.0f;
    private boolean hyphenation;
    private boolean trimSpaces;
    private boolean shouldCacheLayout = true;
    private boolean shouldWarmText;
    private LayoutWarmer layoutWarmer;
    private TextLayoutCache layoutCache;

    private Layout savedLayout;
    private int savedKey;

    public TextLayoutBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public TextLayoutBuilder setTextSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public TextLayoutBuilder setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** Extra space between letters, in ems (from Android 5). */
    public TextLayoutBuilder setLetterSpacing(float letterSpacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(letterSpacing);
        }
        return this;
    }

    public TextLayoutBuilder setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        return this;
    }

    public TextLayoutBuilder setBold(boolean bold) {
        paint.setFakeBoldText(bold);
        return this;
    }

    public TextLayoutBuilder setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** The layout's width, exactly. */
    public TextLayoutBuilder setWidth(int width) {
        return setWidth(width, MEASURE_MODE_EXACTLY);
    }

    /** With {@link #MEASURE_MODE_AT_MOST} the layout is as wide as its text needs, up to width. */
    public TextLayoutBuilder setWidth(int width, int widthMode) {
        this.width = width;
        this.widthMode = widthMode;
        return this;
    }

    public TextLayoutBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /**
     * The title's line mode: 2 shows two lines, 3 two and a half (three lines, the last one partly
     * under the picture beside it). The mode is the layout's line count limit.
     */
    public int getMode() {
        return maxLines;
    }

    public TextLayoutBuilder setMode(int mode) {
        return setMaxLines(mode);
    }

    public TextLayoutBuilder setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    public TextLayoutBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    /** Room kept free after the ellipsis of a truncated line, so a tail drawn there fits. */
    public TextLayoutBuilder setPadding(int padding) {
        this.ellipsisPadding = padding;
        return this;
    }

    public TextLayoutBuilder setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextLayoutBuilder setIncludeFontPadding(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        return this;
    }

    public TextLayoutBuilder setTextSpacingExtra(float spacingExtra) {
        this.spacingExtra = spacingExtra;
        return this;
    }

    public TextLayoutBuilder setTextSpacingMultiplier(float spacingMultiplier) {
        this.spacingMultiplier = spacingMultiplier;
        return this;
    }

    /** Lets long words break with a hyphen (from Android 6). */
    public TextLayoutBuilder setHyphenation(boolean hyphenation) {
        this.hyphenation = hyphenation;
        return this;
    }

    /** Leaves out the whitespace at the start and the end of the text. */
    public TextLayoutBuilder setTrimSpaces(boolean trimSpaces) {
        this.trimSpaces = trimSpaces;
        return this;
    }

    public TextLayoutBuilder setShouldCacheLayout(boolean shouldCacheLayout) {
        this.shouldCacheLayout = shouldCacheLayout;
        return this;
    }

    /** A disabled builder keeps no layout for reuse: each build lays the text out anew. */
    public TextLayoutBuilder setEnabled(boolean enabled) {
        return setShouldCacheLayout(enabled);
    }

    public TextLayoutBuilder setShouldWarmText(boolean shouldWarmText) {
        this.shouldWarmText = shouldWarmText;
        return this;
    }

    public TextLayoutBuilder setWarmer(LayoutWarmer warmer) {
        this.layoutWarmer = warmer;
        return this;
    }

    public TextLayoutBuilder setWarmer(TextLayoutCache warmer) {
        this.layoutCache = warmer;
        return this;
    }

    private int paramsKey() {
        int key = text.hashCode();
        key = 31 * key + Float.floatToIntBits(paint.getTextSize());
        key = 31 * key + paint.getColor();
        key = 31 * key + (paint.isFakeBoldText() ? 1 : 0) + (paint.isAntiAlias() ? 2 : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            key = 31 * key + Float.floatToIntBits(paint.getLetterSpacing());
        }
        key = 31 * key + (paint.getTypeface() == null ? 0 : paint.getTypeface().hashCode());
        key = 31 * key + width;
        key = 31 * key + widthMode;
        key = 31 * key + (singleLine ? 1 : maxLines);
        key = 31 * key + (ellipsize == null ? 0 : ellipsize.hashCode());
        key = 31 * key + ellipsisPadding;
        key = 31 * key + alignment.hashCode();
        key = 31 * key + (includeFontPadding ? 1 : 0);
        key = 31 * key + Float.floatToIntBits(spacingExtra);
        key = 31 * key + Float.floatToIntBits(spacingMultiplier);
        return 31 * key + (hyphenation ? 1 : 0);
    }

    private static CharSequence trim(CharSequence source) {
        int start = 0;
        int end = source.length();
        while (start < end && Character.isWhitespace(source.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        return source.subSequence(start, end);
    }

    /** The layout of the text, or null without text. */
    public Layout build() {
        if (text == null) {
            return null;
        }
        CharSequence text = trimSpaces ? trim(this.text) : this.text;
        int key = 31 * paramsKey() + (trimSpaces ? 1 : 0);
        if (shouldCacheLayout && savedLayout != null && savedKey == key) {
            return savedLayout;
        }
        int layoutWidth;
        if (widthMode == MEASURE_MODE_EXACTLY) {
            layoutWidth = width;
        } else {
            int desired = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layoutWidth = widthMode == MEASURE_MODE_AT_MOST ? Math.min(desired, width) : desired;
        }
        layoutWidth = Math.max(layoutWidth, 0);
        int ellipsizedWidth = Math.max(layoutWidth - ellipsisPadding, 0);
        int lines = singleLine ? 1 : maxLines;
        // The layout keeps its own paint, so later setters don't change a layout already built.
        TextPaint layoutPaint = new TextPaint(paint);
        Layout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), layoutPaint, layoutWidth)
                    .setAlignment(alignment)
                    .setLineSpacing(spacingExtra, spacingMultiplier)
                    .setIncludePad(includeFontPadding)
                    .setMaxLines(lines)
                    .setHyphenationFrequency(hyphenation ? Layout.HYPHENATION_FREQUENCY_NORMAL : Layout.HYPHENATION_FREQUENCY_NONE);
            if (ellipsize != null) {
                builder.setEllipsize(ellipsize).setEllipsizedWidth(ellipsizedWidth);
            }
            layout = builder.build();
        } else {
            layout = new StaticLayout(text, 0, text.length(), layoutPaint, layoutWidth, alignment, spacingMultiplier,
                    spacingExtra, includeFontPadding, ellipsize, ellipsizedWidth);
        }
        if (shouldCacheLayout) {
            savedLayout = layout;
            savedKey = key;
        }
        if (shouldWarmText) {
            if (layoutWarmer != null) {
                layoutWarmer.warmUp(layout);
            }
            if (layoutCache != null) {
                layoutCache.warm(layout);
            }
        }
        return layout;
    }
}
