/*
 * Drives the article page's embedded video player from page lifecycle, network and key events, and
 * swaps a custom view in and out of the detail view's content wrapper. The public videoPlayer
 * field is assigned outside this class, and each player method here does nothing while it is null.
 * onPageStart and onNetworkRestored store the player's mute state in screenLocked, and onPageStop
 * reads it back to choose between pausing and resuming. pausedByUser is never written here; when
 * it is true, the resume paths skip restarting playback.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.utils.ActivityInitHelper;

public class VideoViewController {
    private NewsDetailView detailView;
    private View customView;
    private boolean screenLocked;
    public boolean pausedByUser;

    public PlayerViewControl videoPlayer;

    public VideoViewController(NewsDetailView detailView2) {
        this.detailView = detailView2;
    }

    public void onPageStop() {
        if (this.videoPlayer != null) {
            this.videoPlayer.retryPlay();
            // screenLocked holds the mute state captured at the last onPageStart or
            // onNetworkRestored. A muted player is paused after the retry; otherwise playback
            // resumes.
            if (this.screenLocked) {
                this.videoPlayer.pauseVideo();
            } else {
                this.videoPlayer.resumeVideo();
            }
        }
    }

    public void setCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.detailView != null) {
            // A previous view is removed only while it is still a child of the content wrapper.
            // Passing null therefore just removes the old view and clears the stored reference.
            if (this.customView != null && this.customView.getParent() == this.detailView.getContentWrapper()) {
                this.detailView.getContentWrapper().removeView(this.customView);
            }
            if (!(view == null || this.detailView == null)) {
                this.detailView.getContentWrapper().addView(view, layoutParams);
            }
            this.customView = view;
        }
    }

    public void setScreenLocked(boolean screenLocked) {
        if (this.videoPlayer != null) {
            this.videoPlayer.getVideoView().setLockScreen(screenLocked);
        }
    }

    /**
     * Key events go to the custom view while one is set. Otherwise this returns false so the
     * caller handles the key.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (this.customView != null) {
            return this.customView.onKeyDown(i, keyEvent);
        }
        return false;
    }

    public void onPageStart() {
        if (this.videoPlayer != null) {
            this.screenLocked = this.videoPlayer.isMute();
            // Page start resumes playback and hides the controls only when
            // ActivityInitHelper.isSupported is false. onNetworkRestored runs the same steps when
            // it is true.
            if (!ActivityInitHelper.isSupported(this.detailView.getContext())) {
                if (!this.pausedByUser) {
                    this.videoPlayer.resumeVideo();
                }
                this.videoPlayer.hideControls();
            }
        }
    }

    public boolean handleBackKey(int i, KeyEvent keyEvent) {
        if (this.videoPlayer != null) {
            return this.videoPlayer.getVideoView().onBackKeyUp();
        }
        return false;
    }

    public void onNetworkRestored() {
        if (this.videoPlayer != null && ActivityInitHelper.isSupported(this.detailView.getContext())) {
            this.screenLocked = this.videoPlayer.isMute();
            if (!this.pausedByUser) {
                this.videoPlayer.resumeVideo();
            }
            this.videoPlayer.hideControls();
        }
    }

    public void stopPlayback() {
        if (this.videoPlayer != null) {
            this.videoPlayer.release();
        }
    }

    public void resetPlayer() {
        if (this.videoPlayer != null) {
            // This releases and then stops the player, while stopPlayback only releases it.
            this.videoPlayer.release();
            this.videoPlayer.stopVideo();
        }
    }
}
