/*
 * Image view for rose lists that clears the cached state of whichever loading mode is not
 * requested before handing the load to SelfDownloadImageView, and exposes loop control of its
 * animation player.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.renews.network.http.model.ImageType;
import com.tencent.reading.utils.ThemeSettingsHolder;

public class RoseListImageView extends SelfDownloadImageView {
    public RoseListImageView(Context context) {
        super(context);
    }

    public RoseListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * needHeight true clears mImageCache and mImageKey, false clears mLoadedImage and
     * mLoadedImageKey; synchronized keeps the reset and the delegated load under one lock on this
     * view.
     */
    @Override
    public synchronized boolean loadImage(String url, ImageType type, Object obj, ThemeSettingsHolder.ImageLoadCallback callback, int needWidth, boolean needHeight) {
        // Drops the state belonging to the other loading mode before delegating.
        if (needHeight) {
            this.mImageCache = null;
            this.mImageKey = null;
        } else {
            this.mLoadedImage = null;
            this.mLoadedImageKey = null;
        }
        return super.loadImage(url, type, obj, callback, needWidth, needHeight);
    }

    /**
     * Passes straight to the animation player inherited from the parent class.
     */
    public void setLoopPlay(boolean loopPlay) {
        this.mAnimationPlayer.setLoopPlay(loopPlay);
    }
}
