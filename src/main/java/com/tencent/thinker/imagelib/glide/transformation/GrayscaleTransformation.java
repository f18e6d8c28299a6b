/*
 * Draws a desaturated copy of a bitmap into a pooled bitmap of the same size and config, copying
 * its density. Output size follows the input rather than outWidth and outHeight, and all instances
 * are equal with one constant cache key.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class GrayscaleTransformation extends BitmapTransformBase {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // Same null-config fallback as getSafeConfig, written inline.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        copyDensity(bitmap, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns the colour matrix into a weighted gray conversion that leaves alpha
        // unchanged.
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawn at the origin without scaling, since the output matches the input's size.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return "com.tencent.thinker.imagelib.glide.transformation.GrayscaleTransformation".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("com.tencent.thinker.imagelib.glide.transformation.GrayscaleTransformation".getBytes(CHARSET));
    }
}
