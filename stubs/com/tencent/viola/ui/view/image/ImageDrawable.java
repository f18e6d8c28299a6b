package com.tencent.viola.ui.view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the viola SDK's image drawable helpers: draws a drawable into a bitmap of the view's
 * size, placed as the view's scale type places it.
 */
public class ImageDrawable {
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, ImageView.ScaleType scaleType) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0 || scaleType == ImageView.ScaleType.FIT_XY) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
        drawable.setBounds(0, 0, dw, dh);
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, width, height);
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max(width / (float) dw, height / (float) dh);
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - dw * scale) / 2f, (height - dh * scale) / 2f);
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            matrix.setTranslate((width - dw) / 2f, (height - dh) / 2f);
        } else {
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }
}
