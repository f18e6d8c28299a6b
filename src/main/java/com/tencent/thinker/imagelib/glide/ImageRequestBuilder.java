/*
 * Narrows the return type of each fluent method inherited from the local RequestBuilder to
 * ImageRequestBuilder, so chained calls keep this type without casts at the call site. Every
 * method passes its arguments to the parent unchanged and casts what the parent returns. Each cast
 * succeeds only when the parent returns an ImageRequestBuilder. Copying goes through one path:
 * clone and ʻ both end in ʻ_13, which calls the parent's ʻ_13.
 */
package com.tencent.thinker.imagelib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.tencent.thinker.imagelib.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private, so code outside this package gets builders through
     * GlideRequestManager.as, which supplies all four arguments.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager,
                   Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Delegates to ʻ_13 instead of Object.clone, so the parent's own copy logic is used. The
     * throws clause only mirrors Object.clone's signature.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return ʻ_13();
    }

    /**
     * Like every override below, this passes the value on unchanged. No range check or default is
     * applied here, so the multiplier's limits are whatever the parent enforces.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> ʻ(boolean isCacheable) {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ(isCacheable);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> ʼ(boolean useAnimationPool) {
        return (ImageRequestBuilder<TranscodeType>) super.ʼ(useAnimationPool);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * ʻ(Drawable), ʻ(Transformation), ʻ(RequestListener) and ʻ(RequestBuilder) are chosen by
     * static argument type at compile time. A bare null argument to ʻ is therefore ambiguous and
     * will not compile without a cast.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> ʻ(Drawable errorDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ(errorDrawable);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> ʼ(Drawable fallbackDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.ʼ(fallbackDrawable);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> ʽ(boolean onlyRetrieveFromCache) {
        return (ImageRequestBuilder<TranscodeType>) super.ʽ(onlyRetrieveFromCache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * The type variable Y ties the value's type to the option's type at compile time, and both
     * reach the parent unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(
            Option<Y> option,
            Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public ImageRequestBuilder<TranscodeType> ʼ_2() {
        return (ImageRequestBuilder<TranscodeType>) super.ʼ_2();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public ImageRequestBuilder<TranscodeType> ʽ() {
        return (ImageRequestBuilder<TranscodeType>) super.ʽ();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public ImageRequestBuilder<TranscodeType> ʾ() {
        return (ImageRequestBuilder<TranscodeType>) super.ʾ();
    }

    /**
     * Forwards a Bitmap transformation. The overload below takes an explicit resource class so
     * that a transformation for any resource type Y can be passed.
     */
    public ImageRequestBuilder<TranscodeType> ʻ(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ(transformation);
    }

    @SuppressWarnings("unchecked")
    public <Y> ImageRequestBuilder<TranscodeType> ʻ(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ(resourceClass, transformation);
    }

    /**
     * Accepts any BaseRequestOptions, including plain ones. Unlike GlideRequestManager.ʻ, nothing
     * here converts them to ImageRequestOptions before passing them on.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(o);
    }


    /**
     * This is the shared copy path for clone and ʻ. The cast requires the parent's copy to be an
     * ImageRequestBuilder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder<TranscodeType> ʻ_13() {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ_13();
    }

    /**
     * Another entry point to the same copy: it and clone both return ʻ_13's result.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> ʻ() {
        return ʻ_13();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * 利用Request完成
     *
     * @param requestListener:回调方法
     */
    @Override
    public ImageRequestBuilder<TranscodeType> ʻ(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ(requestListener);
    }

    /**
     * Takes the same listener type as ʻ(RequestListener) and differs from it only in which parent
     * method it calls, so check the parent before swapping one for the other.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> ʼ(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.ʼ(requestListener);
    }


    /**
     * The parameter is the local RequestBuilder type, so a builder obtained from as can be passed
     * here as the thumbnail.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> ʻ(RequestBuilder<TranscodeType> thumbnail) {
        return (ImageRequestBuilder<TranscodeType>) super.ʻ(thumbnail);
    }

    /**
     * 将图片的Model转换成Request
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        // This is the fallback for models that match none of the typed overloads below. Overloads
        // are picked at compile time, so a String held in an Object variable lands here rather
        // than in load(String).
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri url) {
        return (ImageRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(File file) {
        return (ImageRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
        // An int argument is boxed and selects this overload over load(Object), because Integer is
        // the more specific type.
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
