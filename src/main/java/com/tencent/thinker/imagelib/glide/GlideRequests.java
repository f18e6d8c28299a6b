/*
 * Subclass of the request manager g that hands out GlideRequest builders and passes every options
 * object to the superclass as an ImageLibRequestOptions. ʻ(Class) builds the GlideRequest itself.
 * The four no-argument typed methods cast the superclass result to GlideRequest of Bitmap,
 * Drawable, File or c_2.
 */
package com.tencent.thinker.imagelib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.b.m;

import java.io.File;

/**
 * Request manager that hands out {@link GlideRequest} builders.
 */
public class GlideRequests extends com.bumptech.glide.g {
  public GlideRequests(com.bumptech.glide.c_2 glide, com.bumptech.glide.b.h lifecycle,
      m treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Options that are not already {@link ImageLibRequestOptions} are wrapped into one.
   */
  @Override
  protected void ʻ(com.bumptech.glide.request.g options) {
    // Options that are already ImageLibRequestOptions go through unchanged. Any others are passed
    // to the ʻ method of a fresh ImageLibRequestOptions, and that result is stored instead.
    super.ʻ(
        options instanceof ImageLibRequestOptions
            ? options : new ImageLibRequestOptions().ʻ(options));
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> ʻ(Class<ResourceType> resourceClass)
  {
    // ʻ_6 and ʻ_10 are fields inherited from the superclass. Together with this manager, they
    // become the GlideRequest constructor's arguments.
    return new GlideRequest<>(ʻ_6, this, resourceClass, ʻ_10);
  }

  @Override
  public GlideRequest<Bitmap> ʻ() {
    return (GlideRequest<Bitmap>) super.ʻ();
  }

  @Override
  public GlideRequest<Drawable> ʽ() {
    return (GlideRequest<Drawable>) super.ʽ();
  }

  @Override
  public GlideRequest<File> ʾ() {
    return (GlideRequest<File>) super.ʾ();
  }

  @Override
  public GlideRequest<com.bumptech.glide.load.resource.d.c_2> ʼ() {
    return (GlideRequest<com.bumptech.glide.load.resource.d.c_2>) super.ʼ();
  }
}
