/*
 * Single-method callback with no arguments or result, for image-refresh notification.
 */
package com.tencent.reading.module.detail.image;

public interface ImageRefreshListener {
    void onImageRefresh();
}
