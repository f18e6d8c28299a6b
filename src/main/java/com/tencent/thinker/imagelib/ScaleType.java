/*
 * Library scale types, each mapped to an Android ImageView.ScaleType by castToImageViewScaleType.
 * Constants with their own body return the Android value of the same name, while CENTER_CROP,
 * GOLDEN_SELECTION, FACE and FIT_Y_START use the enum's default.
 */
package com.tencent.thinker.imagelib;

import android.widget.ImageView;

/**
 * The properties for scaling up or down.
 *
 */
public enum ScaleType {
    FIT_XY {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.FIT_XY;
        }
    },
    FIT_START {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.FIT_START;
        }
    },
    FIT_CENTER {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.FIT_CENTER;
        }
    },
    FIT_END {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.FIT_END;
        }
    },
    CENTER {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.CENTER;
        }
    },
    CENTER_INSIDE {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.CENTER_INSIDE;
        }
    },
    CENTER_CROP,
    GOLDEN_SELECTION,
    MATRIX {
        @Override
        public ImageView.ScaleType castToImageViewScaleType() {
            return ImageView.ScaleType.MATRIX;
        }
    },
    FACE,
    FIT_Y_START,
    ;

    /**
     * Fallback for each constant without its own body; a new constant maps to CENTER_CROP unless
     * it overrides this method.
     */
    public ImageView.ScaleType castToImageViewScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
