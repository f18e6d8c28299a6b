/*
 * Runs a bitmap Transformation on a SharpDrawable's first frame and stores the wrapped
 * transformation, its result and the target size in the drawable through setFrameTransformation.
 * transform returns the given resource on every path, so the drawable is changed in place. equals,
 * hashCode and the disk cache key all defer to the wrapped transformation, so wrappers of equal
 * transformations compare and cache alike.
 */
package com.tencent.thinker.imagelib.glide.sharpp.drawable;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to a {@link SharpDrawable}: to its first frame now, and to each
 * later frame as it is shown.
 */
public class SharpDrawableTransformation implements Transformation<SharpDrawable> {
    private final Transformation<Bitmap> wrapped;

    public SharpDrawableTransformation(Transformation<Bitmap> wrapped) {
        if (wrapped == null) {
            throw new NullPointerException("wrapped transformation");
        }
        this.wrapped = wrapped;
    }

    @Override
    public Resource<SharpDrawable> transform(Context context, Resource<SharpDrawable> resource,
                                             int outWidth, int outHeight) {
        SharpDrawable drawable = resource.get();
        Bitmap firstFrame = drawable.getFirstFrame();
        // With no first frame there is nothing to transform, and the resource is returned as is.
        if (firstFrame == null) {
            return resource;
        }
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
        // The frame wrapper is recycled only when the transformation returned a new resource;
        // otherwise its bitmap is the result.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        drawable.setFrameTransformation(wrapped, transformed.get(), outWidth, outHeight);
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SharpDrawableTransformation
                && wrapped.equals(((SharpDrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }
}
