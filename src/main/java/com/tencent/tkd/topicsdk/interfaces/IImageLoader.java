/*
 * Loads the image at a URL into an ImageView, styled by an options holder.
 */
package com.tencent.tkd.topicsdk.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载
 */
public interface IImageLoader {
    /**
     * imageView: 显示图片的控件
     * options: 加载图片时候的配置信息
     */
    void load(Context context, String url, ImageView imageView, ImageLoaderOption options);

    /**
     * Plain holder of public fields with no defaults beyond Java's null and zero: placeholder and
     * error drawables, corner radius, and target width and height.
     */
    class ImageLoaderOption {
        public Drawable loading;
        public Drawable error;
        public int radius;
        public int width;
        public int height;
    }
}
