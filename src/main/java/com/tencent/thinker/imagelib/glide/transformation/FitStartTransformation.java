/*
 * Scales a bitmap to fit entirely inside outWidth by outHeight, keeping its aspect ratio, and
 * draws it at the top-left corner of a pooled output bitmap, so any leftover area lies to the
 * right or below. It holds no state, so all instances are equal and share one constant disk cache
 * key.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitStartTransformation extends BitmapTransformBase {
    private static final byte[] cacheKeyBytes = ("com.tencent.thinker.imagelib.glide.transformation.FitStart").getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The smaller ratio lets both sides fit: 200x100 into 100x100 gives 0.5 and a 100x50
        // image.
        float min = Math.min(((float) outHeight) / ((float) bitmap.getHeight()), ((float) outWidth) / ((float) bitmap.getWidth()));
        float offset = 0.0f;
        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(bitmap));
        TransformationUtils.setAlpha(bitmap, result);
        Canvas canvas = new Canvas(result);
        matrix.setScale(min, min);
        // offset is always zero and (int)(0 + 0.5) is 0, so the image is never translated.
        matrix.postTranslate((float) ((int) (offset + 0.5f)), (float) ((int) (offset + 0.5f)));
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
        return "com.tencent.thinker.imagelib.glide.transformation.FitStart".hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitStartTransformation;
    }
}
