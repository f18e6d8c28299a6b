/*
 * Scales a bitmap to fit wholly inside the output while keeping its aspect ratio, and places it
 * against the right and bottom edges. Equality and the digest ignore state, so all instances count
 * as the same transform.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.bumptech.glide.load.resource.bitmap.x;

import java.security.MessageDigest;

/**
 * 按比例缩放图片，并靠右下对齐。
 */
public class FitEndTransform extends BitmapTransform {

    private static final byte[] idBytes =
            "com.tencent.thinker.imagelib.glide.transformation.FitEnd".getBytes(ʻ);

    @Override
    protected Bitmap ʻ(e pool, Bitmap maybeAlphaSafeBitmap, int outWidth, int outHeight) {
        Bitmap toTransform = maybeAlphaSafeBitmap;
        int toTransformWidth = toTransform.getWidth();
        int toTransformHeight = toTransform.getHeight();

        if (toTransformWidth == outWidth && toTransformHeight == outHeight) {
            return toTransform;
        }

        Matrix matrix = new Matrix();
        // The smaller ratio keeps the image inside the output, and all leftover space goes to dx
        // or dy. Example: 200x100 into 100x100 gives scale 0.5, a 100x50 image, dx 0 and dy 50.
        // Rows 50 to 100 are filled, and the rest is left as the bitmap from pool.ʻ holds it.
        float scale = Math.min(outHeight / (float) toTransform.getHeight(),
                outWidth / (float) toTransform.getWidth());
        // Save to cut the bitmap.
        float dx = outWidth - (toTransform.getWidth() * scale);
        float dy = outHeight - (toTransform.getHeight() * scale);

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
        return o instanceof FitEndTransform;
    }

    @Override
    public int hashCode() {
        return -1527507641;
    }

    @Override
    public void ʻ(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

}
