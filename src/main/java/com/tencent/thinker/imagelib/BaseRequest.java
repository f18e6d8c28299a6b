/*
 * Abstract base that keeps the per-request state behind ImageRequest, each item with its default:
 * target view, context, listeners, placeholder and error images, rounding, face dimensions,
 * caching flags, priority, and retry and fade settings. It declares no methods, so concrete
 * requests read and write these protected fields directly.
 */
package com.tencent.thinker.imagelib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.thinker.imagelib.glide.options.LoadContext;
import com.tencent.thinker.imagelib.glide.ModelRequest;
import com.tencent.thinker.imagelib.glide.ProgressDispatcherRegistry;

import java.util.ArrayList;

public abstract class BaseRequest implements ImageRequest {

    protected ImageView target;
    protected Context context;
    protected RequestBuilder parent;

    protected ArrayList<LoadListener> listeners;

    protected int placeholderResId;
    protected Drawable placeholderDrawable;
    protected Drawable errorDrawable;
    /**
     * Thumbnail multiplier relatively to the resolution of original image.
     */
    protected float thumbnailMultiplier = 1f;

    /**
     * Set when the object is built, so each request starts with its own non-null RoundingParams.
     */
    protected RoundingParams roundingParams = new RoundingParams();
    protected FaceDimen faceDimen;

    /**
     * Both cache-enabled flags start true and the cache-restricting flags below start false; a new
     * request keeps these until they are changed.
     */
    protected boolean isCacheEnabled = true;
    protected boolean isMemoryCacheEnabled = true;
    protected Priority priority = Priority.MEDIUM;
    protected boolean useAnimation;
    protected LoadContext requestManager;
    protected ProgressDispatcherRegistry transformation;
    protected ModelRequest transcoder;
    protected boolean isDither = true;
    protected boolean isOnlyRetrieveFromCache = false;
    protected boolean isSkipCache = false;
    protected boolean isAnimated = true;
    protected boolean isNoPlaceholder = false;
    protected boolean isGrayscale = false;
    protected int maxRetries = -1;
    protected boolean isRetryOnFail = false;

    protected int overrideWidth;

    protected int fadeDuration = 250;

    public static String DEFAULT_TAG = "0";

}
