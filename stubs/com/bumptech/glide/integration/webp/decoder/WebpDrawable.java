package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Glide WebP integration's animated drawable (the library is not served): the
 * type under which the image library registers its WebP frame transformation. No decoder of this
 * build produces one, so animated WebP images are decoded by Glide's own still-image path.
 */
public abstract class WebpDrawable extends Drawable implements Animatable {
}
