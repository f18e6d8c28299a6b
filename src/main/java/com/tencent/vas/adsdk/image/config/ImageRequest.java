/*
 * Describes one image load and how it is started. Callers create an ImageRequestBuilder, chain
 * setters for URL, callback, placeholder, cache and size options, then call into(view). into
 * copies the builder's values into a new request and passes it to the shared engine from
 * ImageEnvironment. The engine reads the request back through its getters and public fields, and
 * the callback interface lets the caller receive the resulting drawable.
 */
package com.tencent.vas.adsdk.image.config;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import java.io.File;

/**
 * 支持图片请求参数设置
 */
public class ImageRequest {

    /**
     * Never set from the builder; getContext fills it lazily.
     */
    private Context context;

    private int width;
    private int height;
    private int emptyRes;
    private int animType;
    private int animationRes;
    private int errorRes;
    private int errorDrawableRes;
    private int placeholderRes;
    private int errorPlaceholder;
    private int borderColor;
    private int priority;
    private int loadPriority;
    private int scaleType;
    private float thumbnailMultiplier;
    private float sizeMultiplier;
    private float alpha;
    private String url;
    private String errorUrl;
    private String cacheKey;
    private String sourcePath;
    private boolean skipMemoryCache;
    public boolean resizeEnabled;
    private boolean showLoading;
    private boolean circular;
    private boolean autoRotate;
    private boolean animateOnLoad;
    private boolean isGif;
    private boolean centerCrop;
    private boolean fitCenter;
    private boolean ignoreCache;
    private boolean onlyRetrieveFromCache;
    private boolean gifPlayEnabled;
    private boolean useDefaultAnim;
    private boolean preload;
    private boolean skipDiskCache;
    private boolean animateEnabled;
    private boolean fromMemory;
    /**
     * Public so the engine can read the size given to setSize directly; it is 0 when setSize was
     * not called.
     */
    public int targetWidth;
    public int targetHeight;
    public float aspectRatio;
    public Drawable placeholderDrawable;
    private CacheStrategy diskStrategy;
    private DrawableCallback callback;
    private int retryCount;
    private String tag;
    private File file;
    private Animator animator;
    private Animation animation;
    private int animationId;
    private View targetView;

    /**
     * Copies each builder value field by field, so later setter calls on the builder do not change
     * this request. animationId is copied only when animType is 1, which only setPlaceholderRes
     * sets. For example, after setPlaceholderRes(5) getAnimationId returns 5; otherwise it returns
     * 0. targetWidth comes from the builder's builderWidth.
     */
    public ImageRequest(ImageRequestBuilder builder) {
        this.url = builder.url;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.cacheKey = builder.cacheKey;
        this.file = builder.file;
        this.placeholderRes = builder.placeholderRes;
        this.tag = builder.tag;
        this.errorUrl = builder.errorUrl;
        this.sourcePath = builder.sourcePath;
        this.animateEnabled = builder.animateEnabled;
        this.targetView = builder.view;
        this.width = builder.width;
        this.height = builder.height;
        this.scaleType = builder.scaleType;
        this.animationRes = builder.animationRes;
        this.animType = builder.animType;
        if (this.animType == 1) {
            this.animationId = builder.animationId;
        }
        this.loadPriority = builder.loadPriority;
        this.diskStrategy = builder.diskStrategy;
        this.priority = builder.priority;
        this.retryCount = builder.retryCount;
        this.animator = builder.animator;
        this.animation = builder.animation;
        this.errorRes = builder.errorRes;
        this.skipDiskCache = builder.skipDiskCache;
        this.centerCrop = builder.centerCrop;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.fitCenter = builder.fitCenter;
        this.circular = builder.circular;
        this.aspectRatio = builder.aspectRatio;
        this.onlyRetrieveFromCache = builder.onlyRetrieveFromCache;
        this.ignoreCache = builder.ignoreCache;
        this.fromMemory = builder.fromMemory;
        this.autoRotate = builder.autoRotate;
        this.showLoading = builder.showLoading;
        this.animateOnLoad = builder.animateOnLoad;
        this.alpha = builder.alpha;
        this.borderColor = builder.borderColor;
        this.isGif = builder.isGif;
        this.preload = builder.preload;
        this.errorDrawableRes = builder.errorDrawableRes;
        this.gifPlayEnabled = builder.gifPlayEnabled;
        this.callback = builder.callback;
        this.useDefaultAnim = builder.useDefaultAnim;
        this.errorPlaceholder = builder.errorPlaceholder;
        this.emptyRes = builder.emptyRes;
        this.resizeEnabled = builder.resizeEnabled;
        this.targetWidth = builder.builderWidth;
        this.targetHeight = builder.targetHeight;
        this.placeholderDrawable = builder.placeholder;
    }

    /**
     * The builder's context is not carried over. This returns ImageEnvironment.appContext, which
     * is null until ImageEnvironment.initialize runs. While the result is null it is looked up
     * again on each call; once non-null it is kept.
     */
    public Context getContext() {
        if (this.context == null) {
            this.context = ImageEnvironment.appContext;
        }
        return this.context;
    }

    public int getAnimationId() {
        return animationId;
    }

    public View getTargetView() {
        return targetView;
    }

    public String getUrl() {
        return this.url;
    }

    public DrawableCallback getCallback() {
        return this.callback;
    }

    /**
     * Reached only through ImageRequestBuilder.into. If nothing has fetched the engine yet, it is
     * created here.
     */
    private void submit() {
        ImageEnvironment.getEngine().load(this);
    }

    public boolean isDefaultAnim() {
        return this.useDefaultAnim;
    }

    public boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public boolean isFromMemory() {
        return this.fromMemory;
    }

    public static class ImageRequestBuilder {

        private Context context;

        public int builderWidth;
        public int targetHeight;
        private int width;
        private int height;
        private int loadPriority;
        private int scaleType;
        private int emptyRes;
        private int animType;
        private int animationRes;
        private int errorRes;
        private int errorDrawableRes;
        private int placeholderRes;
        private int errorPlaceholder;
        private int borderColor;
        public int priority;
        private float thumbnailMultiplier;
        private float sizeMultiplier;
        private float alpha;
        private float aspectRatio;
        private String url;
        private String errorUrl;
        private String cacheKey;
        private String sourcePath;
        private boolean showLoading;
        private boolean circular;
        private boolean centerCrop;
        private boolean fitCenter;
        private boolean ignoreCache;
        private boolean onlyRetrieveFromCache;
        private boolean fromMemory;
        private boolean autoRotate;
        private boolean animateOnLoad;
        private boolean isGif;
        private boolean gifPlayEnabled;
        private boolean useDefaultAnim;
        private boolean preload;
        private boolean cacheEnabled;
        private boolean resizeEnabled;
        private boolean skipDiskCache;
        private boolean animateEnabled;
        private CacheStrategy diskStrategy;
        private DrawableCallback callback;
        public int retryCount;
        private String tag;
        private File file;
        public Animator animator;
        public Animation animation;
        private int animationId;
        private View view;
        public Drawable placeholder;

        /**
         * skipDiskCache copies ImageEnvironment.debugEnabled at this moment, so a builder made
         * before initialize(..., true) still gets false. The context argument is stored but not
         * passed into ImageRequest.
         */
        public ImageRequestBuilder(Context context) {
            this.skipDiskCache = ImageEnvironment.debugEnabled;
            this.useDefaultAnim = false;
            this.cacheEnabled = false;
            this.ignoreCache = false;
            this.onlyRetrieveFromCache = false;
            this.fromMemory = false;
            this.autoRotate = false;
            this.showLoading = false;
            this.animateOnLoad = false;
            this.isGif = false;
            this.resizeEnabled = false;
            this.preload = false;
            this.context = context;
        }

        /**
         * The gif check is a case-sensitive substring match anywhere in the URL. "a/b.gif" and
         * "/gifts/x.png" both turn on default animation; "B.GIF" does not. A null URL throws
         * NullPointerException here. Once set, useDefaultAnim stays true even if a later call
         * passes a non-gif URL.
         */
        public ImageRequestBuilder setUrl(String url) {
            this.url = url;
            if (url.contains("gif")) {
                this.useDefaultAnim = true;
            }
            return this;
        }

        /**
         * Terminal call with no return value. It builds a fresh request from the current builder
         * state and submits it immediately. The builder can be reused, and each call submits
         * another request.
         */
        public void into(View view) {
            this.view = view;
            ImageRequest request = new ImageRequest(this);
            request.submit();
        }

        public ImageRequestBuilder setCallback(DrawableCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequestBuilder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * A null Boolean throws NullPointerException when it is unboxed.
         */
        public ImageRequestBuilder setIgnoreCache(Boolean ignoreCache) {
            this.ignoreCache = ignoreCache;
            return this;
        }

        /**
         * Stores res as animationId rather than in placeholderRes, and sets animType to 1. This is
         * the only path by which the request copies animationId.
         */
        public ImageRequestBuilder setPlaceholderRes(int res) {
            this.animationId = res;
            this.animType = 1;
            return this;
        }

        /**
         * Width and height go to builderWidth and targetHeight, which become the request's public
         * targetWidth and targetHeight; the separate width and height fields are unaffected. A
         * null resizeEnabled throws NullPointerException on unboxing.
         */
        public ImageRequestBuilder setSize(Boolean resizeEnabled, int width, int height) {
            this.resizeEnabled = resizeEnabled;
            this.builderWidth = width;
            this.targetHeight = height;
            return this;
        }

    }

    /**
     * Single-method listener stored on the request and exposed to the engine through getCallback.
     */
    public interface DrawableCallback {
        void onResourceReady(Drawable drawable);
    }

}
