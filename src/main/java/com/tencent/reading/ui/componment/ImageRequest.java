/*
 * Holds the settings for one image load in public fields that chained setters fill in: URL, cache
 * key, placeholder drawable, bitmap or resource id, priority, rounding options and cache flags.
 * The static factories of and from take a URL and pick a single placeholder by precedence. build
 * copies the current values into a Params object, so setter calls made later on the request leave
 * an already built Params unchanged.
 */
package com.tencent.reading.ui.componment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.RoundingParams;

/**
 * 封装图片请求的参数，
 * 以连贯链式调用来简化图片请求参数的构建
 */
public class ImageRequest {

    public String url = "";

    public String cacheKey = "";

    /**
     * -1 means no resource id is set. of uses the same value to mean that no resource placeholder
     * was passed.
     */
    public int resId = -1;

    public Bitmap bitmap;

    public Drawable drawable;

    /**
     * Params copies this value, so a request that never calls setPriority still builds with
     * MEDIUM.
     */
    public Priority priority = Priority.MEDIUM;

    public RoundingParams callback;

    public boolean useDiskCache;

    public boolean memoryOnly;

    public static ImageRequest create() {
        return new ImageRequest();
    }

    /**
     * 内部会根据逻辑在不同的情况下返回默认的任务
     *
     * @param url        加载的图片的URL
     * @param tmpDrawable 占位图
     * @param tmpBitmap  占位图
     * @param tmpId 占位图
     */
    public static ImageRequest of(String url, Drawable tmpDrawable,
                                  Bitmap tmpBitmap, int tmpId) {
        ImageRequest requestInfo = ImageRequest.create();
        //  设置图片请求的URL
        requestInfo.setUrl(url);

        // Only the first usable placeholder is kept, checked in the order drawable, bitmap,
        // resource id. For example, of(url, null, bmp, 5) sets the bitmap and leaves resId at -1
        // and useDiskCache false.
        if (tmpDrawable != null) {
            //  如果指定了占位图片，则直接将drawable设置为占位图片
            requestInfo.setDrawable(tmpDrawable);
        } else if (tmpBitmap != null) {
            // 有两种占位图片可供选择：位图或图片资源
            requestInfo.setBitmap(tmpBitmap);
        } else if (tmpId != -1) {
            // Disk caching is switched on only in the resource-id branch. The drawable and bitmap
            // branches leave it false.
            requestInfo.setUseDiskCache(true);
            requestInfo.setResId(tmpId);
        }
        return requestInfo;
    }

    public static ImageRequest from(String url, Drawable tmpDrawable,
                                    Bitmap tmpBitmap, int tmpId) {
        // Behaves exactly like of under another name.
        return of(url, tmpDrawable, tmpBitmap, tmpId);
    }

    public Params build() {
        return new Params(this);
    }

    /**
     * An inner (non-static) class, so each Params also holds a reference to the request that built
     * it. The constructor copies every field by reference, which means Bitmap and Drawable objects
     * are shared, not duplicated.
     */
    public class Params {

        public String url = "";

        public int resId = -1;

        public String cacheKey = "";

        public Priority priority;

        public boolean useDiskCache;

        public Drawable drawable;

        public Bitmap bitmap;

        public RoundingParams callback;

        public boolean memoryOnly;

        Params(ImageRequest rawRequest) {
            url = rawRequest.url;
            useDiskCache = rawRequest.useDiskCache;
            drawable = rawRequest.drawable;
            bitmap = rawRequest.bitmap;
            resId = rawRequest.resId;
            memoryOnly = rawRequest.memoryOnly;
            cacheKey = rawRequest.cacheKey;
            callback = rawRequest.callback;
            priority = rawRequest.priority;
        }
    }

    public ImageRequest setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageRequest setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ImageRequest setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public ImageRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ImageRequest setCallback(RoundingParams callbackP) {
        this.callback = callbackP;
        return this;
    }

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest setUseDiskCache(boolean useDiskCache) {
        this.useDiskCache = useDiskCache;
        return this;
    }

    public ImageRequest setMemoryOnly(boolean memoryOnly) {
        this.memoryOnly = memoryOnly;
        return this;
    }
}
