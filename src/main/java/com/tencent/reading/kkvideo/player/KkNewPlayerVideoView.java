/*
 * A slide-to-remove container around a player. Its root layout, player view and delete button are
 * each touched only after a null check, so a method does nothing when the child it needs is
 * absent. Size changes go through setIsTVMode, which picks a height by mode, or
 * setPlayerLayoutParams, which applies one set of params to root and player together.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.kkvideo.detail.card.VideoCardLayout;
import com.tencent.reading.ui.view.SlideRemoveView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.DeviceUtils2;

public class KkNewPlayerVideoView extends SlideRemoveView {
    private Context context;
    private ImageView deleteButton;
    private FrameLayout playerRootLayout;
    private NewPlayerVideoView playerView;

    public KkNewPlayerVideoView(Context context) {
        super(context);
        this.context = context;
        setTag("111");
    }

    public View getKkNewsPlayerRootView() {
        // Returns null when the root layout is absent.
        return this.playerRootLayout;
    }

    public void setDeleteBtnClickListener(View.OnClickListener clickListener) {
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Does nothing while playerView is missing or has no layout params yet. Otherwise it replaces them with full
     * width (-1) and a height chosen by mode.
     */
    public void setIsTVMode(boolean isTVMode) {
        if (this.playerView == null || this.playerView.getLayoutParams() == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams;
        // TV mode makes the player as tall as the screen's long side. Otherwise it uses the shared
        // VideoCardLayout.coverHeight.
        if (isTVMode) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.getScreenLongSide());
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, VideoCardLayout.coverHeight);
        }
        this.playerView.setLayoutParams(layoutParams);
    }

    public void setPlayerLayoutParams(FrameLayout.LayoutParams layoutParams) {
        // Both views must exist or neither gets the params, so this call never leaves root and
        // player at different sizes. The same params instance is given to both views.
        if (this.playerRootLayout != null && this.playerView != null) {
            this.playerRootLayout.setLayoutParams(layoutParams);
            this.playerView.setLayoutParams(layoutParams);
        }
    }
}
