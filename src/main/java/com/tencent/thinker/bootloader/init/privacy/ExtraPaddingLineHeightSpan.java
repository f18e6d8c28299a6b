/*
 * Line-height span that raises the top and ascent of the line starting at startIndex by
 * extraPadding pixels, adding space above that line only. The first call records the incoming top
 * and ascent, and every other line the span covers is reset to those recorded values.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class ExtraPaddingLineHeightSpan implements LineHeightSpan{
    private final int startIndex;
    private Paint.FontMetricsInt savedFontMetrics;
    private final int extraPadding;

    public ExtraPaddingLineHeightSpan(int extraPadding, int startIndex){
        this.extraPadding = extraPadding;
        this.startIndex = startIndex;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        if(savedFontMetrics == null){
            savedFontMetrics = new Paint.FontMetricsInt();
            savedFontMetrics.top = fm.top;
            savedFontMetrics.ascent = fm.ascent;
        }

        // Only the line whose start offset equals startIndex is padded; every other line gets the
        // recorded top and ascent back.
        if(startIndex == start){
            fm.top = fm.top - extraPadding;
            fm.ascent = fm.ascent - extraPadding;
        }else{
            fm.top = savedFontMetrics.top;
            fm.ascent = savedFontMetrics.ascent;
        }
    }
}
