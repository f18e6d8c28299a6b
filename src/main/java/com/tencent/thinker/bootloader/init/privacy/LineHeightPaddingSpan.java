/*
 * Adds extra space above one chosen line of laid-out text. For the line that starts at spanStart,
 * chooseHeight pushes top and ascent up by topPadding; on any other line it restores the top and
 * ascent captured on its first call.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class LineHeightPaddingSpan implements LineHeightSpan {
    private final int topPadding;
    private final int spanStart;
    private Paint.FontMetricsInt savedMetrics;

    public LineHeightPaddingSpan(int topPadding, int spanStart) {
        this.topPadding = topPadding;
        this.spanStart = spanStart;
    }

    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        // Only the first call's metrics are kept, and later non-padded lines are reset to them.
        if (savedMetrics == null) {
            savedMetrics = new Paint.FontMetricsInt();
            savedMetrics.top = fm.top;
            savedMetrics.ascent = fm.ascent;
        }

        // Example: with topPadding 12 and fm.top -30, top becomes -42, so the line grows 12 pixels
        // above its baseline.
        if (spanStart == start) {
            fm.top = fm.top - topPadding;
            fm.ascent = fm.ascent - topPadding;
        } else {
            fm.top = savedMetrics.top;
            fm.ascent = savedMetrics.ascent;
        }
    }

}
