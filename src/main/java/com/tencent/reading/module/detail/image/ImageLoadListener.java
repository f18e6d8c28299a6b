/*
 * Single-method callback with no arguments or result, for image-load notification.
 */
package com.tencent.reading.module.detail.image;

public interface ImageLoadListener {
    void onImageLoaded();
}
