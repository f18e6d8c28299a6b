/*
 * Scales a bitmap to cover the output and crops it. Horizontal overflow is split evenly, while
 * vertical overflow is cut 20% from the top and 80% from the bottom, keeping the upper part of
 * tall images in view. All instances count as equal.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.bumptech.glide.load.resource.bitmap.x;

import java.security.MessageDigest;

/**
 * 使用黄金分割比cover图片。
 */
public class GoldenSelectionTransform extends BitmapTransform {

    private static final byte[] idBytes =
            "com.tencent.thinker.imagelib.glide.transformation.GoldenSelection".getBytes(ʻ);

    @Override
    protected Bitmap ʻ(e pool, Bitmap maybeAlphaSafeBitmap, int outWidth, int outHeight) {
        Bitmap toTransform = maybeAlphaSafeBitmap;
        int toTransformWidth = toTransform.getWidth();
        int toTransformHeight = toTransform.getHeight();

        if (toTransformWidth == outWidth && toTransformHeight == outHeight) {
            return toTransform;
        }

        Matrix matrix = new Matrix();
        // Judge if we scale with Height.
        boolean scaleHeight =
                toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth;
        float scale;
        // Save to cut the bitmap.
        float dx = 0;
        float dy = 0;
        if (scaleHeight) {
            scale = (outHeight / (float) toTransform.getHeight());
            dx = (outWidth - (toTransform.getWidth() * scale)) * 0.5f;
        }
        else {
            scale = outWidth / (float) toTransform.getWidth();
            // Example: 100x300 into 100x100 gives scale 1, an overflow of 200 and dy -40.
            // Truncating -39.5 makes the shift -39, so rows 39 to 139 show.
            dy = (outHeight - (toTransform.getHeight() * scale)) * 0.2f;
        }

        Bitmap.Config config = getNonNullConfig(toTransform);
        Bitmap transformBitmap = pool.ʻ(outWidth, outHeight, config);
        x.ʻ(toTransform, transformBitmap);

        Canvas canvas = new Canvas(transformBitmap);
        matrix.setScale(scale, scale);
        matrix.postTranslate((int)(dx + 0.5f), (int)(dy + 0.5f));
        canvas.drawBitmap(toTransform, matrix, defaultPaint);

        recycleCanvas(canvas);
        return transformBitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GoldenSelectionTransform;
    }

    @Override
    public int hashCode() {
        return -206990106;
    }

    @Override
    public void ʻ(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

}
