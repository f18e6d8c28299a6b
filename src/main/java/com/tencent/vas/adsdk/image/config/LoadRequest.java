/*
 * Describes one image load as a set of public options that the nested Builder fills in and copies
 * into a LoadRequest. Calling into stores the target view, builds the request and calls start,
 * which passes it to the shared engine from GlobalConfig.getManager. The Builder reads
 * GlobalConfig.defaultEnabled and getContext reads GlobalConfig.appContext, so both get Java
 * defaults (false and null) unless GlobalConfig.init has already run.
 */
package com.tencent.vas.adsdk.image.config;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.load.Transformation;

import java.io.File;

/**
 * 配置项
 */
public class LoadRequest {
    public String tag;
    public float sizeMultiplier;
    public boolean isLocal;
    public boolean isCircle;
    public boolean fromDisk;
    public String cacheKey;
    public File cacheFile;
    public String url;
    public boolean keepRatio;
    public Drawable placeholder;
    public Animation animation;
    public Animator animator;
    public Listener listener;
    public float aspectRatio;
    public boolean skipMemory;
    public int priority;
    public String mimeType;
    public float thumbnailScale;
    public boolean hasPath;
    public String path;
    private int overrideWidth;
    private int overrideHeight;
    private Context context;
    public int transformType;
    public int transformValue;
    public boolean diskCache;
    public boolean isGif;
    public int placeholderResId;
    public int errorRes;
    public int errorColor;
    public int placeholderColor;
    public int retryCount;
    public float scale;
    public boolean useMemoryCache;
    public Transformation transformation;
    public int fallbackRes;

    public boolean keepAspect;

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;

    public int memoryLevel;
    public boolean diskLevel;

    public View target;
    public boolean borderWidth;

    public int sampleSize;
    public int borderColor;

    public int loadOrder;
    public int rotation;
    public int cropType;

    /**
     * Copies the builder's fields one at a time when the request is made, so later changes to
     * primitive builder fields do not reach this request; object fields such as placeholder,
     * listener and target are shared references, not copies.
     */
    public LoadRequest(Builder builder) {
        this.url = builder.url;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.tag = builder.tag;
        this.cacheFile = builder.cacheFile;
        this.placeholderResId = builder.placeholderResId;
        this.cacheKey = builder.cacheKey;
        this.mimeType = builder.mimeType;
        this.path = builder.path;
        this.isLocal = builder.defaultCache;
        this.target = builder.target;
        this.overrideWidth = builder.errorRes;
        this.overrideHeight = builder.fallbackRes;
        this.errorRes = builder.rotation;
        this.fallbackRes = builder.priority;
        this.transformType = builder.transformType;
        // transformValue is copied only when setTransform has set transformType to 1; for example,
        // setTransform(8) gives type 1 and value 8, while assigning transformValue directly and
        // leaving the type at 0 leaves this field at 0.
        if(transformType == 1) {
            this.transformValue = builder.transformValue;
        }
        this.priority = builder.maxSize;
        this.transformation = builder.transformation;
        this.sampleSize = builder.retryCount;
        this.rotation = builder.loadOrder;
        this.animator = builder.animator;
        this.animation = builder.animation;
        this.placeholderColor = builder.errorColor;
        this.keepRatio = builder.skipMemory;
        this.hasPath = builder.hasPath;
        this.aspectRatio = builder.thumbnailScale;
        this.isCircle = builder.keepRatio;
        this.fromDisk = builder.isCircle;
        this.scale = builder.aspectRatio;
        this.skipMemory = builder.cacheable;
        this.flagA = builder.borderEnabled;
        this.flagB = builder.cacheable;
        this.flagC = builder.useMemoryCache;
        this.flagD = builder.keepAspect;
        this.flagE = builder.retainFlag;
        this.thumbnailScale = builder.scale;
        this.memoryLevel = builder.cropType;
        this.diskLevel = builder.centerCrop;
        this.borderWidth = builder.diskCache;
        this.borderColor = builder.borderWidth;
        this.keepAspect = builder.fromDisk;
        this.listener = builder.listener;
        this.isGif = builder.isGif;
        this.retryCount = builder.transformSize;
        this.loadOrder = builder.borderColor;
        this.useMemoryCache = builder.fitCenter;
        this.errorColor = builder.overrideHeight;
        this.cropType = builder.overrideWidth;
        this.placeholder = builder.placeholder;
    }

    /**
     * Caches GlobalConfig.appContext on the first call, so the result is null if init has not run
     * yet, and a later init does not change a value that is already cached.
     */
    public Context getContext() {
        if(context == null) {
            context = GlobalConfig.appContext;
        }
        return context;
    }
    /**
     * Each call passes this same object to the engine's load, so calling start twice submits it
     * twice; if GlobalConfig.getManager has not been called before, it creates the engine at this
     * point.
     */
    public void start() {
        GlobalConfig.getManager().load(this);
    }

    /**
     * Holds mutable public settings. Only a few have setters, which all return this for chaining;
     * the rest are assigned directly before into is called.
     */
    public static class Builder {

        //信息
        public String url;
        private Context context;
        public String tag;

        //配置
        public boolean cacheable;
        /**
         * Evaluated once when the Builder is constructed, so it captures
         * GlobalConfig.defaultEnabled at that moment; a later init does not update builders that
         * already exist.
         */
        public boolean defaultCache = GlobalConfig.defaultEnabled;
        public boolean fitCenter;
        public boolean centerCrop;
        public Drawable placeholder;
        public int placeholderResId;
        public boolean isCircle;
        public boolean keepRatio;
        public Listener listener;
        public boolean borderEnabled;
        public boolean isGif;
        public int overrideHeight;
        public int overrideWidth;
        public boolean useMemoryCache;
        public int transformType;
        public int transformValue;
        public Transformation transformation;
        public int transformSize;
        public int errorRes;
        public int retryCount;
        public int fallbackRes;
        public float scale;
        public File cacheFile;
        public String cacheKey;
        public String mimeType;
        public int errorColor = 0;
        public boolean hasPath;
        public String path;
        public int cropType;
        public int borderWidth;
        public int borderColor;

        // View
        public View target;

        // Animations
        public Animation animation;
        public Animator animator;

        public int rotation;
        public int priority;
        public int maxSize;
        public int loadOrder;
        public boolean skipMemory;
        public boolean diskCache;
        public float sizeMultiplier;
        public boolean keepAspect;
        public float aspectRatio;
        public float thumbnailScale;
        public boolean retainFlag;

        public boolean fromDisk;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Setting transformType to 1 is what makes the LoadRequest constructor copy
         * transformValue; the value alone is ignored.
         */
        public Builder setTransform(int f) {
            this.transformValue = f;
            this.transformType = 1;
            return this;
        }
        public Builder setPlaceholder(Drawable drawable) {
            this.placeholder = drawable;
            return this;
        }
        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
        /**
         * The argument is a boxed Boolean and is unboxed on assignment, so passing null throws
         * NullPointerException.
         */
        public Builder setCacheable(Boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        /**
         * Takes height before width. fitCenter is unboxed like in setCacheable, so a null Boolean
         * throws NullPointerException.
         */
        public Builder setOverrideSize(Boolean fitCenter,int overrideHeight, int overrideWidth) {
            this.fitCenter = fitCenter;
            this.overrideHeight = overrideHeight;
            this.overrideWidth = overrideWidth;
            return this;
        }

        /**
         * The check is a case-sensitive substring match anywhere in s, so "a/b.gif" sets isGif but
         * "a/b.GIF" does not. The flag is never reset, so it stays true if a later setUrl call
         * passes a URL without "gif". If s is null, contains throws NullPointerException.
         */
        public Builder setUrl(String s) {
            this.url = s;
            if(s.contains("gif")) {
                this.isGif = true;
            }
            return this;
        }


        /**
         * Ends the chain because it returns void. The builder stays usable, so calling into again
         * starts a second request with the same settings and the new target.
         */
        public void into(View target) {
            this.target = target;
            new LoadRequest(this).start();
        }
    }


    /**
     * The engine receives this callback through the request's listener field and delivers the
     * loaded Drawable to it.
     */
    public interface Listener {
        void onResourceReady(Drawable drawable);
    }
}
