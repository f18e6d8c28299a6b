/*
 * An image span that draws its drawable vertically centered on the text's glyph area rather than
 * sitting on the baseline.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b != null) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // This is the midpoint between the ascent and descent lines in canvas coordinates,
            // where ascent is negative: y=100, ascent=-40 and descent=10 give (110+60)/2=85.
            int transY = ((y + fm.descent) + (fm.ascent + y)) / 2;
            Rect bounds = b.getBounds();
            // Moving up by half the drawable's height puts its center on that midpoint: a
            // bounds.bottom of 20 gives 75.
            int transY2 = transY - (bounds.bottom / 2);
            canvas.save();
            canvas.translate(x, transY2);
            b.draw(canvas);
            canvas.restore();
            return;
        }
        // With no drawable, the default ImageSpan placement is used.
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
