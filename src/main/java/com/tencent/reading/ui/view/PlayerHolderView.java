/*
 * Extends the video player contract with fullscreen callbacks and a holder view that can be
 * enabled and checked.
 */
package com.tencent.reading.ui.view;

import android.view.View;

import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;

public interface PlayerHolderView extends VideoPlayer, FullscreenListener {
    View getHolderView();

    void setHolderEnabled(boolean enabled);

    boolean isHolderActive();
}
