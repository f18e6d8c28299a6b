/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.drawee.generic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.interfaces.DraweeHierarchy;
import com.tencent.fresco.drawee.pojo.FaceDimen;

/**
 * The layers a drawee view shows: the placeholder until the image is set, the image, or the
 * failure image. Each has its own scale type; rounding applies to bitmaps.
 */
public class GenericDraweeHierarchy implements DraweeHierarchy {
    private final Resources resources;
    private Drawable placeholderImage;
    private ScalingUtils.ScaleType placeholderScaleType;
    private Drawable failureImage;
    private ScalingUtils.ScaleType failureScaleType;
    private Drawable actualImage;
    private ScalingUtils.ScaleType actualImageScaleType;
    private RoundingParams roundingParams;
    private Drawable topLevel;
    private ScalingUtils.ScaleType topLevelScaleType;
    private ImageView view;

    GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
        this.resources = builder.resources;
        this.placeholderImage = builder.placeholderImage;
        this.placeholderScaleType = builder.placeholderScaleType;
        this.failureImage = builder.failureImage;
        this.failureScaleType = builder.failureScaleType;
        this.actualImageScaleType = builder.actualImageScaleType;
        this.roundingParams = builder.roundingParams;
        reset();
    }

    /**
     * The view that shows this hierarchy; it gets the top drawable now and on each change.
     */
    public void attachTo(ImageView view) {
        this.view = view;
        show(topLevel, topLevelScaleType);
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * The context of the view that shows this hierarchy, null before it is shown.
     */
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return topLevel;
    }

    /**
     * Back to the placeholder, as before a request.
     */
    public void reset() {
        actualImage = null;
        show(placeholderImage, placeholderScaleType);
    }

    public void setImage(Drawable drawable) {
        actualImage = round(drawable);
        show(actualImage, actualImageScaleType);
    }

    public void setFailure() {
        if (failureImage != null) {
            show(failureImage, failureScaleType);
        }
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholderImage = drawable;
        if (actualImage == null) {
            show(placeholderImage, placeholderScaleType);
        }
    }

    public void setPlaceholderImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        placeholderScaleType = scaleType;
        setPlaceholderImage(drawable);
    }

    public void setPlaceholderImage(int resourceId) {
        setPlaceholderImage(resources.getDrawable(resourceId));
    }

    public void setFailureImage(Drawable drawable) {
        failureImage = drawable;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        if (actualImage != null) {
            show(actualImage, actualImageScaleType);
        }
    }

    /**
     * Where the face lies in the image, for the FACE scale type; the view's scale type alone
     * places the image here, so it is not kept.
     */
    public void setActualImageFaceDimen(FaceDimen faceDimen) {
    }

    /**
     * Images show at once here, with no fade.
     */
    public void setFadeDuration(int durationMs) {
    }

    public void setRoundingParams(RoundingParams params) {
        roundingParams = params;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    private Drawable round(Drawable drawable) {
        if (roundingParams == null || !(drawable instanceof BitmapDrawable) || resources == null) {
            return drawable;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(resources, bitmap);
        rounded.setCircular(roundingParams.getRoundAsCircle());
        return rounded;
    }

    private void show(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        topLevel = drawable;
        topLevelScaleType = scaleType;
        if (view != null) {
            if (drawable != null && scaleType != null) {
                view.setScaleType(scaleType.toImageViewScaleType());
            }
            view.setImageDrawable(drawable);
        }
    }
}
