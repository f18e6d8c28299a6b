/*
 * Self-typed builder interface in which each setter returns T, the implementing type, so calls
 * chain without casts; ImageRequest binds T to itself. Most methods record one option, copyFrom
 * takes over another builder's settings, and release and recycle return void, so they end a chain.
 */
package com.tencent.thinker.imagelib;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public interface RequestBuilder<T extends RequestBuilder> {
    T setScaleType(final ScaleType scaleType);

    T setFaceDimen(final FaceDimen faceDimen);

    /**
     * The builder's short names for setScaleType and setFaceDimen (ImageRequestBuilder's), which
     * requests typed as this interface are also called by.
     */
    T scaleType(ScaleType scaleType);

    T faceDimen(FaceDimen faceDimen);

    T setFile(final File file);

    T setSize(int widthPx, int heightPx);

    T setUri(final Uri uri);

    T setUrl(final String url);

    T setOnlyRetrieveFromCache(boolean isOnly);

    T setPlaceholderDrawable(Drawable drawable);

    T setBorder(final int borderColor, final float borderWidth);

    T setRadius(final float radius);

    /**
     * Corners are given clockwise from top-left, so the third argument is bottom-right, not
     * bottom-left.
     */
    T setRadii(final float topLeft, final float topRight, final float bottomRight,
               final float bottomLeft);

    T setPlaceholder(final int id);

    /**
     * ImageRequest.apply routes here only when its argument is a RequestBuilder.
     */
    T copyFrom(RequestBuilder builder);

    T setUseCache(boolean isCacheEnabled);

    T clearCache();

    T setPriority(final Priority priority);

    T setResourceId(final Integer resourceId);

    T addListener(final LoadListener listener);

    T setThumbnail(final float sizeMultiplier);

    T setRoundingParams(final RoundingParams roundingParams);

    T setErrorResource(final int id);

    T setErrorDrawable(Drawable drawable);

    T setDither(boolean isDither);

    T setDiskCacheStrategy(final DiskCacheStrategy diskCacheStrategy);

    T setFadeDuration(final int duration);

    T setCrossFade(final boolean doCrossFade);

    T setPreload(final boolean preload);

    T setDownSampleStrategy(final DownSampleStrategy strategy);

    T setSkipMemoryCache(final boolean isSkip);

    T setAnimated(final boolean isAnimated);

    void release();

    void recycle();

    T setGrayscale(final boolean isGrayscale);

    T setRetryOnFail(final boolean isRetryOnFail);

    T reset();
}
