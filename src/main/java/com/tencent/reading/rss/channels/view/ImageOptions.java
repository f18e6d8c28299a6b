/*
 * Describes how a feed image should be displayed: size, aspect ratios, border radius and width,
 * placeholder and error resources, scale type, circle cropping and caching. Options are collected
 * on a mutable Builder and then copied into an ImageOptions by build(). from() builds a preset
 * directly from a feed item's image parameters.
 */
package com.tencent.reading.rss.channels.view;

import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * Image display options.
 */
public class ImageOptions {
    public ScaleType scaleType;
    public float borderRadius, borderWidth;
    public int placeholderRes, width, height;
    public boolean circle;
    public float ratioX, ratioY;
    public int errorRes;
    public boolean cacheEnabled;

    /**
     * Copies the builder's fields when build() runs, so setting a builder field afterwards leaves
     * this instance unchanged.
     */
    private ImageOptions(Builder builder) {
        width = builder.width;
        height = builder.height;
        ratioX = builder.ratioX;
        ratioY = builder.ratioY;
        borderWidth = builder.borderWidth;
        borderRadius = builder.borderRadius;
        placeholderRes = builder.placeholderRes;
        scaleType = builder.scaleType;
        circle = builder.circle;
        errorRes = builder.errorRes;
        cacheEnabled = builder.cacheEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Requires a non-null holder whose getFeedImgParams() is non-null, or a NullPointerException
     * follows. The single ratio value fills borderRadius, borderWidth, ratioX and ratioY, and
     * flags becomes placeholderRes. circle, errorRes and cacheEnabled keep their defaults of
     * false, 0 and false.
     */
    public static ImageOptions from(FeedItemStyle holder) {
        FeedImgParams imgParams = holder.getFeedImgParams();
        return ImageOptions.builder()
                .setWidth(imgParams.imgWidth)
                .setHeight(imgParams.imgHeight)
                .setBorderRadius(imgParams.ratio)
                .setBorderWidth(imgParams.ratio)
                .setRatioX(imgParams.ratio)
                .setRatioY(imgParams.ratio)
                .setScaleType(ScaleType.GOLDEN_SELECTION)
                .setPlaceholderRes(imgParams.flags)
                .build();
    }

    /**
     * All fields are public. circle, errorRes and cacheEnabled have no setter, so callers must
     * assign them directly. Unset fields stay at Java defaults, with scaleType left null.
     */
    public static final class Builder {
        public float borderRadius, borderWidth;
        public int placeholderRes, width, height;
        public boolean circle;
        public float ratioX, ratioY;
        public ScaleType scaleType;
        public int errorRes;
        public boolean cacheEnabled;

        public Builder setBorderRadius(float borderRadius) {
            this.borderRadius = borderRadius;
            return this;
        }

        public Builder setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRatioX(float ratioX) {
            this.ratioX = ratioX;
            return this;
        }

        public Builder setRatioY(float ratioY) {
            this.ratioY = ratioY;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * Can be called repeatedly. Each call returns a new, independent snapshot of the current
         * builder state.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
