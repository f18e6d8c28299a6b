/*
 * Collects image-loading options through chained setters and freezes them into an ImageRequest,
 * which copies every builder field when build is called. The static of factory sets the url and at
 * most one fallback image source, chosen in the order placeholder, bitmap, then resource id. The
 * returned builder can still take further setter calls before build.
 */
package com.tencent.reading.ui.componment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.RoundingParams;

public class ImageRequestBuilder {
    private String url = "";
    private boolean fromResource = false;
    private Drawable placeholder = null;
    private Bitmap bitmap = null;

    /**
     * -1 means no resource id was given; of relies on this value to skip the resource branch.
     */
    private int resId = -1;

    private RoundingParams callback = null;

    private boolean needCache = false;
    private String cacheKey = "";
    /**
     * Defaults to MEDIUM, so a request built without setPriority still carries a non-null
     * priority.
     */
    private Priority priority = Priority.MEDIUM;

    public ImageRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestBuilder setFromResource(boolean fromRes) {
        this.fromResource = fromRes;
        return this;
    }

    public ImageRequestBuilder setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequestBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ImageRequestBuilder setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageRequestBuilder setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    public ImageRequestBuilder setCallback(RoundingParams callback) {
        this.callback = callback;
        return this;
    }

    public ImageRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Field values are copied into the request, so reassigning builder fields later does not
     * change requests already built, and one builder can build several requests.
     */
    public ImageRequest build() {
        return new ImageRequest(this);
    }

    /**
     * @return ImageRequestBuilder
     */
    public static ImageRequestBuilder newBuilder() {
        return new ImageRequestBuilder();
    }

    /**
     * Only one image source is recorded even if several are passed. With placeholder null, bitmap
     * null and resourceId 5, the builder gets fromResource true and resId 5; with all three
     * absent, only the url is set.
     */
    public static ImageRequestBuilder of(String url, Drawable placeholder, Bitmap bitmap, int resourceId) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilder();
        builder.setUrl(url);
        // 优先使用placeholder
        if (placeholder != null) {
            builder.setPlaceholder(placeholder);
        }
        // 再是bitmap
        else if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // 最后是resource
        else if (resourceId != -1) {
            builder.setFromResource(true);
            builder.setResId(resourceId);
        }
        return builder;
    }

    /**
     * Delegates unchanged to of, so both factories give identical builders.
     */
    public static ImageRequestBuilder create(String url, Drawable placeholder, Bitmap bitmap, int resourceId) {
        return ImageRequestBuilder.of(url, placeholder, bitmap, resourceId);
    }

    /**
     * As an inner class, each request is bound to the builder instance that created it, which
     * build supplies.
     */
    public class ImageRequest {

        public String url = "";
        public boolean fromResource = false;
        public Drawable placeholder = null;
        public Bitmap bitmap = null;

        public int resId = -1;

        public RoundingParams callback = null;

        public boolean needCache = false;
        public String cacheKey = "";
        public Priority priority;

        ImageRequest(ImageRequestBuilder b) {
            this.url = b.url;
            this.fromResource = b.fromResource;
            this.placeholder = b.placeholder;
            this.bitmap = b.bitmap;
            this.resId = b.resId;
            this.needCache = b.needCache;
            this.cacheKey = b.cacheKey;
            this.callback = b.callback;
            this.priority = b.priority;
        }

    }
}
