/*
 * Plain mutable holder for one image's pixel size, rounding and scale, built through the static
 * factories and optionally tagged with flags by the chained withFlags call.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.thinker.imagelib.RoundingParams;

/**
 * 图片参数
 */
public class FeedImgParams {
    public RoundingParams roundingParams;
    public int imgWidth, imgHeight;
    public float scale, ratio;
    public int flags;

    public static FeedImgParams createWithRatio(int width, int height, float cornerRadius, float scale) {
        // The corner radius becomes uniform rounding; the width and height are stored as given,
        // without scaling.
        FeedImgParams feedImgParams = create(width, height, RoundingParams.of(cornerRadius));
        feedImgParams.ratio = cornerRadius;
        feedImgParams.scale = scale;
        return feedImgParams;
    }

    public static FeedImgParams create(int width, int height, RoundingParams roundingParams) {
        FeedImgParams feedImgParams = new FeedImgParams();
        feedImgParams.imgWidth = width;
        feedImgParams.imgHeight = height;
        feedImgParams.roundingParams = roundingParams;
        return feedImgParams;
    }

    @Override
    public String toString() {
        return "FeedImgParams{" +
                "imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", roundingParams=" + roundingParams +
                ", scale=" + scale +
                '}';
    }

    /**
     * Mutates and returns this instance, so it can end a factory call chain.
     */
    public FeedImgParams withFlags(int flags) {
        this.flags = flags;
        return this;
    }
}
