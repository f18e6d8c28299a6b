/*
 * Base for the Glide bitmap transformations in this package: static paints that subclasses draw
 * with, and helpers that choose a Bitmap.Config for pooled output, convert a bitmap to it, copy
 * density and detach a canvas.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class BitmapTransformBase extends BitmapTransformation {
    /**
     * Flags 6 are FILTER_BITMAP_FLAG (2) plus DITHER_FLAG (4), and 7 also adds ANTI_ALIAS_FLAG
     * (1); being static, each paint is shared by every instance.
     */
    protected static final Paint drawPaint = new Paint(6);
    protected static final Paint maskPaint = new Paint(7);
    protected static final Paint srcInPaint = new Paint(7);

    static {
        // SRC_IN draws the source only where the destination already has alpha, so this paint
        // works as a mask.
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * getConfig may return null, so ARGB_8888 is substituted to give pool.get a valid config.
     */
    protected static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /**
     * Returns the input itself when its config already matches; otherwise copies it unscaled into
     * a pooled bitmap of the same size. RGBA_F16 is kept on API 26 and up, and everything else
     * becomes ARGB_8888.
     */
    protected static Bitmap redrawWithSafeConfig(BitmapPool pool, Bitmap bitmap) {
        Bitmap.Config preferredConfig = getPreferredConfig(bitmap);
        if (preferredConfig.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap converted = pool.get(bitmap.getWidth(), bitmap.getHeight(), preferredConfig);
        new Canvas(converted).drawBitmap(bitmap, 0.0f, 0.0f, null);
        return converted;
    }

    protected static Bitmap.Config getPreferredConfig(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    void copyDensity(Bitmap bitmap, Bitmap bitmap2) {
        bitmap2.setDensity(bitmap.getDensity());
    }

    protected static void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }
}
