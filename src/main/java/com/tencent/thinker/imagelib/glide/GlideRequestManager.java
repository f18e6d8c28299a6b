/*
 * Makes the request manager hand out ImageRequestBuilder instances and pass only
 * ImageRequestOptions to its parent. The as method creates the builder itself, and the other typed
 * builder methods call the parent and cast its result.
 */
package com.tencent.thinker.imagelib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.tencent.thinker.imagelib.glide.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager( Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options that are already ImageRequestOptions go to the parent unchanged. Any other options
     * are first copied onto a fresh ImageRequestOptions through apply, so the parent only ever
     * receives that subclass.
     */
    @Override
    protected void ʻ(RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.ʻ(options);
        } else {
            super.ʻ(new ImageRequestOptions().apply(options));
        }
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the subclass directly and passes the parent's ʻ_6 and ʻ_10 fields through, so
        // each builder returned here is an ImageRequestBuilder.
        return new ImageRequestBuilder<>(ʻ_6, this, resourceClass, ʻ_10);
    }

    @Override
    public ImageRequestBuilder<Bitmap> ʻ_2() {
        // This cast, and the three below, succeeds only if the parent's method builds its result
        // as an ImageRequestBuilder, for example through the overridden as above.
        return (ImageRequestBuilder<Bitmap>) super.ʻ_2();
    }

    @Override
    public ImageRequestBuilder<GifDrawable> ʼ_2() {
        return (ImageRequestBuilder<GifDrawable>) super.ʼ_2();
    }

    @Override
    public ImageRequestBuilder<Drawable> ʽ_2() {
        return (ImageRequestBuilder<Drawable>) super.ʽ_2();
    }

    @Override
    public ImageRequestBuilder<File> ʾ_2() {
        return (ImageRequestBuilder<File>) super.ʾ_2();
    }

}
