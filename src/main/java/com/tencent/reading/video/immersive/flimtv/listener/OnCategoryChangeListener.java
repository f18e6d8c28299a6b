/*
 * Callback with a single method that takes a category id string.
 */
package com.tencent.reading.video.immersive.flimtv.listener;

public interface OnCategoryChangeListener {
    void onCategoryChanged(String categoryId);
}
