/*
 * Abstract holder for the option state of one image request, with its defaults: caching,
 * placeholder and error images, fade, priority, rounding, transforms, listeners and the Glide
 * objects used to run it. It declares only fields; subclasses fill and read them.
 */
package com.tencent.thinker.imagelib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class ImageRequestOptions implements ImageRequest {
    public static String defaultTag = "0";
    public boolean cacheable = true;
    protected ImageRequestBuilder builder;
    protected int errorId;
    protected Drawable errorDrawable;
    protected boolean fadeIn;
    protected FaceDimen faceDimen;
    protected int placeholderId;
    protected Drawable placeholder;
    protected Priority priority = Priority.MEDIUM;
    protected Context context;
    protected float thumbnailMultiplier = 1F;
    /**
     * Each options object gets its own RoundingParams, starting with zero radii and with border
     * color and width at -1.
     */
    public RoundingParams roundParams = new RoundingParams();
    protected ImageView target;
    protected boolean diskCacheEnabled = true;
    protected int fadeDuration = 250;
    protected boolean memoryCacheEnabled = true;
    /**
     * Starts null rather than empty, so code adding a listener must create the list first.
     */
    public ArrayList<ImageLoadListener2> listeners;
    protected com.tencent.thinker.imagelib.glide.ProgressDispatcherRegistry glideConfig;
    public com.tencent.thinker.imagelib.glide.ModelLoadRequest glideRequest;
    public com.tencent.thinker.imagelib.glide.request.RequestContext glideOptions;
    public int overrideSize = -1;
    protected boolean skipMemoryCache = false;
    protected boolean circle = false;
    protected boolean dontAnimate = true;
    protected boolean blurred = false;
    protected boolean grayscale = false;
    protected boolean hasError = false;
}
