/*
 * Subclass of the builder f that overrides its builder methods to call the superclass method of
 * the same name and cast the result back to GlideRequest<TranscodeType>, so a chain of calls keeps
 * this type. The no-argument overrides ʻ_6, ʻ, ʼ, ʽ and ʾ hand off to the public methods
 * cloneBase, cloneLocked, cloneSnapshot and cloneAsLoaded, and those in turn call the superclass's
 * no-argument versions. Instances come from GlideRequests.ʻ(Class), which passes its own glide
 * handle and context.
 */
package com.tencent.thinker.imagelib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.f;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;

import java.io.File;

/**
 * Request builder whose chained calls keep returning {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends f<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package builds one. It passes every argument straight
     * to the superclass constructor.
     */
    GlideRequest(com.bumptech.glide.c_2 glide, com.bumptech.glide.g requestManager,
            Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns cloneBase(), so clone() and ʻ_6() give the same result. The throws clause only
        // matches Object.clone, because cloneBase declares no checked exception.
        return this.cloneBase();
    }

    @Override
    public f ʻ_6() {
        return this.cloneBase();
    }

    /**
     * The four no-argument overrides declared to return a_2 add no logic. Each forwards to a
     * public method typed as GlideRequest, so callers that hold this class can use the typed
     * version directly.
     */
    @Override
    public a_2 ʻ() {
        return this.cloneBase();
    }

    @Override
    public a_2 ʼ() {
        return this.cloneLocked();
    }

    @Override
    public a_2 ʽ() {
        return this.cloneSnapshot();
    }

    @Override
    public a_2 ʾ() {
        return this.cloneAsLoaded();
    }

    /**
     * Calls super.ʻ_6() and not this.ʻ_6(). The override of ʻ_6 calls back into cloneBase, so
     * using it here would recurse without end.
     */
    public GlideRequest<TranscodeType> cloneBase() {
        return (GlideRequest<TranscodeType>) super.ʻ_6();
    }

    /**
     * Every builder override below follows the same pattern: pass the same arguments to the
     * superclass method and apply an unchecked cast of the result to GlideRequest<TranscodeType>.
     * The cast is the only thing the override adds.
     */
    @Override
    public GlideRequest<TranscodeType> ʻ(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.ʻ(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(com.bumptech.glide.load.c_2 signature) {
        return (GlideRequest<TranscodeType>) super.ʻ(signature);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ_2(int width, int height) {
        return (GlideRequest<TranscodeType>) super.ʻ_2(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.ʻ(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(Uri uri) {
        return (GlideRequest<TranscodeType>) super.ʻ(uri);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(Priority priority) {
        return (GlideRequest<TranscodeType>) super.ʻ(priority);
    }

    public GlideRequest<TranscodeType> ʻ(
            f<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.ʻ(requestBuilder);
    }

    public GlideRequest<TranscodeType> ʻ(
            com.bumptech.glide.h<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.ʻ(transitionOptions);
    }

    /**
     * Y ties the type of value to the type parameter of option, so a mismatched pair is rejected
     * at compile time.
     */
    public <Y> GlideRequest<TranscodeType> ʻ(e<Y> option,
            Y value) {
        return (GlideRequest<TranscodeType>) super.ʻ(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(com.bumptech.glide.load.engine.h strategy) {
        return (GlideRequest<TranscodeType>) super.ʻ(strategy);
    }

    public GlideRequest<TranscodeType> ʻ(com.bumptech.glide.load.i<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.ʻ(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(
            DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.ʻ(strategy);
    }

    public GlideRequest<TranscodeType> ʻ(a_2<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.ʻ(requestOptions);
    }

    public GlideRequest<TranscodeType> ʻ(
            com.bumptech.glide.request.f<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.ʻ(requestListener);
    }

    /**
     * ʼ takes the same listener type as ʻ above. The two differ only in which superclass method
     * they reach.
     */
    public GlideRequest<TranscodeType> ʼ(
            com.bumptech.glide.request.f<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.ʼ(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(File file) {
        return (GlideRequest<TranscodeType>) super.ʻ(file);
    }

    public GlideRequest<TranscodeType> ʻ(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.ʻ(resourceClass);
    }

    /**
     * Y links resourceClass to the transformation's type parameter, so the transformation must
     * match the resource type it is given for.
     */
    public <Y> GlideRequest<TranscodeType> ʻ(Class<Y> resourceClass,
            com.bumptech.glide.load.i<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.ʻ(resourceClass, transformation);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.ʻ(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(Object model) {
        return (GlideRequest<TranscodeType>) super.ʻ(model);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(String string) {
        return (GlideRequest<TranscodeType>) super.ʻ(string);
    }

    @Override
    public GlideRequest<TranscodeType> ʻ(boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.ʻ(onlyRetrieveFromCache);
    }

    @Override
    public GlideRequest<TranscodeType> ʼ(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.ʼ(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> ʼ(boolean doNotTransform) {
        return (GlideRequest<TranscodeType>) super.ʼ(doNotTransform);
    }

    @Override
    public GlideRequest<TranscodeType> ʽ(boolean dontAnimate) {
        return (GlideRequest<TranscodeType>) super.ʽ(dontAnimate);
    }

    /**
     * Like cloneBase, this reaches super.ʼ() directly, because this class's ʼ() override forwards
     * here and calling it would loop.
     */
    public GlideRequest<TranscodeType> cloneLocked() {
        return (GlideRequest<TranscodeType>) super.ʼ();
    }

    public GlideRequest<TranscodeType> cloneSnapshot() {
        return (GlideRequest<TranscodeType>) super.ʽ();
    }

    public GlideRequest<TranscodeType> cloneAsLoaded() {
        return (GlideRequest<TranscodeType>) super.ʾ();
    }
}
