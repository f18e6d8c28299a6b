/*
 * An ImageView that carries its own ImageRequest. The request is configured from XML attributes at
 * inflation and afterwards through builder calls forwarded to it. Construction creates the request
 * through ThreadPoolManager. readAttributes then maps the placeholder, error image, scale types,
 * aspect ratio and rounding options onto it. The builder-interface overrides forward to the
 * request and return the view, while the set* methods return the request itself. onMeasure
 * reshapes the size through AspectRatioMeasurer using the stored ratio, and onDraw overlays the
 * public text field.
 */
package com.tencent.thinker.imagelib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.R;

import java.io.File;

public class ImageLoaderView extends ImageView implements ImageRequestBuilder<ImageRequestBuilder> {

    /**
     * Static, so every ImageLoaderView shares this paint, and a change to it alters the text on
     * all of them.
     */
    private static TextPaint textPaint = new TextPaint();
    /**
     * Reused holder so a measure pass allocates nothing. It is only touched on the UI thread
     * inside onMeasure.
     */
    private final AspectRatioMeasurer.MeasuredSize measureSize = new AspectRatioMeasurer.MeasuredSize();

    // config
    private ImageRequest loaderOption;
    /**
     * 0 unless set by raAspectRatio or setAspectRatio(); passed to AspectRatioMeasurer on every measure
     * pass.
     */
    private float aspectRatio = 0f;

    static {
        textPaint.setColor(Color.WHITE);
        // TextPaint.setTextSize takes raw pixels, so the overlay text is 30px on every screen
        // density.
        textPaint.setTextSize(30);
    }

    /**
     * Each constructor calls init after super, so loaderOption is set before any later call on the
     * view.
     */
    public ImageLoaderView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // not supported for version < 21
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Maps the XML enum's integer to ScaleType by ordinal, so the attribute's enum values must
     * follow the order of ScaleType.values(). For example, 2 gives values()[2]. A missing or
     * negative value returns def, and a value past the last constant throws
     * ArrayIndexOutOfBoundsException.
     */
    private static com.tencent.thinker.imagelib.ScaleType readScaleType(TypedArray ta, int index,
            com.tencent.thinker.imagelib.ScaleType def) {
        int resource = ta.getInt(index, -1);
        if (resource >= 0) {
            return com.tencent.thinker.imagelib.ScaleType.values()[resource];
        }
        return def;
    }

    private void init(Context context, AttributeSet attrs) {
        // The request must exist first, because readAttributes writes straight into it.
        loaderOption = com.tencent.thinker.imagelib.ThreadPoolManager.getInstance().createImageLoader(context);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // Defaults used when an attribute is absent: all four corners rounded, no border, no error
        // image, and -1 meaning no placeholder.
        boolean asCircle = false;
        float radius = 0;
        float borderWidth = 0;
        int borderColor = 0;
        boolean roundTopLeft = true;
        boolean roundTopRight = true;
        boolean roundBottomLeft = true;
        boolean roundBottomRight = true;
        int errorImageId = 0;
        int centerInside = -1;
        // The value from ra_error_scale_type lands in placeholderScaleType and becomes the
        // ImageView's own scale type. The value from siActualImageScaleType lands in
        // errorScaleType and becomes the request's scale type.
        com.tencent.thinker.imagelib.ScaleType placeholderScaleType = com.tencent.thinker.imagelib.ScaleType.CENTER_INSIDE;
        com.tencent.thinker.imagelib.ScaleType errorScaleType = com.tencent.thinker.imagelib.ScaleType.CENTER_CROP;

        Resources resources = context.getResources();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageLoaderView);
            try {
                // getIndexCount and getIndex visit only the attributes actually present, so every
                // absent one keeps its default above.
                for (int i = 0, len = typedArray.getIndexCount(); i < len; i++) {
                    int index = typedArray.getIndex(i);
                    if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_siActualImageScaleType) {
                        // retrieve scaleType
                        errorScaleType = readScaleType(typedArray,
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_siActualImageScaleType, errorScaleType);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_siErrorImage) {
                        // retrieve error image
                        errorImageId = typedArray.getResourceId(com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_siErrorImage, errorImageId);

                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_siPlaceholderResourceId) {
                        // retrieve placeholderImage
                        centerInside =
                                typedArray.getInt(com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_siPlaceholderResourceId, centerInside);

                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_raAspectRatio) {
                        // This local shadows the field. setAspectRatio stores it for the next
                        // measure pass.
                        float aspectRatio = typedArray.getFloat(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_raAspectRatio, 0f);
                        setAspectRatio(aspectRatio);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_ra_error_scale_type) {
                        placeholderScaleType =
                                readScaleType(typedArray, com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_ra_error_scale_type, placeholderScaleType);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundAsCircle) {
                        asCircle = typedArray.getBoolean(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundAsCircle, asCircle);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundedCornerRadius) {
                        // getDimensionPixelSize converts the dimension to whole pixels, so radius
                        // and border width never carry fractions.
                        radius = typedArray.getDimensionPixelSize(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundedCornerRadius, (int) radius);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundTopLeft) {
                        roundTopLeft = typedArray.getBoolean(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundTopLeft, roundTopLeft);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundTopRight) {
                        roundTopRight = typedArray.getBoolean(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundTopRight, roundTopRight);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundBottomLeft) {
                        roundBottomLeft = typedArray.getBoolean(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundBottomLeft, roundBottomLeft);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundBottomRight) {
                        roundBottomRight = typedArray.getBoolean(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundBottomRight, roundBottomRight);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundingBorderWidth) {
                        borderWidth = typedArray.getDimensionPixelSize(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundingBorderWidth, (int) borderWidth);
                    } else if (index == com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundingBorderColor) {
                        borderColor = typedArray.getColor(
                                com.tencent.thinker.imagelib.R.styleable.ImageLoaderView_roundingBorderColor, borderColor);
                    }
                }
            } finally {
                // In finally so the TypedArray is returned to the system even if a read throws.
                typedArray.recycle();
            }

        }

        // Only positive ids are applied. The -1 default leaves the request's placeholder
        // unchanged.
        if (centerInside > 0) {
            loaderOption.placeholder(centerInside);
        }
        if (errorImageId > 0) {
            // The error drawable is resolved once, here at inflation. The view's own scale type is
            // changed only when an error image is given, and otherwise stays at the ImageView
            // default.
            loaderOption.error(resources.getDrawable(errorImageId));
            setScaleType(placeholderScaleType.castToImageViewScaleType());
        }

        // Always applied, so a view without the attribute still sets CENTER_CROP on the request.
        loaderOption.scaleType(errorScaleType);

        // A border alone, with no circle and no positive radius, is ignored. A border also needs
        // both a nonzero color and a positive width.
        if (asCircle || radius > 0) {
            com.tencent.thinker.imagelib.RoundingParams roundingParams = new com.tencent.thinker.imagelib.RoundingParams();
            roundingParams.setCircle(asCircle);
            if (radius > 0) {
                // Argument order is topLeft, topRight, bottomRight, bottomLeft. For example,
                // radius 8 with roundTopLeft false gives (0, 8, 8, 8).
                roundingParams.setRadii(roundTopLeft ? radius : 0, roundTopRight ? radius : 0,
                        roundBottomRight ? radius : 0, roundBottomLeft ? radius : 0);
            }
            if (borderColor != 0 && borderWidth > 0) {
                roundingParams.setBorder(borderColor, borderWidth);
            }
            loaderOption.roundParams(roundingParams);
        }
    }

    /**
     * Returns the field itself, so changes made through it affect this view's later loads.
     */
    public ImageRequest getImageLoaderOption() {
        return loaderOption;
    }

    /**
     * Setting this does not invalidate the view, so new text appears only on the next draw.
     */
    public String text = "";

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!TextUtils.isEmpty(text)){
            // Drawn 10px from the left, with its baseline 40px above the bottom edge, over the
            // image and ignoring padding.
            canvas.drawText(text,10,getHeight() - 40,textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming MeasureSpecs go through AspectRatioMeasurer, and whatever it leaves in
        // measureSize is passed to super. The holder is reused across passes.
        measureSize.width = widthMeasureSpec;
        measureSize.height = heightMeasureSpec;
        AspectRatioMeasurer.applyAspectRatio(measureSize, aspectRatio, getLayoutParams(),
                getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        super.onMeasure(measureSize.width, measureSize.height);
    }

    /**
     * This override and the builder-interface overrides below forward to loaderOption and return
     * the view, so a chain started on the view keeps going through these overrides.
     */
    @Override
    public ImageRequestBuilder reset() {
        loaderOption.reset();
        return this;
    }

    @Override
    public ImageRequestBuilder scale(float scale) {
        loaderOption.scale(scale);
        return this;
    }

    @Override
    public ImageRequestBuilder corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        loaderOption.corners(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public ImageRequestBuilder placeholder(int placeholderResourceId) {
        loaderOption.placeholder(placeholderResourceId);
        return this;
    }

    @Override
    public ImageRequestBuilder border(int color, float width) {
        loaderOption.border(color, width);
        return this;
    }

    @Override
    public ImageRequestBuilder override(int width, int height) {
        loaderOption.override(width, height);
        return this;
    }

    @Override
    public ImageRequestBuilder error(Drawable bitmap) {
        loaderOption.error(bitmap);
        return this;
    }

    @Override
    public ImageRequestBuilder load(Uri uri) {
        loaderOption.load(uri);
        return this;
    }

    @Override
    public ImageRequestBuilder diskCacheStrategy(com.tencent.thinker.imagelib.DiskCacheStrategy strategy) {
        loaderOption.diskCacheStrategy(strategy);
        return this;
    }

    @Override
    public ImageRequestBuilder downsample(com.tencent.thinker.imagelib.DownSampleStrategy strategy) {
        loaderOption.downsample(strategy);
        return this;
    }

    @Override
    public ImageRequestBuilder faceDimen(com.tencent.thinker.imagelib.FaceDimen dimen) {
        loaderOption.faceDimen(dimen);
        return this;
    }

    @Override
    public ImageRequestBuilder priority(com.tencent.thinker.imagelib.Priority priority) {
        loaderOption.priority(priority);
        return this;
    }

    @Override
    public ImageRequestBuilder scaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        loaderOption.scaleType(scaleType);
        return this;
    }

    @Override
    public ImageRequestBuilder apply(ImageRequestBuilder base) {
        loaderOption.apply(base);
        return this;
    }

    @Override
    public ImageRequestBuilder apply(Drawable placeholder) {
        loaderOption.apply(placeholder);
        return this;
    }

    @Override
    public ImageRequestBuilder listener(com.tencent.thinker.imagelib.ImageLoadListener2 listener) {
        loaderOption.listener(listener);
        return this;
    }

    @Override
    public ImageRequestBuilder roundParams(com.tencent.thinker.imagelib.RoundingParams params) {
        loaderOption.roundParams(params);
        return this;
    }

    @Override
    public ImageRequestBuilder file(File file) {
        loaderOption.file(file);
        return this;
    }

    @Override
    public ImageRequestBuilder resourceId(Integer integer) {
        loaderOption.resourceId(integer);
        return this;
    }

    /**
     * The request's own setters, which the view's callers use on it: each goes to the view's
     * request and hands that request back, so a chain goes on with the request.
     */
    public ImageRequest setUrl(String url) {
        // The set* methods below return loaderOption, so calls chained after them go to the
        // request, not to the view.
        return loaderOption.setUrl(url);
    }

    public ImageRequest setUri(Uri uri) {
        return loaderOption.setUri(uri);
    }

    public ImageRequest setRadius(float radius) {
        return loaderOption.setRadius(radius);
    }

    public ImageRequest setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return loaderOption.setRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public ImageRequest setPlaceholderDrawable(Drawable drawable) {
        return loaderOption.setPlaceholderDrawable(drawable);
    }

    public ImageRequest setErrorResource(int id) {
        return loaderOption.setErrorResource(id);
    }

    public ImageRequest setPreload(boolean preload) {
        return loaderOption.setPreload(preload);
    }

    /**
     * Makes the same call as setUrl.
     */
    public ImageRequest setUrl2(String url) {
        return loaderOption.setUrl(url);
    }

    public ImageRequest setFaceDimen(com.tencent.thinker.imagelib.FaceDimen faceDimen) {
        return loaderOption.setFaceDimen(faceDimen);
    }

    /**
     * Makes the same call as setScaleType.
     */
    public ImageRequest setScaleType2(com.tencent.thinker.imagelib.ScaleType scaleType) {
        return loaderOption.setScaleType(scaleType);
    }

    /**
     * A ready-made rounded placeholder (the list logos' options), shown until the image loads.
     */
    public ImageRequest setRoundingParams(Drawable placeholder) {
        return loaderOption.setPlaceholderDrawable(placeholder);
    }

    public ImageRequest setAutoPlay(boolean autoPlay) {
        // Forwards to the request's setAnimated.
        return loaderOption.setAnimated(autoPlay);
    }

    /**
     * Overloads rather than overrides ImageView.setScaleType, because the parameter is the
     * library's ScaleType. readAttributes reaches the platform method through
     * castToImageViewScaleType instead.
     */
    public ImageRequest setScaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        return loaderOption.setScaleType(scaleType);
    }

    @Override
    public ImageRequestBuilder url(String url) {
        loaderOption.url(url);
        return this;
    }

    @Override
    public ImageRequestBuilder asCircle(boolean asCircle) {
        loaderOption.asCircle(asCircle);
        return this;
    }

    /**
     * Only stores the ratio; it doesn't call requestLayout. A view already laid out keeps its size
     * until something else triggers measuring.
     */
    public ImageLoaderView setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    @Override
    public ImageRequestBuilder centerCrop() {
        loaderOption.centerCrop();
        return this;
    }

    @Override
    public ImageRequestBuilder thumbnail(float thumbnail) {
        loaderOption.thumbnail(thumbnail);
        return this;
    }

    @Override
    public ImageRequestBuilder fadeDuration(int fadeDuration) {
        loaderOption.fadeDuration(fadeDuration);
        return this;
    }

    @Override
    public ImageRequestBuilder errorDrawable(Drawable errorDrawable) {
        loaderOption.errorDrawable(errorDrawable);
        return this;
    }

    @Override
    public ImageRequestBuilder cacheable(boolean cacheable) {
        loaderOption.cacheable(cacheable);
        return this;
    }

    @Override
    public ImageRequestBuilder maxSize(int maxSize) {
        loaderOption.maxSize(maxSize);
        return this;
    }

    @Override
    public ImageRequestBuilder dontAnimate(boolean dontAnimate) {
        loaderOption.dontAnimate(dontAnimate);
        return this;
    }

    @Override
    public ImageRequestBuilder skipMemoryCache(boolean hasSkipMemory) {
        loaderOption.skipMemoryCache(hasSkipMemory);
        return this;
    }

    @Override
    public ImageRequestBuilder grayscale(boolean isGray) {
        loaderOption.grayscale(isGray);
        return this;
    }

    @Override
    public ImageRequestBuilder blur(boolean isBlur) {
        loaderOption.blur(isBlur);
        return this;
    }

    @Override
    public void recycle() {
        // Calls into(this) to bind the request to this view, then calls recycle on what into
        // returns rather than on the request itself.
        loaderOption.into((ImageView) this).recycle();
    }

    @Override
    public ImageRequestBuilder fitCenter(boolean fitCenter) {
        loaderOption.fitCenter(fitCenter);
        return this;
    }

    @Override
    public void release() {
        // Like recycle, goes through into(this) and calls release on its result.
        loaderOption.into((ImageView) this).release();
    }

    @Override
    public ImageRequestBuilder flip(boolean isFlip) {
        loaderOption.flip(isFlip);
        return this;
    }

    @Override
    public ImageRequestBuilder autoClone(boolean autoClone) {
        loaderOption.autoClone(autoClone);
        return this;
    }
}
