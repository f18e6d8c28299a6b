/*
 * Scales a bitmap to fit entirely inside outWidth by outHeight, keeping its aspect ratio, and
 * places it against the bottom-right corner of a pooled output bitmap. It holds no state, so every
 * instance is equal and shares one constant disk cache key.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitEndTransformation extends BitmapTransformBase {
    private static final byte[] cacheKeyBytes = ("com.tencent.thinker.imagelib.glide.transformation.FitEnd").getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The smaller ratio makes the whole image fit. Example: 200x100 into 100x100 gives min 0.5
        // and a 100x50 image; leftover width is 0 and leftover height 50, so it is drawn at y 50
        // and touches the bottom edge.
        float min = Math.min(((float) outHeight) / ((float) bitmap.getHeight()), ((float) outWidth) / ((float) bitmap.getWidth()));
        float width = ((float) outWidth) - (((float) bitmap.getWidth()) * min);
        float height = ((float) outHeight) - (((float) bitmap.getHeight()) * min);
        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(bitmap));
        // Copies the source's hasAlpha flag onto the output.
        TransformationUtils.setAlpha(bitmap, result);
        Canvas canvas = new Canvas(result);
        matrix.setScale(min, min);
        matrix.postTranslate((float) ((int) (width + 0.5f)), (float) ((int) (height + 0.5f)));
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
        return "com.tencent.thinker.imagelib.glide.transformation.FitEnd".hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitEndTransformation;
    }
}
