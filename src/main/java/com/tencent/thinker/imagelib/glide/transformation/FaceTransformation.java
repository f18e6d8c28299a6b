/*
 * Scales a bitmap to cover outWidth by outHeight, like a centre crop, then moves the crop window
 * along the overflowing axis so the face box from faceDimen, plus a margin, falls inside the
 * output. setFaceDimen must be called before Glide runs transform, or the crop stays centred.
 * faceKey turns the face values into a string that feeds equals, hashCode and the disk cache key,
 * keeping those three in step.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageGlobals;

import java.security.MessageDigest;

/**
 * Crops to fill the output and shifts the window so the face from faceDimen stays in view. equals
 * and the cache key include the faceDimen values, so different faces get different cache keys.
 */
public class FaceTransformation extends BitmapTransformBase {
    private static final byte[] cacheKeyBytes = ("com.tencent.thinker.imagelib.glide.transformation.Face").getBytes(CHARSET);
    /**
     * Shared by all instances; the debug branch sets its colour and style before each use.
     */
    private static Paint outlinePaint = new Paint();
    /**
     * Margins as fractions of the scaled face size: top and bottom apply to a vertical shift, side
     * to a horizontal one, so more room is kept above a face than below it.
     */
    private static float topRatio = 0.3f;
    private static float bottomRatio = 0.1f;
    private static float sideRatio = 0.2f;
    private FaceDimen faceDimen;

    public FaceTransformation setFaceDimen(FaceDimen dimen) {
        this.faceDimen = dimen;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        float dy;
        float dx;
        boolean fitHeight;
        float scale;
        float dimenSize;
        // An exact size match returns the input untouched, so no face shift is applied in that
        // case.
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Cross-multiplying compares aspect ratios without division; true means the source is
        // relatively wider, so height is fitted and width overflows. Example: 400x200 into 100x100
        // gives scale 0.5, a scaled width of 200 and dx = -50.
        if (bitmap.getWidth() * outHeight > bitmap.getHeight() * outWidth) {
            fitHeight = true;
            scale = ((float) outHeight) / ((float) bitmap.getHeight());
            dy = 0.0f;
            dx = (outWidth - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = ((float) outWidth) / ((float) bitmap.getWidth());
            dy = (outHeight - bitmap.getHeight() * scale) * 0.5f;
            dx = 0.0f;
            fitHeight = false;
        }
        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(bitmap));
        TransformationUtils.setAlpha(bitmap, result);
        Canvas canvas = new Canvas(result);
        if (this.faceDimen != null) {
            if (fitHeight) {
                dimenSize = this.faceDimen.img_url_height;
            } else {
                dimenSize = this.faceDimen.img_url_width;
            }
            // Along the fitted axis the scaled bitmap spans exactly outHeight or outWidth, so this
            // maps face coordinates from the img_url_* space into scaled-bitmap pixels; with
            // img_url_height 200 and outHeight 100, ratio is 0.5.
            float ratio = (fitHeight ? (float) outHeight : (float) outWidth) / dimenSize;
            float faceX = 0.0f;
            float faceWidth = 0.0f;
            float faceY = 0.0f;
            float faceHeight = 0.0f;
            try {
                faceX = this.faceDimen.getX() * ratio;
                faceY = this.faceDimen.getY() * ratio;
                faceWidth = this.faceDimen.getWidth() * ratio;
                faceHeight = this.faceDimen.getHeight() * ratio;
            } catch (NumberFormatException e) {
                // If parsing fails, a zero-size box at the visible origin keeps the centred crop.
                e.printStackTrace();
                faceX = Math.abs(dx);
                faceY = Math.abs(dy);
                faceWidth = 0.0f;
                faceHeight = 0.0f;
            }
            // Shift the crop window so the face, plus a margin, stays visible
            if (fitHeight) {
                float sideMargin = sideRatio * faceWidth;
                // |dx| is how far the scaled image starts left of the output. Continuing the
                // example, a face at x 40, width 40 becomes faceX 20, faceWidth 20, margin 4;
                // since 20 - 4 < 50, dx grows by min(50 - 20 + 4, 50) = 34 to -16. The min with
                // |dx| keeps dx at or below zero, so no gap opens on the left.
                if (faceX - sideMargin < Math.abs(dx)) {
                    dx += Math.min(Math.abs(dx) - faceX + sideMargin, Math.abs(dx));
                } else if (faceX + faceWidth > Math.abs(dx) + outWidth) {
                    // When the face runs past the right edge, shift left by the overhang plus
                    // margin, capped by how much scaled image still lies beyond the output's right
                    // edge so the image's right side never comes into view.
                    dx -= Math.min(faceWidth - (Math.abs(dx) + outWidth - faceX) + sideMargin,
                            bitmap.getWidth() * scale - Math.abs(dx) - outWidth);
                }
            } else {
                float topMargin = topRatio * faceHeight;
                float bottomMargin = bottomRatio * faceHeight;
                // Same scheme vertically with the asymmetric margins; only the lower test includes
                // bottomMargin in its overhang check.
                if (faceY - topMargin < Math.abs(dy)) {
                    dy += Math.min(Math.abs(dy) - faceY + topMargin, Math.abs(dy));
                } else if (faceY + faceHeight + bottomMargin > Math.abs(dy) + outHeight) {
                    dy -= Math.min(faceHeight - (Math.abs(dy) + outHeight - faceY) + bottomMargin,
                            bitmap.getHeight() * scale - Math.abs(dy) - outHeight);
                }
            }
        }
        matrix.setScale(scale, scale);
        // Adding 0.5 then casting to int truncates toward zero to snap offsets to whole pixels:
        // -16.0 becomes -15 and 12.3 becomes 12.
        matrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) (dy + 0.5f)));
        canvas.drawBitmap(bitmap, matrix, drawPaint);
        // Outline the face bounds for debugging
        if (this.faceDimen != null && ImageGlobals.isDebug()) {
            float sourceSize = fitHeight ? (float) bitmap.getHeight() : (float) bitmap.getWidth();
            float sourceDimen = fitHeight ? this.faceDimen.img_url_height : this.faceDimen.img_url_width;
            // Maps face coordinates into unscaled source pixels; concat then applies the same
            // scale and translate as the bitmap draw, so the red stroke lands on the drawn face.
            float sourceRatio = sourceSize / sourceDimen;
            outlinePaint.setColor(0xFFFF0000);
            outlinePaint.setStyle(Paint.Style.STROKE);
            float faceX = this.faceDimen.getX();
            float faceY = this.faceDimen.getY();
            float left = faceX * sourceRatio;
            float top = faceY * sourceRatio;
            float right = this.faceDimen.getWidth() * sourceRatio + left;
            float bottom = this.faceDimen.getHeight() * sourceRatio + top;
            canvas.concat(matrix);
            canvas.drawRect(new RectF(left, top, right, bottom), outlinePaint);
        }
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Comma-joined img_url width and height, then x, y, width and height; empty when faceDimen is
     * null, so all instances without a face compare equal.
     */
    private String faceKey() {
        StringBuilder key = new StringBuilder();
        if (this.faceDimen != null) {
            key.append(this.faceDimen.img_url_width).append(',').append(this.faceDimen.img_url_height);
            try {
                key.append(',').append(this.faceDimen.getX()).append(',').append(this.faceDimen.getY())
                        .append(',').append(this.faceDimen.getWidth()).append(',').append(this.faceDimen.getHeight());
            } catch (NumberFormatException e) {
                // Keep the values read so far, in the same order as transform reads them.
            }
        }
        return key.toString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
        messageDigest.update(faceKey().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        // Equal exactly when the face keys match, so Glide can reuse a cached result only for the
        // same face values.
        return obj instanceof FaceTransformation && faceKey().equals(((FaceTransformation) obj).faceKey());
    }

    @Override
    public int hashCode() {
        return "com.tencent.thinker.imagelib.glide.transformation.Face".hashCode() + 31 * faceKey().hashCode();
    }
}
