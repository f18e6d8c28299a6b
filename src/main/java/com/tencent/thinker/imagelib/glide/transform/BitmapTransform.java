/*
 * Base class for the bitmap transforms here, holding shared paints and helpers. Subclasses use it
 * to read a config that is never null, to move to an RGBA_F16 or ARGB_8888 config when needed, to
 * detach canvases after drawing and to copy density from the source to the result.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.bumptech.glide.load.resource.bitmap.f;

public abstract class BitmapTransform extends f {

    /**
     * These paints are static and shared by every subclass instance, so changing one (its
     * xfermode, filter or flags) changes drawing in all transforms.
     */
    protected static final Paint defaultPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected static final Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected static final Paint srcInPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    static {
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    protected static Bitmap.Config getNonNullConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    protected static Bitmap getAlphaSafeBitmap(e pool, Bitmap maybeAlphaSafe) {
        Bitmap.Config safeConfig = getAlphaSafeConfig(maybeAlphaSafe);
        // A bitmap already in the safe config is returned as is. Otherwise it is drawn into a
        // same-size bitmap from pool.ʻ, so an RGB_565 input comes back as an ARGB_8888 copy.
        if (safeConfig.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        }

        Bitmap argbBitmap =
                pool.ʻ(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(), safeConfig);
        new  Canvas(argbBitmap).drawBitmap(maybeAlphaSafe, 0 /*left*/, 0 /*top*/, null /*paint*/);

        return argbBitmap;
    }

    protected static void recycleCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    protected static Bitmap.Config getAlphaSafeConfig(Bitmap inBitmap) {
        // RGBA_F16 exists only from API 26 on.
        if (Build.VERSION.SDK_INT >= 26 && Bitmap.Config.RGBA_F16.equals(inBitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    void copyDensity(Bitmap source, Bitmap destination) {
        destination.setDensity(source.getDensity());
    }

}
