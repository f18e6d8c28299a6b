/*
 * Keeps a detail page's swappable content view and its video player in step with the page
 * lifecycle. setContentView swaps a child inside the detail view's content wrapper, and key
 * presses are forwarded to that child. Each player method returns early while no player is set.
 * onResume or onShow records whether the player was full screen, and onPause reads that flag to
 * choose between pausing and stopping.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.player.VideoPlayerControl;
import com.tencent.reading.utils.ActivityFlagHelper;

public class PlayerViewController {
    /**
     * Last view added by setContentView, and the target of dispatchKeyDown; null until then.
     */
    private View currentView = null;
    private NewsDetailView detailView;
    /**
     * When true, onResume and onShow skip stopping the player before showing its controller.
     */
    private boolean lockScreenFlag = false;
    private VideoPlayerControl player;
    /**
     * Captured in onResume or onShow, and false until one of them runs with a player set.
     */
    private boolean wasFullScreen = false;

    public PlayerViewController(NewsDetailView newsDetailView) {
        this.detailView = newsDetailView;
    }

    public void setLockFlag(boolean z) {
        this.lockScreenFlag = z;
    }

    public void setPlayer(VideoPlayerControl videoPlayerControl) {
        this.player = videoPlayerControl;
    }

    public void setContentView(View newView, ViewGroup.LayoutParams params) {
        if (this.detailView != null) {
            // The old view is removed only while it is still a child of the wrapper, so a view
            // that was moved elsewhere is left alone.
            if (this.currentView != null && this.currentView.getParent() == this.detailView.getContentWrapper()) {
                this.detailView.getContentWrapper().removeView(this.currentView);
            }
            if (newView != null && this.detailView != null) {
                this.detailView.getContentWrapper().addView(newView, params);
            }
            this.currentView = newView;
        }
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return this.currentView != null && this.currentView.onKeyDown(keyCode, event);
    }

    /**
     * Both arguments are ignored; the result comes only from the video view's own back handling.
     */
    public boolean onBackKeyUp2(int i, KeyEvent keyEvent) {
        return this.player != null && this.player.getVideoView().onBackKeyUp();
    }

    public void onPause() {
        if (this.player != null) {
            // The player is resumed first, then paused if it was full screen at the last resume or
            // show, and otherwise stopped.
            this.player.resumePlayer();
            if (this.wasFullScreen) {
                this.player.pausePlayer();
            } else {
                this.player.stopPlayer();
            }
        }
    }

    public void onResume() {
        if (this.player != null) {
            this.wasFullScreen = this.player.isFullScreen();
            // onResume and onShow split the work on this check: onResume handles contexts that
            // need no translucency and onShow handles those that do, so the steps run once for
            // each return to the page.
            if (!ActivityFlagHelper.isTranslucentRequired(this.detailView.getContext())) {
                if (!this.lockScreenFlag) {
                    this.player.stopPlayer();
                }
                this.player.showController();
            }
        }
    }

    public void onShow() {
        if (this.player != null && ActivityFlagHelper.isTranslucentRequired(this.detailView.getContext())) {
            this.wasFullScreen = this.player.isFullScreen();
            if (!this.lockScreenFlag) {
                this.player.stopPlayer();
            }
            this.player.showController();
        }
    }

    public void setPlayerLock(boolean z) {
        if (this.player != null) {
            this.player.getVideoView().setLockScreen(z);
        }
    }

    public void hidePlayer() {
        if (this.player != null) {
            this.player.release();
        }
    }

    public void stopPlayer() {
        if (this.player != null) {
            this.player.release();
            this.player.hideController();
        }
    }
}
