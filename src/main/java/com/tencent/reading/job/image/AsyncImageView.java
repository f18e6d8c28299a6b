/*
 * An image view built on a Fresco drawee that shows a placeholder first and then loads a url
 * through the image pipeline. setUrl drives both steps: setImage builds or updates the drawee
 * hierarchy with the placeholder, scale types and fade duration, and loadImage then installs a new
 * controller that replaces the old one. The placeholder is rebuilt only when isImageChanged
 * reports a change, and the last resId, bitmap and drawable are kept for that comparison. Scale
 * types come from a styled attribute, from setScaleType or from the setters, and take effect on
 * the next setImage.
 */
package com.tencent.reading.job.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.tencent.fresco.drawee.controller.ControllerListener;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.common.ImageDecodeOptions;
import com.tencent.fresco.imagepipeline.image.ImageInfo;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.job.image.decode.DecodeOption;
import com.tencent.reading.res.StyleableAttrs;
import com.tencent.reading.utils.StringUtils;

public class AsyncImageView extends GenericDraweeView implements ControllerListener {

    /**
     * Indexed by the integer value of the view's styled attribute, so value 6 selects CENTER_CROP;
     * the order must match the attribute's values, and an index of 10 or more would throw.
     */
    private static final ScalingUtils.ScaleType[] scaleTypes = new ScalingUtils.ScaleType[]{
            ScalingUtils.ScaleType.MATRIX,
            ScalingUtils.ScaleType.FIT_XY,
            ScalingUtils.ScaleType.FIT_START,
            ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END,
            ScalingUtils.ScaleType.CENTER,
            ScalingUtils.ScaleType.CENTER_CROP,
            ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.GOLODEN_SELETION,
            ScalingUtils.ScaleType.FACE
    };

    protected String url;
    protected int resId;
    protected Bitmap bitmap;
    protected Drawable drawable;
    /**
     * When true, onFinalImageShown makes the view visible once the final image is shown.
     */
    protected boolean bitmapVisible = true;
    protected boolean ifClearBg = true;//图片加载成功后，将背景设置为0
    protected boolean showOnLoad = true;
    protected boolean batchResponse = false;

    //标记显示图片时是否使用tag给view标记bitmap
    protected boolean tagWithBitmap = false;
    /**
     * When true, requestLayout only marks this view for layout instead of asking its parents to
     * lay out again.
     */
    protected boolean disableRequestLayout = false;
    protected Object callerContext;
    protected Context context;
    /**
     * Stays false until the first setImage, so that first call always rebuilds the placeholder
     * whatever it is given.
     */
    protected boolean hasImageSet = false;
    private ScalingUtils.ScaleType defaultScaleType;
    /**
     * Set by the styled attribute or either setDefaultImageScaleType; only then is
     * defaultScaleType passed along with the placeholder.
     */
    private boolean useDefaultScaleType;
    /**
     * Applied to the hierarchy as the loaded image's scale type on the next setImage; null leaves
     * the hierarchy's setting alone.
     */
    private ScalingUtils.ScaleType actualScaleType;
    private RoundingParams roundingParams;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.AsyncImageView);
        // A missing attribute yields -1, which leaves the default scale type unset.
        int index = typedArray.getInt(0, -1);
        if (index >= 0) {
            this.useDefaultScaleType = true;
            defaultScaleType = scaleTypes[index];
        }
        typedArray.recycle();
        // Seeds the actual scale type from the ImageView scale type the super constructor settled
        // on.
        actualScaleType = convertScaleType(getScaleType());
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setDisableRequestLayout(boolean disableRequestLayout) {
        this.disableRequestLayout = disableRequestLayout;
    }

    public void setBitmapVisible(boolean cover) {
        bitmapVisible = cover;
    }

    public void setBatchResponse(boolean batchResponse) {
        this.batchResponse = batchResponse;
    }

    /**
     * The placeholder is set before the controller is built, so the hierarchy exists when the new
     * controller is attached.
     */
    public void setUrl(ImageRequestBuilder2.Params paramsBuilder) {
        setImage(paramsBuilder.placeholderResId, paramsBuilder.placeholderBitmap, paramsBuilder.useResId, paramsBuilder.placeholderDrawable,
                paramsBuilder.fadeDuration);
        loadImage(paramsBuilder.url,
                paramsBuilder.autoPlayAnimations,
                paramsBuilder.listener,
                paramsBuilder.lowResUrl,
                paramsBuilder.decodeOptions,
                paramsBuilder.checkHead,
                paramsBuilder.roundingParams);
    }

    protected void loadImage(String imageUrl, boolean shouldShowAnim, ImageProgressListener listener, String lowImageUrl, ImageDecodeOptions decodeOptions, boolean checkHead, RoundingParams roundingParams) {
        // A null url is replaced so that Uri.parse and the listener never see null.
        if (imageUrl == null) {
            imageUrl = "";
        }
        // A fresh controller builder is made for each load; the caller context is passed as null
        // here.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setCallerContext(null);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCheckHead(checkHead);
        setDecodeOptions(requestBuilder, decodeOptions);
        if (roundingParams != null) {
            requestBuilder.setRoundingParams(roundingParams);
        }
        // Passing the current controller lets the builder reuse it rather than allocate a new one
        // for every load.
        builder.setImageRequest(requestBuilder.build())
                .setOldController(getController())
                .setAutoPlayAnimations(shouldShowAnim);
        // A low-resolution request is added only for a non-empty low-resolution url, and it is
        // shown until the full image arrives.
        if (!StringUtils.isEmpty(lowImageUrl)) {
            builder.setLowResImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(lowImageUrl)).build());
        }
        // The listener callbacks report imageUrl, after any null has been replaced.
        attachListener(builder, listener, imageUrl);

        setController(builder.build());
    }

    /**
     * Placeholder sources are chosen in order: a resource id when isUseResId is true, then a
     * non-null bitmap, then a non-null drawable. If none applies, the stored fields keep their
     * previous values. A negative fadeDuration keeps the hierarchy's current fade.
     */
    protected void setImage(int resId, Bitmap bitmap, boolean isUseResId, Drawable drawable, int fadeDuration) {
        if (isImageChanged(bitmap, isUseResId, resId, drawable)) {
            hasImageSet = true;
            if (isUseResId) {
                this.resId = resId;
                this.bitmap = null;
                this.drawable = context.getResources().getDrawable(resId);
            } else if (bitmap != null) {
                this.bitmap = bitmap;
                this.resId = 0;
                this.drawable = new BitmapDrawable(getResources(), bitmap);
            } else if (drawable != null) {
                this.resId = 0;
                this.bitmap = null;
                this.drawable = drawable;
            }

            // An existing hierarchy is updated in place; otherwise a new one is built and
            // installed.
            if (getHierarchy() != null) {
                if (this.drawable != null) {
                    if (useDefaultScaleType) {
                        ((GenericDraweeHierarchy) getHierarchy()).setPlaceholderImage(this.drawable, this.defaultScaleType);
                    } else {
                        ((GenericDraweeHierarchy) getHierarchy()).setPlaceholderImage(this.drawable);
                    }
                }
                if (actualScaleType != null) {
                    ((GenericDraweeHierarchy) getHierarchy()).setActualImageScaleType(actualScaleType);
                }
                if (fadeDuration >= 0) {
                    ((GenericDraweeHierarchy) getHierarchy()).setFadeDuration(fadeDuration);
                }
                // Subclasses get null here, so an override of customizeHierarchy must handle a
                // null builder.
                customizeHierarchy(null);
            } else {
                // In this branch the placeholder comes from the drawable argument.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                if (drawable != null) {
                    if (useDefaultScaleType) {
                        builder.setPlaceholderImage(drawable, this.defaultScaleType);
                    } else {
                        builder.setPlaceholderImage(drawable);
                    }
                }
                if (actualScaleType != null) {
                    builder.setActualImageScaleType(actualScaleType);
                }
                // Called before the fade duration is set, so a non-negative fadeDuration overrides
                // any fade a subclass sets on the builder.
                customizeHierarchy(builder);
                if (fadeDuration >= 0) {
                    builder.setFadeDuration(fadeDuration);
                }
                setHierarchy(builder.build());
            }

        }
    }

    private boolean isImageChanged(Bitmap bitmap, boolean isUseResId, int resId, Drawable drawable) {
        // With a resId, a change means a different id. Otherwise the bitmap and the drawable must
        // both differ from the stored ones, a null bitmap aside, so the same bitmap with a new
        // drawable counts as unchanged.
        return !hasImageSet
                || (isUseResId ? (resId != this.resId) : ((bitmap == null || bitmap != this.bitmap) && (drawable != this.drawable)));
    }


    protected void setDecodeOptions(ImageRequestBuilder imageRequestBuilder, ImageDecodeOptions imageDecodeOptions) {
        if (imageDecodeOptions != null) {
            imageRequestBuilder.setImageDecodeOptions(imageDecodeOptions);
        }
    }

    /**
     * The anonymous listener forwards only final-image and progress events to the caller's
     * listener, tagged with imageUrl. The intermediate, failure, submit and release callbacks do
     * nothing.
     */
    protected void attachListener(PipelineDraweeControllerBuilder builder, final ImageProgressListener listener, final String imageUrl) {
        builder.setControllerListener(new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // The cast assumes the pipeline delivers an ImageInfo here.
                onFinalImageShown(id, (ImageInfo) imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                onIntermediateImageShown(id, (ImageInfo) imageInfo);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }

            // Resolves to the anonymous class's own method, which only forwards to the caller's
            // listener.
            public void onFinalImageShown(String id, ImageInfo imageInfo, Animatable animatable) {
                if (listener != null) {
                    listener.onFinalImageSet2(imageUrl, imageInfo, animatable);
                }
            }

            @Override
            public void onProgressUpdate(String id, float progress, int width, int height) {
                if (listener != null) {
                    listener.onProgressUpdate2(imageUrl, progress, width, height);
                }
            }

            public void onIntermediateImageShown(String id, ImageInfo imageInfo) {

            }
        });
    }


    /**
     * Clears url and callerContext first, then sets the bitmap directly without going through the
     * pipeline.
     */
    public void setBitmapWithResetUrl(Bitmap bm) {
        url = null;
        callerContext = null;
        setImageBitmap(bm);
    }

    public void setIgnorePlaceHolderRound(boolean notRound) {

    }

    @Override
    public void requestLayout() {
        // forceLayout flags this view for the next layout pass without walking up to its parents.
        if (disableRequestLayout) {
            forceLayout();
        } else {
            super.requestLayout();
        }
    }

    public void setIfClearBg(boolean ifClearBg) {
        this.ifClearBg = ifClearBg;
    }

    /**
     * Reached from this view's own onFinalImageSet. It clears the background, optionally tags the
     * view with the shown bitmap and, if bitmapVisible, shows the view.
     */
    public void onFinalImageShown(String id, ImageInfo imageInfo, Animatable animatable) {
        if (ifClearBg) {
            setBackgroundColor(Color.TRANSPARENT);
        }

        if (tagWithBitmap) {
            Drawable drawable = getTopLevelDrawable();
            // Only a BitmapDrawable top layer has a bitmap to tag; any other drawable leaves the
            // tag unchanged.
            if (drawable instanceof BitmapDrawable) {
                setTag(((BitmapDrawable) drawable).getBitmap());
            }
        }
        if (bitmapVisible) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only affects placeholders set by a later setImage that counts as a change; the current
     * hierarchy is not touched.
     */
    public void setDefaultImageScaleType(android.widget.ImageView.ScaleType scaleType) {
        this.useDefaultScaleType = true;
        defaultScaleType = convertScaleType(scaleType);
    }

    @Override
    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        // Keeps actualScaleType in step with the ImageView scale type so the next setImage applies
        // the matching Fresco type.
        this.actualScaleType = convertScaleType(scaleType);
        super.setScaleType(scaleType);
    }

    public void setDefaultImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.useDefaultScaleType = true;
        defaultScaleType = scaleType;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.actualScaleType = scaleType;
    }

    public void setSize(int maxWidth, int maxHeight) {

    }

    /**
     * Applied at once if a hierarchy exists and holds a different RoundingParams instance;
     * otherwise the value is only stored.
     */
    public void setShapeParam(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        if (hasHierarchy() && ((GenericDraweeHierarchy) getHierarchy()).getRoundingParams() != this.roundingParams) {
            ((GenericDraweeHierarchy) getHierarchy()).setRoundingParams(this.roundingParams);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the stored placeholder references. Because hasImageSet stays true, a later
        // setImage with the same bitmap counts as changed, since both stored fields are now null.
        // The same resId still counts as unchanged because resId is kept.
        bitmap = null;
        drawable = null;
    }

    /**
     * Tells only the controller that it is detached; the view itself stays in its parent.
     */
    public void detach() {
        if (hasController()) {
            getController().onDetach();
        }
    }

    /**
     * Hook for subclasses to adjust the hierarchy; it is called from setImage with either a
     * builder or null.
     */
    protected void customizeHierarchy(GenericDraweeHierarchyBuilder hierarchyBuilder) {
    }

    @Deprecated
    public void setDecodeOption(DecodeOption decodeOption) {
        // A null option is ignored; a circular option stores circle rounding in roundingParams.
        if (decodeOption != null) {
            setSize(decodeOption.maxWidth, decodeOption.maxHeight);
            if (decodeOption.isCircle) {
                this.roundingParams = RoundingParams.asCircle();
            }
        }
    }

    /**
     * Maps each Android ImageView scale type to the Fresco type of the same name; null input gives
     * null.
     */
    private ScalingUtils.ScaleType convertScaleType(android.widget.ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return null;
        }
        switch (scaleType) {
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case MATRIX:
                return ScalingUtils.ScaleType.MATRIX;
        }
        // Any value not matched above also yields null, which setImage treats as leaving the scale
        // type unchanged.
        return null;
    }

    /**
     * The tag passed to both callbacks is the image url given to loadImage.
     */
    public interface ImageProgressListener {
        void onFinalImageSet2(String tag, ImageInfo imageInfo, Animatable animatable);

        void onProgressUpdate2(String tag, float progress, int max, int min);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Runs this view's own display steps; the cast assumes an ImageInfo is delivered.
        onFinalImageShown(id, (ImageInfo) imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onIntermediateImageShown(id, (ImageInfo) imageInfo);
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    /**
     * Progress reaching the view itself is ignored; only the caller's listener attached in
     * loadImage receives progress.
     */
    @Override
    public void onProgressUpdate(String id, float progress, int width, int height) {

    }

    public void onIntermediateImageShown(String id, ImageInfo imageInfo) {

    }
}
