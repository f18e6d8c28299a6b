/*
 * Final subclass of the local RequestOptions whose setters and copy methods return
 * ImageRequestOptions, so option chains keep this type. Each method passes its arguments to the
 * parent unchanged and casts the result. Because the class is final, every cast requires the
 * parent to return exactly this class. GlideRequestManager.ʻ turns other options into an instance
 * of this class through apply before passing them upward.
 */
package com.tencent.thinker.imagelib.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.tencent.thinker.imagelib.glide.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Delegates to ʻ, the copy method below, instead of using Object.clone's field-by-field copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return ʻ();
    }

    /**
     * The multiplier is forwarded as given, with no range check here.
     */
    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions ʻ(boolean isCacheable) {
        return (ImageRequestOptions) super.ʻ(isCacheable);
    }

    @Override
    public ImageRequestOptions ʼ(boolean useAnimationPool) {
        return (ImageRequestOptions) super.ʼ(useAnimationPool);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public ImageRequestOptions ʻ(Drawable errorDrawable) {
        return (ImageRequestOptions) super.ʻ(errorDrawable);
    }

    @Override
    public ImageRequestOptions ʼ(Drawable fallbackDrawable) {
        return (ImageRequestOptions) super.ʼ(fallbackDrawable);
    }

    @Override
    public ImageRequestOptions ʽ(boolean onlyRetrieveFromCache) {
        return (ImageRequestOptions) super.ʽ(onlyRetrieveFromCache);
    }

    /**
     * Width and height reach the parent unchanged, with no validation at this level.
     */
    @Override
    public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestOptions signature(Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    /**
     * Used by clone. Its cast holds only if the parent's copy keeps this runtime class.
     */
    @Override
    public ImageRequestOptions ʻ() {
        return (ImageRequestOptions) super.ʻ();
    }

    /**
     * The type variable Y forces the value to match the option's type at compile time.
     */
    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }


    @Override
    public ImageRequestOptions decode(Class<?> decodeClass) {
        return (ImageRequestOptions) super.decode(decodeClass);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions ʼ_2() {
        return (ImageRequestOptions) super.ʼ_2();
    }

    @Override
    public ImageRequestOptions ʽ() {
        return (ImageRequestOptions) super.ʽ();
    }

    @Override
    public ImageRequestOptions ʾ() {
        return (ImageRequestOptions) super.ʾ();
    }


    @Override
    public ImageRequestOptions ʻ(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.ʻ(transformation);
    }


    @Override
    public <Y> ImageRequestOptions ʻ(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestOptions) super.ʻ(resourceClass, transformation);
    }

    /**
     * Merges o into this instance through the parent. GlideRequestManager.ʻ calls it on a new
     * ImageRequestOptions to convert other option types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> o) {
        return (ImageRequestOptions) super.apply(o);
    }

    /**
     * ʿ and ˆ are no-argument forwards like ʽ and ʾ above, and only narrow the return type.
     */
    @Override
    public ImageRequestOptions ʿ() {
        return (ImageRequestOptions) super.ʿ();
    }

    @Override
    public ImageRequestOptions ˆ() {
        return (ImageRequestOptions) super.ˆ();
    }


}
