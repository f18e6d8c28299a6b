/*
 * Video container for the channel small-video pager that overrides what happens when playback
 * starts and how the cover is made. onVideoStart records the start time, cancels the like
 * animation, notifies the listener, adds the listener's current item to read history and reports
 * playback. It then takes the item view out of cover mode. ensureCover creates the cover lazily
 * and attaches it to the player view.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.content.Context;
import android.view.View;

import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.VideoContainerLister;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.dispatch.MainThreadHandler;

public class ChannelSmallVideoContainer extends BixinVideoContainer {
    public ChannelSmallVideoContainer(Context context, String str, VideoContainerLister videoContainerLister) {
        super(context, str, videoContainerLister);
    }

    public ChannelSmallVideoContainer(Context context, String str, VideoContainerLister videoContainerLister, BixinVideoItemRightView bixinVideoItemRightView) {
        super(context, str, videoContainerLister, bixinVideoItemRightView);
    }

    @Override
    public void onVideoStart() {
        this.startTime = System.currentTimeMillis();
        if (this.rightView != null) {
            this.rightView.cancelLikeAnimation();
        }
        if (this.listener != null) {
            this.listener.stopVideoLoading();
        }
        if (this.listener != null) {
            this.listener.onVideoStart();
        }
        if (this.listener != null) {
            ReadHistoryHelper.addReadHistory(this.listener.getCurrentItem());
        }
        reportPlayEvent();
        // These steps run only when an item view is attached: it gets play state 5, the cover flag
        // and cover image are cleared, and the player view is reset.
        if (this.itemView != null) {
            this.itemView.onPlayStateChanged(5);
            this.coverVisible = false;
            this.itemView.setCoverImageState(false);
            resetPlayerView();
        }
        // With viewStatus 0, stopVideoRunnable is posted to run 100 ms after playback starts; with
        // any other status, only playerStatus is set to 3.
        if (this.viewStatus == 0) {
            MainThreadHandler.getInstance().postDelayed(this.stopVideoRunnable, 100L);
        } else {
            this.playerStatus = 3;
        }
        updateDebugView();
    }

    @Override
    public void ensureCover(Item item) {
        // The cover is created at most once per container and starts as GONE; it is not shown
        // here.
        if (this.cover == null) {
            this.cover = new ChannelSmallVideoCover(this.context);
            this.videoPlayMgr.getVideoView().setCover(this.cover);
            this.cover.setVisibility(View.GONE);
        }
    }
}
