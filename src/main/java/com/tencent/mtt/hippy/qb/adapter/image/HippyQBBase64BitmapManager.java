package com.tencent.mtt.hippy.qb.adapter.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;

/**
 * Decodes the base64 images of Hippy pages ("data:...;base64,") and keeps the last few, so a
 * page that shows the same inline image again does not decode it again.
 */
public class HippyQBBase64BitmapManager {
    private static final int MAX_CACHED = 16;

    private static final HippyQBBase64BitmapManager sInstance = new HippyQBBase64BitmapManager();

    private final LruCache<String, Bitmap> mCache = new LruCache<>(MAX_CACHED);

    public static HippyQBBase64BitmapManager getInstance() {
        return sInstance;
    }

    /**
     * The bitmap of the base64 data, or null when it is no image.
     */
    public Bitmap putAndGetBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        Bitmap bitmap = mCache.get(base64);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bitmap != null) {
            mCache.put(base64, bitmap);
        }
        return bitmap;
    }
}
