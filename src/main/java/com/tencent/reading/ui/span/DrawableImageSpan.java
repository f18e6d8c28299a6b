package com.tencent.reading.ui.span;

import android.graphics.drawable.Drawable;

import com.tencent.reading.ui.view.CenteredImageSpan;

/**
 * A drawable set in a list title's text, centred on the text line. Its callers give the drawable
 * its bounds before they make the span.
 */
public class DrawableImageSpan extends CenteredImageSpan {
    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }
}
