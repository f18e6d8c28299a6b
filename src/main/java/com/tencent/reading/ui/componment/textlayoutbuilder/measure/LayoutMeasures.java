/*
 * Measures a text Layout to size a drawing surface. The width is the rightmost edge of any line,
 * and the height is the layout height, less the last line's extra spacing on pre-API-20
 * StaticLayouts. A null layout gives 0.
 */
package com.tencent.reading.ui.componment.textlayoutbuilder.measure;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

public class LayoutMeasures {
    public static int getMaxLineWidth(Layout layout) {
        if (layout == null) {
            return 0;
        }
        int i = 0;
        for (int i2 = 0; i2 < layout.getLineCount(); i2++) {
            // Casting truncates each right edge, so 120.7 becomes 120; a layout with no lines
            // yields 0.
            i = Math.max(i, (int) layout.getLineRight(i2));
        }
        return i;
    }

    public static int getAdjustedHeight(Layout layout) {
        double d;
        if (layout == null) {
            return 0;
        }
        int i = 0;
        // Below API 20, subtract the extra line spacing of the last line of a StaticLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH && (layout instanceof StaticLayout)) {
            int lineAscent = layout.getLineAscent(layout.getLineCount() - 1);
            // Ascent is negative, so this holds the last line's full height.
            float lineDescent = layout.getLineDescent(layout.getLineCount() - 1) - lineAscent;
            // This is the height minus the height without spacing: for a height of 30, an add of 0
            // and a multiplier of 1.5, it gives 30 - 20 = 10.
            float spacingMultiplier = lineDescent - ((lineDescent - layout.getSpacingAdd()) / layout.getSpacingMultiplier());
            // Rounds half away from zero, so 10.4 becomes 10 and -2.6 becomes -3.
            if (spacingMultiplier >= 0.0f) {
                double d2 = spacingMultiplier;
                Double.isNaN(d2);
                d = d2 + 0.5d;
            } else {
                double d3 = -spacingMultiplier;
                Double.isNaN(d3);
                d = -(d3 + 0.5d);
            }
            i = (int) d;
        }
        return layout.getHeight() - i;
    }
}
