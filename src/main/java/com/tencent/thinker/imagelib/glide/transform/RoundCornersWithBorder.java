/*
 * Glide bitmap transform that clips an image to a rounded rectangle or a circle and can stroke a
 * border along the edge. drawRoundCorners builds two paths: a mask over the full bounds, and a
 * border path inset by half the stroke width so the stroke stays inside the bitmap. It draws the
 * mask, then the image into the same bounds, then the border. Equality, hashing and the disk cache
 * key all come from the RoundingParams, so Glide reuses cached results only for equal parameters.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;
import com.tencent.thinker.imagelib.RoundingParams;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

public class RoundCornersWithBorder extends BitmapTransform {
    /**
     * Shared by every instance; its color and width are set per draw under a lock.
     */
    private static Paint strokePaint = new Paint();
    /**
     * Written first into the disk cache key so it differs from that of other transforms given the
     * same numbers.
     */
    private static final byte[] idBytes = "com.tencent.thinker.imagelib.glide.transformation.RoundCornersWithBorder".getBytes(CHARSET);

    static {
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Reused by each call and reset at the start of drawRoundCorners; it holds the border stroke
     * path.
     */
    private final Path clipPath = new Path();

    private RoundingParams config;

    public RoundCornersWithBorder(RoundingParams config) {
        super();
        this.config = config;
    }

    /**
     * border radius
     */
    private float[] radii;


    /**
     * Scaled roundingParams for borders that are inner from the bounds
     */
    private float[] scaledRadii = new float[8];


    /**
     * Path of the full bounds, used as the mask the bitmap is drawn into.
     */
    private final Path borderPath = new Path();

    private float getBorderWidth() {
        if (hasBorder()) {
            return config.borderWidth;
        } else {
            return 0f;
        }
    }

    private int getBorderColor() {
        if (hasBorder()) {
            return config.borderColor;
        } else {
            // Fully transparent; the stroke is drawn only when hasBorder() is true.
            return Color.parseColor("#00000000");
        }
    }

    private boolean hasBorder() {
        // A borderColor of -1, the int value of opaque white, turns the border off, as does a
        // width of zero or less.
        return (config.borderColor != -1) && (config.borderWidth > 0f);
    }

    private Bitmap drawRoundCorners(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        double time = System.currentTimeMillis();
        final Bitmap.Config safeConfig = getAlphaSafeConfig(bitmap);
        Bitmap safeBitmap = getAlphaSafeBitmap(pool, bitmap);
        // The result takes the size of the alpha-safe source bitmap, not outWidth and outHeight.
        Bitmap result = pool.ʻ(safeBitmap.getWidth(), safeBitmap.getHeight(), safeConfig);
        result.setHasAlpha(true);
        clipPath.reset();
        RectF actualBound = new RectF(0, 0, result.getWidth(), result.getHeight());
        // Insetting by half the stroke width keeps the centered stroke inside the bitmap: a
        // 100x100 bitmap with a 4px border gives bounds (2,2,98,98), and the stroke covers 0 to 4
        // at each edge.
        actualBound.inset(getBorderWidth() / 2, getBorderWidth() / 2);
        radii = config.getRadii();

        if (!config.circle) {

            // Radii scaled to accommodate borders
            for (int i = 0, length = scaledRadii.length; i < length; i++) {
                // Shrinking each radius by half the border keeps the stroke's outer edge on the
                // mask's curve: radius 10 with border 4 gives 8. The loop reads eight values from
                // radii.
                scaledRadii[i] = (radii[i] - getBorderWidth() / 2f);
            }


            // Path inset by half the border width, stroked as the border
            clipPath.addRoundRect(actualBound, scaledRadii, Path.Direction.CW);
        } else {
            // The circle's diameter is the shorter side, centered, so a non-square image is
            // clipped to a centered circle.
            float centerRadius = Math.min(actualBound.width(), actualBound.height()) / 2f;
            clipPath.addCircle(
                    actualBound.centerX(), actualBound.centerY(), centerRadius, Path.Direction.CW);

        }

        // Undoing the inset restores the full bounds for the mask and for drawing the bitmap.
        actualBound.inset(-getBorderWidth() / 2, -getBorderWidth() / 2);

        borderPath.reset();

        if (config.circle) {
            borderPath.addCircle(
                    actualBound.centerX(),
                    actualBound.centerY(),
                    Math.min(actualBound.width(), actualBound.height()) / 2f,
                    Path.Direction.CW);
        } else {
            borderPath.addRoundRect(actualBound, radii, Path.Direction.CW);
        }


        borderPath.setFillType(Path.FillType.WINDING);
        Canvas canvas = new Canvas(result);
        // Order matters: the mask first, then the image in the same bounds, then the border on
        // top.
        canvas.drawPath(borderPath, maskPaint);

        // draw the actual pic
        canvas.drawBitmap(safeBitmap, null, actualBound, srcInPaint);

        // Draw the border
        if (hasBorder()) {
            // The lock is needed because strokePaint is static and other instances can change its
            // color and width at the same time.
            synchronized (strokePaint) {
                strokePaint.setColor(getBorderColor());
                strokePaint.setStrokeWidth(getBorderWidth());
                canvas.drawPath(clipPath, strokePaint);
            }
        }


        recycleCanvas(canvas);

        // Only a separate alpha-safe copy goes back to the pool; the input bitmap is left to the
        // caller.
        if (!safeBitmap.equals(bitmap)) {
            pool.put(safeBitmap);
        }

        time = System.currentTimeMillis() - time;
        return result;
    }

    /**
     * Built only from config, matching equals(), so two instances with equal parameters share
     * cache keys.
     */
    @Override
    public int hashCode() {
        return Util.hashCode(
                231185471,
                Objects.hash(config));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornersWithBorder) {
            RoundCornersWithBorder other = (RoundCornersWithBorder) o;
            return Objects.equals(config, other.config);
        }

        return false;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight) {
        return drawRoundCorners(pool, toTransform, outWidth, outHeight);

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);

        // The buffer is 28 bytes: five 4-byte floats plus two 4-byte ints. Changing the layout
        // changes every disk cache key.
        ByteBuffer buffer = ByteBuffer.allocate(28);
        buffer.putFloat(config.topLeftRadius);
        buffer.putFloat(config.topRightRadius);
        buffer.putFloat(config.bottomRightRadius);
        buffer.putFloat(config.bottomLeftRadius);
        buffer.putFloat(config.borderWidth);
        buffer.putInt(config.borderColor);
        // The circle flag is written as an int, 1 or 0, to keep the fixed 28-byte layout.
        buffer.putInt(config.circle ? 1 : 0);

        messageDigest.update(buffer.array());
    }
}
