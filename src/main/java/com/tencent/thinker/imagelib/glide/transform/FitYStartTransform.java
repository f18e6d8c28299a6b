/*
 * Scales a bitmap to cover the output and crops it. Horizontal overflow is cut equally from both
 * sides, while vertical overflow is cut only from the bottom, so the top edge always shows. All
 * instances count as equal.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.bumptech.glide.load.resource.bitmap.x;

import java.security.MessageDigest;

/**
 * 从顶部向下截取显示，去两边，中间部分。
 */
public class FitYStartTransform extends BitmapTransform {

    private static final byte[] idBytes =
            "com.tencent.thinker.imagelib.glide.transformation.FitYStart".getBytes(ʻ);

    @Override
    protected Bitmap ʻ(e pool, Bitmap maybeAlphaSafeBitmap, int outWidth, int outHeight) {
        Bitmap toTransform = maybeAlphaSafeBitmap;

        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        // Judge if we scale with Height.
        boolean scaleHeight =
                toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth;
        float scale;
        // Save to cut the bitmap.
        float dx = 0;
        float dy = 0;
        Matrix matrix = new Matrix();
        // Example: 200x100 into 100x100 gives scale 1 and dx -50, so columns 50 to 150 show. For
        // 100x200 into 100x100, scale is 1 and dy stays 0, so rows 0 to 100 show and the lower
        // half is cut.
        if (scaleHeight) {
            scale = (outHeight / (float) toTransform.getHeight());
            dx = (outWidth - (toTransform.getWidth() * scale)) * 0.5f;
        }
        else {
            scale = outWidth / (float) toTransform.getWidth();
        }

        Bitmap.Config config = getNonNullConfig(toTransform);
        Bitmap transformBitmap = pool.ʻ(outWidth, outHeight, config);
        x.ʻ(toTransform, transformBitmap);

        Canvas canvas = new Canvas(transformBitmap);
        matrix.setScale(scale, scale);
        // dy is always 0 here, so no rounding offset is added to it.
        matrix.postTranslate((int)(dx + 0.5f), (int)dy);
        canvas.drawBitmap(toTransform, matrix, defaultPaint);

        recycleCanvas(canvas);
        return transformBitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitYStartTransform;
    }

    @Override
    public int hashCode() {
        return -253410435;
    }

    @Override
    public void ʻ(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

}
