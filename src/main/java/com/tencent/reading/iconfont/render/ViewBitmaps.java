package com.tencent.reading.iconfont.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Draws a glyph view into a bitmap, and tells the icon cache how many bytes a cached drawable holds.
 */
public class ViewBitmaps {

    /**
     * The view is measured at its wanted size and laid out there before it is drawn. A view that
     * wants no width or height gives null.
     */
    public static Bitmap toBitmap(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int sizeOf(BitmapDrawable drawable) {
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        return bitmap != null ? bitmap.getByteCount() : 0;
    }
}
