package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.tencent.thinker.imagelib.glide.transformation.FaceTransformation;
import com.tencent.thinker.imagelib.glide.transformation.FitEndTransformation;
import com.tencent.thinker.imagelib.glide.transformation.FitStartTransformation;
import com.tencent.thinker.imagelib.glide.transformation.FitYStartTransformation;
import com.tencent.thinker.imagelib.glide.transformation.GoldenSelectionTransformation;

/**
 * 这里提供的是图片的显示方式(拉伸,居中..)，可以简介采用Glide提供的Transformation
 */
enum ScaleType {

    /**
     * Package-private enum. Each constant maps to one BitmapTransformation, and every call returns
     * a new instance.
     */
    MATRIX,

    /**
     * MATRIX and CENTER do not override getTransformation(), so they both get a CenterCrop.
     */
    CENTER,

    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that
     * both dimensions (width and height) of the image will be equal to or
     * less than the corresponding dimension of the view (minus padding). The
     * image is then centered in the view.
     */
    CENTER_INSIDE {
        @Override
        public BitmapTransformation getTransformation() {
            return new CenterInside();
        }
    },

    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that
     * both dimensions (width and height) of the image will be equal to or
     * larger than the corresponding dimension of the view (minus padding).
     * The image is then centered in the view.
     */
    CENTER_CROP {
        @Override
        public BitmapTransformation getTransformation() {
            return new CenterCrop();
        }
    },

    /**
     * FIT_START, FIT_END, FIT_Y_START, GOLDEN_SELECTION and FACE use transformations from this
     * library's transformation package. The rest use Glide's own classes.
     */
    FIT_START{
        @Override
        public BitmapTransformation getTransformation() {
            return new FitStartTransformation();
        }
    },

    FIT_END {
        @Override
        public BitmapTransformation getTransformation() {
            return new FitEndTransformation();
        }
    },

    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that
     * both dimensions (width and height) of the image will be equal to or
     * less than the corresponding dimension of the view (minus padding). The
     * image is then centered in the view.
     */
    FIT_CENTER {
        @Override
        public BitmapTransformation getTransformation() {
            return new FitCenter();
        }
    },

    FIT_Y_START{
        @Override
        public BitmapTransformation getTransformation() {
            return new FitYStartTransformation();
        }
    },

    FIT_XY {
        @Override
        public BitmapTransformation getTransformation() {
            return new CenterInside();
        }
    },

    GOLDEN_SELECTION {
        @Override
        public BitmapTransformation getTransformation() {
            return new GoldenSelectionTransformation();
        }
    },

    FACE {
        @Override
        public BitmapTransformation getTransformation() {
            return new FaceTransformation();
        }
    };

    /**
     * Fallback for constants without their own override. It creates a new CenterCrop on every
     * call.
     */
    public BitmapTransformation getTransformation() {
        return new CenterCrop();
    }
}
