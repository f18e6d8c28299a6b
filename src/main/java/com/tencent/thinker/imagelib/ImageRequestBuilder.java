package com.tencent.thinker.imagelib;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * T is the builder's own type, so every setter returns the concrete builder for chaining. release
 * and recycle return void, so they must come last in a chain.
 */
public interface ImageRequestBuilder<T extends ImageRequestBuilder> {

    T reset();

    T load(Uri uri);

    T url(String url);

    T resourceId(Integer resourceId);

    T autoClone(boolean isClone);

    T maxSize(int maxSize);

    T faceDimen(FaceDimen face);

    T centerCrop();

    T asCircle(boolean asCircle);

    T fitCenter(boolean fitCenter);

    T cacheable(boolean cacheable);

    T thumbnail(float sizeMultiplier);

    T fadeDuration(int duration);

    T border(int color, float width);

    T corners(float topLeft, float topRight, float bottomRight, float bottomLeft);

    T roundParams(RoundingParams params);

    T errorDrawable(Drawable errorDrawable);

    T priority(Priority priority);

    T diskCacheStrategy(DiskCacheStrategy strategy);

    T apply(ImageRequestBuilder options);

    /**
     * Applies a ready-made placeholder, such as the rounded drawables of the list's thumbnail
     * options: it shows until the image is loaded.
     */
    T apply(Drawable placeholder);

    T listener(ImageLoadListener2 listener);

    T file(File file);

    /**
     * The image is a file of this device: the disk cache keeps no second copy of it.
     */
    default T asLocalFile() {
        return diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    T placeholder(int resId);

    T flip(boolean flip);

    T scaleType(ScaleType scaleType);

    /**
     * The request's own names for scaleType and faceDimen (RequestBuilder's), which builders
     * typed as this interface are also called by.
     */
    T setScaleType(ScaleType scaleType);

    T setFaceDimen(FaceDimen faceDimen);

    T error(Drawable drawable);

    T dontAnimate(boolean animate);

    T skipMemoryCache(boolean enable);

    T grayscale(boolean grayscale);

    T blur(boolean blur);

    T scale(float scale);

    T override(int width, int height);

    /**
     * Returns nothing, so it ends a call chain.
     */
    void release();

    T downsample(DownSampleStrategy strategy);

    void recycle();
}
