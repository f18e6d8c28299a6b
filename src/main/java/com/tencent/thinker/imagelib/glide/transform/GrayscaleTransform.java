/*
 * Draws a bitmap through a zero-saturation colour matrix to make a grey copy of the same size,
 * ignoring the requested output size.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.e;

import java.security.MessageDigest;

public class GrayscaleTransform extends BitmapTransform {

    @Override
    protected Bitmap ʻ(e pool, Bitmap maybeAlphaSafeBitmap, int outWidth,
                               int outHeight) {
        int width = maybeAlphaSafeBitmap.getWidth();
        int height = maybeAlphaSafeBitmap.getHeight();

        // The result keeps the input's width, height and config, falling back to ARGB_8888 when
        // the config is null, and it takes the input's density too.
        Bitmap result = pool.ʻ(width, height,
                maybeAlphaSafeBitmap.getConfig() != null
                        ? maybeAlphaSafeBitmap.getConfig()
                        : Bitmap.Config.ARGB_8888);
        copyDensity(maybeAlphaSafeBitmap, result);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 sets all three colour channels of each pixel to its weighted luminance and
        // leaves alpha as it is.
        saturation.setSaturation(0f);
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        canvas.drawBitmap(maybeAlphaSafeBitmap, 0f, 0f, paint);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GrayscaleTransform;
    }

    @Override
    public int hashCode() {
        return -841070829;
    }

    @Override
    public void ʻ(MessageDigest messageDigest) {
        // All instances are equal and feed the same fixed bytes to the digest.
        messageDigest.update(
                "com.tencent.thinker.imagelib.glide.transformation.GrayscaleTransformation".getBytes(ʻ));
    }

}
