package com.tencent.mtt.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘制辅助
 */
public class ReportHelper {

    /**
     * Draws bmp with its top-left corner at (x, y) through paint, so the paint's alpha applies.
     * filter turns bitmap filtering on for this draw only; the paint's own setting is put back
     * after. A null or recycled bitmap draws nothing.
     */
    public static void drawBitmap(Canvas canvas, Paint paint, int x, int y, Bitmap bmp, boolean filter) {
        if (canvas == null || bmp == null || bmp.isRecycled()) {
            return;
        }
        boolean oldFilter = paint != null && paint.isFilterBitmap();
        if (paint != null) {
            paint.setFilterBitmap(filter);
        }
        canvas.drawBitmap(bmp, x, y, paint);
        if (paint != null) {
            paint.setFilterBitmap(oldFilter);
        }
    }
}
