package com.tencent.thinker.imagelib.glide.sharpp.transcode;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawable;

/**
 * A transcoder class to convert from a {@link Resource} containing a {@link Drawable} to a
 * {@link Resource} containing a byte array using the given delegate
 * {@link ResourceTranscoder} between a {@link SharpDrawable} and
 * {@code byte[]}.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final ResourceTranscoder<SharpDrawable, byte[]> delegate;

  public DrawableBytesTranscoder(ResourceTranscoder<SharpDrawable, byte[]> delegate) {
    this.delegate = delegate;
  }

  /**
   * Unchecked cast through a wildcard; valid only because transcode checks that the wrapped value
   * is a SharpDrawable first.
   */
  private static Resource<SharpDrawable> toSharpResource(Resource<Drawable> resource) {
    return (Resource<SharpDrawable>) (Resource<?>) resource;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
    // Other drawable types yield null instead of an exception, so callers must expect a null
    // resource.
    if (toTranscode.get() instanceof SharpDrawable) {
      return delegate.transcode(toSharpResource(toTranscode), options);
    } else {
      // We can only transcode SharpDrawables.
      return null;
    }
  }
}
