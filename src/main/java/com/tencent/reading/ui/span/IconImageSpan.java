package com.tencent.reading.ui.span;

import android.graphics.drawable.Drawable;

import com.tencent.reading.ui.view.CenteredImageSpan;

/**
 * An icon set in a title's text (a live or video mark), centred on the text line. Its callers give
 * the drawable its bounds before they make the span.
 */
public class IconImageSpan extends CenteredImageSpan {
    public IconImageSpan(Drawable drawable) {
        super(drawable);
    }
}
