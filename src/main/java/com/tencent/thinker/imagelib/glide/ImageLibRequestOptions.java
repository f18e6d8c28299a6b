/*
 * Subclass of Glide's RequestOptions that overrides the chainable option setters to return
 * ImageLibRequestOptions, so callers keep the subtype through a chain without casting. Each
 * override only calls the superclass method with the same arguments and casts the result; none
 * adds state or logic. clone() hands back the result of ʻ().
 */
package com.tencent.thinker.imagelib.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.c_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLibRequestOptions extends RequestOptions implements Cloneable {
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Declares CloneNotSupportedException to match Object.clone, but the body calls ʻ() rather
		// than Object.clone.
		return ʻ();
	}

	@Override
	public ImageLibRequestOptions ʻ() {
		// This cast and each one below succeed only when the superclass returns an instance of
		// this class; otherwise they throw ClassCastException.
		return (ImageLibRequestOptions) super.ʻ();
	}

	@Override
	public ImageLibRequestOptions sizeMultiplier(float sizeMultiplier) {
		return (ImageLibRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public ImageLibRequestOptions override(int width, int height) {
		return (ImageLibRequestOptions) super.override(width, height);
	}

	@Override
	public ImageLibRequestOptions ʻ(Drawable drawable) {
		return (ImageLibRequestOptions) super.ʻ(drawable);
	}

	@Override
	public ImageLibRequestOptions priority(Priority priority) {
		return (ImageLibRequestOptions) super.priority(priority);
	}

	@Override
	public ImageLibRequestOptions ʻ(c_2 key) {
		return (ImageLibRequestOptions) super.ʻ(key);
	}

	@Override
	public <Y> ImageLibRequestOptions set(Option<Y> option, Y value) {
		// The type parameter Y ties value to the option's type at compile time.
		return (ImageLibRequestOptions) super.set(option, value);
	}

	@Override
	public ImageLibRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (ImageLibRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public ImageLibRequestOptions ʻ(Transformation<Bitmap> transformation) {
		return (ImageLibRequestOptions) super.ʻ(transformation);
	}

	@Override
	public ImageLibRequestOptions downsample(DownsampleStrategy strategy) {
		return (ImageLibRequestOptions) super.downsample(strategy);
	}

	@Override
	public ImageLibRequestOptions apply(BaseRequestOptions<?> options) {
		// The superclass merges the other options into this one; the cast keeps the subtype for
		// further chaining.
		return (ImageLibRequestOptions) super.apply(options);
	}

	@Override
	public ImageLibRequestOptions decode(Class<?> resourceClass) {
		return (ImageLibRequestOptions) super.decode(resourceClass);
	}

	@Override
	public <Y> ImageLibRequestOptions ʻ(Class<Y> resourceClass, Transformation<Y> transformation) {
		return (ImageLibRequestOptions) super.ʻ(resourceClass, transformation);
	}

	@Override
	public ImageLibRequestOptions ʻ(boolean useLegacy) {
		return (ImageLibRequestOptions) super.ʻ(useLegacy);
	}

	@Override
	public ImageLibRequestOptions ʼ() {
		return (ImageLibRequestOptions) super.ʼ();
	}

	@Override
	public ImageLibRequestOptions ʼ(Drawable errorDrawable) {
		return (ImageLibRequestOptions) super.ʼ(errorDrawable);
	}

	@Override
	public ImageLibRequestOptions ʼ(boolean isTransformationRequired) {
		return (ImageLibRequestOptions) super.ʼ(isTransformationRequired);
	}

	@Override
	public ImageLibRequestOptions ʽ() {
		return (ImageLibRequestOptions) super.ʽ();
	}

	@Override
	public ImageLibRequestOptions ʽ(boolean isMemoryCacheable) {
		return (ImageLibRequestOptions) super.ʽ(isMemoryCacheable);
	}

	@Override
	public ImageLibRequestOptions ʾ() {
		return (ImageLibRequestOptions) super.ʾ();
	}

	@Override
	public ImageLibRequestOptions ʿ() {
		return (ImageLibRequestOptions) super.ʿ();
	}

	@Override
	public ImageLibRequestOptions ˆ() {
		return (ImageLibRequestOptions) super.ˆ();
	}
}
