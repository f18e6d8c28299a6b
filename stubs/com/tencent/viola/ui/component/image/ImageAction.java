package com.tencent.viola.ui.component.image;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the viola SDK's image-request callback: the host's adapter reports the loaded drawable.
 */
public interface ImageAction {
    void onImageLoaded(String url, Drawable drawable, boolean succ);
}
