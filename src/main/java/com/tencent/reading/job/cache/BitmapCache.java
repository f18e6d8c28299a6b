/*
 * Hands out bitmaps for drawable resources through one shared LruBitmapCache sized from the device
 * memory class. Each lookup builds a string key and returns the cached bitmap when it is present
 * and not recycled. On a miss it builds a new bitmap and stores it. The sized variants compose a
 * bitmap that is filled with a background color and has the resource drawn scaled and centered.
 * getResBitmap stores the decoded resource unchanged. The public lookups are static synchronized,
 * so they share the class lock.
 */
package com.tencent.reading.job.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.MobileUtil;

public class BitmapCache {

    private static LruBitmapCache cache;

    static {
        // MEM_UNIT is the number of bytes in one megabyte (1024 * 1024).
        float MEM_UNIT = 1048576f;
        int memoryClass = MobileUtil.getMemoryClass2();
        // 缓存容量取内存等级（MB）的1/32，并换算成字节
        int capacity = (int)((memoryClass / 32f) * MEM_UNIT);
        // The capacity is clamped to at least one byte because LruBitmapCache rejects a capacity
        // of zero or less. For a memory class of 64 the capacity is 64 / 32 = 2 MB, which is
        // 2097152 bytes.
        capacity = capacity <= 1 ? 1 : capacity;
        cache = new LruBitmapCache(capacity);
    }

    /**
     * Exposes the shared instance that every lookup here reads and fills, so callers can trim or
     * clear it.
     */
    public synchronized static LruBitmapCache getCache() {
        return cache;
    }

    /**
     * The key holds only the resource and the size, and the default background color is used. A
     * recycled cached bitmap counts as a miss and is replaced. When createBitmap fails, null is
     * returned and nothing is cached.
     */
    public static synchronized Bitmap getBitmap(int resId, int width, int height) {
        String key = cacheKey(resId, width, height);
        Bitmap bm = cache.get(key);
        if (bm == null || bm.isRecycled()) {
            bm = createBitmap(resId, width, height, -1/* default */);
            if (bm != null) {
                cache.put(key, bm);
            }
        }
        return bm;
    }

    /**
     * A scale between 0 and 1 shrinks the output in createBitmap. A null result is not cached, so
     * the next call tries again.
     */
    public static synchronized Bitmap getBitmap(int resId, int bgId, int width, int height, float scale) {
        // The key also carries bgId and scale, so each background and scale for a resource and
        // size gets its own bitmap.
        String key = cacheKey(resId, width, height) + "_" + bgId + "_" + scale;
        Bitmap bm = cache.get(key);
        if (bm == null || bm.isRecycled()) {
            bm = createBitmap(resId, width, height, bgId, scale);
            if (bm != null) {
                cache.put(key, bm);
            }
        }
        return bm;
    }

    /**
     * 获取或创建图片缓存
     *
     * @param resId  resId
     * @param bgId   背景色
     * @param width  图片宽
     * @param height 图片高
     * @return bm
     */
    public static synchronized Bitmap getBitmap(int resId, int bgId, int width, int height) {
        // Delegates with scale 1.0, so the key still ends in the bgId and "_1.0". It therefore
        // never shares an entry with the three-argument getBitmap.
        return getBitmap(resId, bgId, width, height, 1.0f);
    }

    /**
     * get通过resource获取
     *
     * @param resId resId
     * @return Bitmap
     */
    public static synchronized Bitmap getResBitmap(int resId) {
        // A width and height of 0 make the key the bare resource id, so this unscaled entry is
        // kept apart from any sized variant of the same resource.
        String key = cacheKey(resId, 0, 0);
        Bitmap bm = cache.get(key);
        if (bm == null || bm.isRecycled()) {
            bm = ImageUtil.decodeResource(AppGlobals.getApplication().getResources(), resId);
            if (bm != null) {
                cache.put(key, bm);
            }
        }
        return bm;
    }

    /**
     * 创建logo
     *
     * @param resId  resId
     * @param width  图片宽
     * @param height 图片高
     * @param bgId   背景色
     * @param scale  scale
     * @return Bitmap
     */
    private static Bitmap createBitmap(int resId, int width, int height, int bgId, float scale) {
        try {
            // 以背景色填充新位图，并将资源图缩放后居中绘制
            Bitmap compat;
            Bitmap.Config config;
            float ratio = 1.0f;
            // Only a scale strictly between 0 and 1 shrinks the target and switches to the 16-bit
            // RGB_565 config. Any other value is reset to 1 and ARGB_8888 is used. For example,
            // scale 0.5 with 200x100 gives a 100x50 target.
            if (scale > 0f && scale < 1.0f) {
                width *= scale;
                height *= scale;
                config = Bitmap.Config.RGB_565;
            } else {
                config = Bitmap.Config.ARGB_8888;
                scale = 1.0f;
            }

            int bg;
            // -1 selects the default logo background color. Any other value is read as a color
            // resource id.
            if (bgId == -1) {
                bg = AppGlobals.getApplication().getResources()
                        .getColor(MainBaseResources.ColorResources.default_logo_bg_color);
            } else {
                bg = AppGlobals.getApplication().getResources().getColor(bgId);
            }
            Bitmap temp = ImageUtil
                    .decodeResource(AppGlobals.getApplication().getResources(), resId);
            int sourceTop = 0, sourceLeft = 0;
            compat = Bitmap.createBitmap(width, height, config);
            if (temp != null) {
                // If the source, multiplied by scale, fits the target, that scale is used.
                // Otherwise ratio is the smaller of the two fit ratios, so the whole image fits.
                // For example, a 400x100 source in a 200x100 target gives rw 0.5 and rh 1.0, so
                // ratio 0.5 and the image is drawn at 200x50.
                if (temp.getWidth() * scale <= width && temp.getHeight() * scale <= height) {
                    ratio = scale;
                } else {
                    float rw, rh;
                    rw = (float)compat.getWidth() / (float)temp.getWidth();
                    rh = (float)compat.getHeight() / (float)temp.getHeight();

                    ratio = rw < rh ? rw : rh;
                }
                // sourceTop holds the horizontal offset and sourceLeft the vertical one, matching
                // the x and y arguments of postTranslate below. The 200x50 image in a 200x100
                // target lands at 0, 25.
                sourceTop = (compat.getWidth() - (int)(ratio * temp.getWidth())) / 2;
                sourceLeft = (compat.getHeight() - (int)(ratio * temp.getHeight())) / 2;
            }
            Canvas canvas = new Canvas(compat);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The background is painted first, so it shows around a smaller image. If no image was
            // decoded, the result is a plain color bitmap.
            canvas.drawColor(bg);

            Matrix mx = new Matrix();
            mx.setScale(ratio, ratio);
            mx.postTranslate(sourceTop, sourceLeft);
            if (temp != null) {
                canvas.drawBitmap(temp, mx, paint);
                // The decoded source is recycled right after drawing because only the composed
                // bitmap is kept.
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }
            return compat;
        } catch (OutOfMemoryError oom) {
            // try to release the memory
            if (cache != null) {
                // On out-of-memory every cached bitmap is evicted and null is returned, so the
                // caller caches nothing.
                cache.clear();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 创建图片缓存
     */
    private static Bitmap createBitmap(int resId, int width, int height, int bgId) {
        return createBitmap(resId, width, height, bgId, 1.0f);
    }

    /**
     * Sized keys join the id, the width, "x" and the height with no separator after the id. For
     * example, resId 5 at 100x80 gives "5100x80".
     */
    private static String cacheKey(int resId, int width, int height) {
        String key;
        if (width == 0 && height == 0) {
            key = String.valueOf(resId);
        } else {
            key = "" + resId + width + "x" + height;
        }
        return key;
    }

    public static int getDefaultLogoColor() {
        Resources r = AppGlobals.getApplication().getResources();
        return r.getColor(MainBaseResources.ColorResources.default_logo_bg_color);
    }

    /**
     * Each default-image getter goes through getResBitmap, so repeated calls reuse the cached,
     * unscaled bitmap until it is evicted or recycled.
     */
    public static Bitmap getDefaultSmallLogo() {
        return getResBitmap(MainBaseResources.DrawableRes.default_small_logo);
    }

    public static Bitmap getDefaultBigLogo() {
        return getResBitmap(MainBaseResources.DrawableRes.default_big_logo);
    }

    public static Bitmap getCommentAdvertDefaultImage() {
        return getResBitmap(MainBaseResources.DrawableRes.comment_advert_default_image);
    }

    public static Bitmap getVideoDefaultImage() {
        return getResBitmap(MainBaseResources.DrawableRes.video_default_image);
    }

    public static Bitmap getVideoDefaultImageBlack() {
        return getResBitmap(MainBaseResources.DrawableRes.video_default_image_black);
    }

    public static Bitmap getDefaultBigLogoAlt() {
        return getResBitmap(MainBaseResources.DrawableRes.default_big_logo);
    }

    public static Bitmap getDefaultLivePlaceholder() {
        return getResBitmap(MainBaseResources.DrawableRes.default_live_placehold);
    }

    public static Bitmap getDefaultBigLogoOther() {
        return getResBitmap(MainBaseResources.DrawableRes.default_big_logo);
    }

}
