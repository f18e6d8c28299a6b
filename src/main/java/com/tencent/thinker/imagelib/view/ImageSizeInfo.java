package com.tencent.thinker.imagelib.view;

import com.tencent.thinker.imagelib.ImageRequest;

/**
 * The size that an image view lays out at, with the request it loads with, so that a list can
 * preload the next images at the same size.
 */
public class ImageSizeInfo {

    public int width;
    public int height;
    public ImageRequest request;

    public ImageSizeInfo(int width, int height, ImageRequest request) {
        this.width = width;
        this.height = height;
        this.request = request;
    }
}
