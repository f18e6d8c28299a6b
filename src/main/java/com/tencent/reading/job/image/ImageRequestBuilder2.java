/*
 * Collects the url and placeholder of an async image load in one Params object; create fills those
 * fields, and every other Params field keeps its default (null, false, 0, fadeDuration -1) until a
 * caller sets it on what build returns.
 */
package com.tencent.reading.job.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.imagepipeline.common.ImageDecodeOptions;

/**
 * 构造 AsyncImageView.setUrl 的参数：图片地址与加载中显示的占位图（资源 id、Bitmap 或 Drawable）。
 */
public class ImageRequestBuilder2 {

    private final Params params = new Params();

    /**
     * placeholderResId 大于 0 时占位图取该资源，否则取 placeholderBitmap，再否则取 placeholderDrawable。
     */
    public static ImageRequestBuilder2 create(String url, Drawable placeholderDrawable, Bitmap placeholderBitmap, int placeholderResId) {
        ImageRequestBuilder2 builder = new ImageRequestBuilder2();
        Params p = builder.params;
        p.url = url;
        p.placeholderDrawable = placeholderDrawable;
        p.placeholderBitmap = placeholderBitmap;
        p.placeholderResId = placeholderResId;
        // For example a resId of 0 leaves useResId false, so the bitmap or drawable placeholder is
        // used.
        p.useResId = placeholderResId > 0;
        return builder;
    }

    /**
     * Same result as create; either name may be used.
     */
    public static ImageRequestBuilder2 newBuilder(String url, Drawable placeholderDrawable, Bitmap placeholderBitmap, int placeholderResId) {
        return create(url, placeholderDrawable, placeholderBitmap, placeholderResId);
    }

    public Params build() {
        // Hands out the builder's own Params, not a copy, so repeated build calls return the same
        // object.
        return params;
    }

    public static class Params {
        public String url;
        public String lowResUrl;
        public int placeholderResId;
        public boolean useResId;
        public Bitmap placeholderBitmap;
        public Drawable placeholderDrawable;
        // 小于 0 时沿用当前的渐显时长
        public int fadeDuration = -1;
        public boolean autoPlayAnimations;
        public AsyncImageView.ImageProgressListener listener;
        public ImageDecodeOptions decodeOptions;
        public boolean checkHead;
        public RoundingParams roundingParams;
    }
}
