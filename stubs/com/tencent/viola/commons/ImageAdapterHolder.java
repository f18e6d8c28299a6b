package com.tencent.viola.commons;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Stand-in for the viola SDK's image-request holder: the listeners the host's component adapter calls
 * when an image or an image span has loaded. The host's adapter calls no image listener, so that
 * one is not kept, and nothing sets a span listener.
 */
public class ImageAdapterHolder {
    public static final String BUNDLE_WIDTH = "width";
    public static final String BUNDLE_HEIGHT = "height";

    public interface ImageListener {
        void onImageFinish(String src, ImageView imageView, boolean succ, Bundle extra);
    }

    public interface ImgSpanListener {
        void onSpanFInish(String url, Drawable drawable, boolean succ, Bundle extra);
    }

    private ImgSpanListener mImgSpanListener;

    public void setImageListener(ImageListener listener) {
    }

    public ImgSpanListener getImgSpanListener() {
        return mImgSpanListener;
    }
}
