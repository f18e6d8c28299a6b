/*
 * Scales a bitmap to cover outWidth by outHeight, keeping its aspect ratio, then crops it: wide
 * images are centred horizontally, while tall images keep their top edge and lose the bottom. It
 * holds no state, so all instances are equal and share one constant disk cache key.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitYStartTransformation extends BitmapTransformBase {
    private static final byte[] cacheKeyBytes = ("com.tencent.thinker.imagelib.glide.transformation.FitYStart").getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        float dx;
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float scale;
        // Integer cross-multiplication compares aspect ratios without division. Example: 300x100
        // into 100x100 fits height at scale 1 and centres with dx = -100; 100x300 fits width at
        // scale 1 with dx 0 and shows rows 0 to 99.
        if (bitmap.getWidth() * outHeight > bitmap.getHeight() * outWidth) {
            scale = ((float) outHeight) / ((float) bitmap.getHeight());
            dx = (outWidth - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = ((float) outWidth) / ((float) bitmap.getWidth());
            dx = 0.0f;
        }
        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(bitmap));
        TransformationUtils.setAlpha(bitmap, result);
        Canvas canvas = new Canvas(result);
        matrix.setScale(scale, scale);
        // (int) 0.5f is 0, so neither branch has a vertical offset.
        matrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) 0.5f));
        canvas.drawBitmap(bitmap, matrix, drawPaint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public int hashCode() {
        return "com.tencent.thinker.imagelib.glide.transformation.FitYStart".hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitYStartTransformation;
    }
}
