package com.tencent.thinker.imagelib.util;

import android.widget.ImageView;

import com.tencent.thinker.imagelib.DownSampleStrategy;

/**
 * Picks the down-sampling of a request from the scale type of the view that shows it, so that a
 * decoded image is no larger than the view needs.
 */
public class ScaleTypeConverter {

    /**
     * CENTER_CROP fills the view, so the image must cover it (CENTER_OUTSIDE); the FIT_ types
     * and CENTER_INSIDE show it whole inside the view; FIT_XY stretches it over both sides
     * (AT_LEAST); CENTER and MATRIX show it at its own size (NONE). Null gives AT_MOST.
     */
    public static DownSampleStrategy toDownSampleStrategy(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return DownSampleStrategy.AT_MOST;
        }
        switch (scaleType) {
            case CENTER_CROP:
                return DownSampleStrategy.CENTER_OUTSIDE;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return DownSampleStrategy.FIT_CENTER;
            case CENTER_INSIDE:
                return DownSampleStrategy.CENTER_INSIDE;
            case FIT_XY:
                return DownSampleStrategy.AT_LEAST;
            case CENTER:
            case MATRIX:
                return DownSampleStrategy.NONE;
            default:
                return DownSampleStrategy.AT_MOST;
        }
    }
}
