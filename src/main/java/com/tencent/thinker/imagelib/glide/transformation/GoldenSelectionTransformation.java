/*
 * Scales a bitmap to cover outWidth by outHeight, keeping its aspect ratio, and crops the
 * overflow: wide images are centred horizontally, while tall images lose a fifth of the excess
 * height from the top and the rest from the bottom. It holds no state, so all instances are equal
 * and share one constant disk cache key.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GoldenSelectionTransformation extends BitmapTransformBase {
    private static final byte[] cacheKeyBytes = ("com.tencent.thinker.imagelib.glide.transformation.GoldenSelection").getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        float scale;
        float dy;
        float dx;
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Cross-multiplied aspect test: true when the source is relatively wider than the output,
        // so height is fitted.
        if (bitmap.getWidth() * outHeight > bitmap.getHeight() * outWidth) {
            scale = ((float) outHeight) / ((float) bitmap.getHeight());
            dx = (outWidth - bitmap.getWidth() * scale) * 0.5f;
            dy = 0.0f;
        } else {
            // Example: 100x300 into 100x100 fits width at scale 1; the excess is 200 and dy = -200
            // * 0.2 = -40, so rows 40 to 139 are shown, trimming 40 above and 160 below.
            scale = ((float) outWidth) / ((float) bitmap.getWidth());
            // Keep the upper part of tall images in view
            dy = (outHeight - bitmap.getHeight() * scale) * 0.2f;
            dx = 0.0f;
        }
        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(bitmap));
        TransformationUtils.setAlpha(bitmap, result);
        Canvas canvas = new Canvas(result);
        matrix.setScale(scale, scale);
        // Offsets snap to whole pixels by adding 0.5 and truncating toward zero.
        matrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) (dy + 0.5f)));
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
        return "com.tencent.thinker.imagelib.glide.transformation.GoldenSelection".hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GoldenSelectionTransformation;
    }
}
