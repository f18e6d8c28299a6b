/*
 * Measures a string's pixel width at a given text size by setting that size on the Paint,
 * measuring, then restoring the old size. Null or blank text gives 0, and the width is truncated
 * to an int.
 */
package com.tencent.reading.utils;

import android.graphics.Paint;

public class TextMeasureUtils {
    protected static Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public static int measureTextWidth(String text, Paint p, int textSize) {
        if (text == null || "".equals(text.trim())) {
            return 0;
        }
        float originTextSize = p.getTextSize();
        p.setTextSize(textSize);
        int length = (int) p.measureText(text);
        p.setTextSize(originTextSize);
        return length;
    }
}
