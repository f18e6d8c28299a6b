/*
 * Video container for the multi-player small-video pager, where a preloaded page can own a live
 * player before it is shown. onVideoStart runs the start sequence: it records the start time,
 * stops the loading UI, notifies the listener, records read history, reports playback and hides
 * the cover. It then branches on viewStatus: a background container (0) is stopped shortly
 * afterwards, and a visible one moves to playerStatus 3. updateDebugView adds, refreshes or
 * removes a debug overlay in debuggable builds, and setVideoLoading shows a delayed loading state
 * only for the visible container.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.VideoContainerLister;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.VideoDebugView;
import com.tencent.reading.kkvideo.detail.small.bixin.ChannelSmallVideoContainer;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

public class MultiChannelSmallVideoContainer extends ChannelSmallVideoContainer {

    public MultiChannelSmallVideoContainer(Context context, String channel, VideoContainerLister listener) {
        super(context, channel, listener);
    }

    public MultiChannelSmallVideoContainer(Context context, String channel, VideoContainerLister listener, BixinVideoItemRightView rightView) {
        super(context, channel, listener, rightView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the base detach so the final played time is still reported when the container
        // leaves the window.
        onPlayedTimeChanged(getPlayedTime());
    }

    @Override
    public void onVideoStart() {
        // Start of playback in wall-clock milliseconds.
        startTime = System.currentTimeMillis();

        if (rightView != null) {
            rightView.cancelLikeAnimation();
        }

        if (listener != null) {
            listener.stopVideoLoading();
        }

        if (listener != null) {
            listener.onVideoStart();
        }

        // Read history is recorded for the listener's current item, not for this container's own
        // item.
        if (listener != null) {
            ReadHistoryHelper.addReadHistory(listener.getCurrentItem());
        }

        reportPlayEvent();

        if (itemView != null) {
            // Passes state 5 to the item view, then hides the cover and resets the player view,
            // only when an item view is bound.
            itemView.onPlayStateChanged(5);
            coverVisible = false;
            itemView.setCoverImageState(false);
            resetPlayerView();
        }

        // The fragment sets viewStatus 0 on preloaded containers. Such a container is stopped by
        // the inherited stopVideoRunnable 100 ms after its player starts, so it sits ready off
        // screen, while a visible container (non-zero status) keeps playing as playerStatus 3.
        if (viewStatus == 0) {
            MainThreadHandler.getInstance().postDelayed(stopVideoRunnable, 100);
        } else {
            playerStatus = 3;
        }

        updateDebugView();
    }

    @Override
    protected void updateDebugView() {
        // Does nothing at all unless the build is debuggable or an rdm build.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            if (ConfigPrefs.isVideoDebugEnabled()) {
                // The delta is measured now, before the 200 ms delay, against
                // VideoPlayManager.sSequence.
                final long mDeltaTime = System.currentTimeMillis() - VideoPlayManager.sSequence;
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a parsable width, the defaults are a 16:9 height of screen width
                        // × 0.5625 and a ratio of 0.6. With a screen width of 1080, a video width
                        // of 720, a height of 1280 and a screen height of 2340: ratio = 1.5,
                        // videoHeight = 1920 and marginTop = (2340 - 1920) / 2 = 210.
                        final boolean isTallVideo = VideoItemUtils.isAspectAtLeast(item, 0.6f);
                        float ratio = 0.6f;
                        int videoHeight = (int) (SmallVideoDimens.SCREEN_WIDTH * 0.5625f);
                        int videoWidth = StringUtils2.toIntSafe(
                                item.getVideo_channel().getVideo().getWidth());
                        if (videoWidth != 0) {
                            ratio = (float) SmallVideoDimens.SCREEN_WIDTH / videoWidth;
                            videoHeight = (int) (StringUtils2.toIntSafe(
                                    item.getVideo_channel().getVideo().getHeight()) * ratio);
                        }
                        final int marginTop = (SmallVideoDimens.SCREEN_HEIGHT - videoHeight) / 2;
                        final float finalRatio = ratio;

                        VideoDebugView videoDebugView = (VideoDebugView) findViewById
                                (R.id.video_debug_view);
                        // The view is reused by id, so repeated starts refresh one overlay instead
                        // of stacking new ones.
                        if (videoDebugView == null) {
                            videoDebugView = new VideoDebugView(context);
                            videoDebugView.setItem(item);
                            videoDebugView.setDeltaTime(mDeltaTime);
                            videoDebugView.setId(R.id.video_debug_view);
                            videoDebugView.setVideoPlayMgr(videoPlayMgr);
                            videoDebugView.refreshInfo();
                            MultiChannelSmallVideoContainer.this.addView(videoDebugView);
                        } else {
                            videoDebugView.setItem(item);
                            videoDebugView.setVideoPlayMgr(videoPlayMgr);
                            videoDebugView.refreshInfo();
                        }
                        // The cast relies on this container giving its children
                        // RelativeLayout.LayoutParams.
                        RelativeLayout.LayoutParams layoutParams =
                                (RelativeLayout.LayoutParams) videoDebugView.getLayoutParams();
                        if (isTallVideo) {
                            // For tall videos the computed value becomes a left margin. In the
                            // worked numbers it is 210 / 1.5 = 140 px.
                            layoutParams.setMargins((int) (marginTop / finalRatio), 0, 0, 0);
                        } else {
                            layoutParams.setMargins(0, 0, 0, 0);
                        }
                        videoDebugView.setLayoutParams(layoutParams);
                    }
                }, 200);
            } else {
                // When the debug flag is off, any overlay left from earlier is removed after the
                // same 200 ms delay.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoDebugView videoDebugView = (VideoDebugView) findViewById(R.id.video_debug_view);
                        if (videoDebugView != null && videoDebugView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) videoDebugView.getParent()).removeView(videoDebugView);
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    public void pausePlayer() {
        // A playing video goes through startPlayback(false, false), as in MultiBixinVideoContainer, anything else through
        // pauseVideo(). Both paths end with playerStatus 3.
        if (videoPlayMgr.isPlaying()) {
            startPlayback(false, false);
        } else {
            videoPlayMgr.pauseVideo();
        }
        playerStatus = 3;
    }

    @Override
    public void setVideoLoading(boolean open) {
        if (listener != null) {
            // The delayed loading indicator starts only when opening on the visible container
            // (viewStatus 1). Every other case stops it, and startLoading(open) is then forwarded
            // either way.
            if (open && viewStatus == 1) {
                listener.startDelayVideoLoading();
            } else {
                listener.stopVideoLoading();
            }
        }
        if (listener != null) {
            listener.startLoading(open);
        }
    }
}
