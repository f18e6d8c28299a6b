/*
 * Adapts the shared video container for a pager that can bind containers to pages ahead of time,
 * using viewStatus 0 for a preloaded container and 1 for the visible one. When playback starts it
 * notifies the right view and the listener, records read history, reports the play, hides the
 * cover, and then either schedules a stop (preloaded) or sets playerStatus 3 (visible). In
 * debuggable builds it adds, refreshes or removes a debug overlay after a 200 ms delay. The
 * overrides share the base class fields startTime, playerStatus, viewStatus, item and
 * videoPlayMgr.
 */
package com.tencent.reading.bixin.multiplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.VideoContainerLister;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.VideoDebugView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class MultiBixinVideoContainer extends BixinVideoContainer {
    public MultiBixinVideoContainer(Context context, String channel, VideoContainerLister listener) {
        super(context, channel, listener);
    }

    public MultiBixinVideoContainer(Context context, String channel, VideoContainerLister listener, BixinVideoItemRightView rightView) {
        super(context, channel, listener, rightView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The base detach runs first, then the played time so far is passed to onBufferProgress.
        onBufferProgress(getPlayedTime());
    }

    @Override
    public void onVideoStart() {
        // Marks the moment this playback began, in milliseconds.
        startTime = System.currentTimeMillis();
        if (rightView != null) {
            rightView.cancelLikeAnimation();
        }
        // The listener checks are separate steps in a fixed order: stop the loading state, report
        // the start, then add the listener's current item to read history.
        if (listener != null) {
            listener.stopVideoLoading();
        }
        if (listener != null) {
            listener.onVideoStart();
        }
        if (listener != null) {
            ReadHistoryHelper.addReadHistory(listener.getCurrentItem());
        }
        reportPlayEvent();
        if (itemView != null) {
            // Passes play state 5 to the item view and hides the cover image so the video surface
            // shows through.
            itemView.onPlayStateChanged(5);
            coverVisible = false;
            itemView.setCoverImageState(false);
        }
        // bindVideoToItem sets viewStatus 0 for a preloaded page, so a preloaded container that
        // starts playing posts stopVideoRunnable 100 ms later; a visible container instead records
        // playerStatus 3.
        if (viewStatus == 0) {
            MainThreadHandler.getInstance().postDelayed(stopVideoRunnable, 100L);
        } else {
            playerStatus = 3;
        }
        updateDebugView();
    }

    @Override
    protected void updateDebugView() {
        // The overlay is handled only in debuggable or rdm builds; the video debug preference then
        // decides whether it is shown or removed.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            if (ConfigPrefs.isVideoDebugEnabled()) {
                // The delta is measured before the 200 ms delay, so the wait is not counted in it.
                final long delta = System.currentTimeMillis() - VideoPlayManager.sSequence;
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // verticalVideo decides below whether the overlay gets a left margin.
                        boolean verticalVideo = VideoItemUtils.isAspectAtLeast(item, 0.6F);
                        float mScaleRes = 0.5625F;
                        // 视频全屏宽度
                        int mWidthRes = SmallVideoDimens.SCREEN_WIDTH;

                        // Default height is 0.5625 of the screen width, for example 1080 wide
                        // gives 607.
                        int videoHeight = (int) (mScaleRes * mWidthRes);
                        // 视频实际高度
                        float scaleMax = 0.6F;
                        // When the item has a non-zero width, the video is scaled to the screen
                        // width: 720x1280 on a 1080 screen gives scaleMax 1.5 and height 1920. A
                        // zero width keeps the default height and scaleMax 0.6 and avoids dividing
                        // by zero.
                        int videoWidth = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
                        if (videoWidth != 0) {
                            scaleMax = (float) SmallVideoDimens.SCREEN_WIDTH / videoWidth;
                            videoHeight = (int) (scaleMax * StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight()));
                        }
                        // Half the vertical space left around the scaled video, for example (2340
                        // - 1920) / 2 = 210; it is negative when the video is taller than the
                        // screen.
                        int scaleY = (SmallVideoDimens.SCREEN_HEIGHT - videoHeight) / 2;
                        VideoDebugView debugInfoView = (VideoDebugView) findViewById(R.id.video_debug_info_view);
                        // The overlay is looked up by its id so repeated starts reuse one view;
                        // the delta is only set when the view is first created.
                        if (debugInfoView == null) {
                            debugInfoView = new VideoDebugView(context);
                            debugInfoView.setItem(item);
                            debugInfoView.setDeltaTime(delta);
                            debugInfoView.setId(R.id.video_debug_info_view);
                            debugInfoView.setVideoPlayMgr(videoPlayMgr);
                            debugInfoView.refreshInfo();
                            addView(debugInfoView);
                        } else {
                            debugInfoView.setItem(item);
                            debugInfoView.setVideoPlayMgr(videoPlayMgr);
                            debugInfoView.refreshInfo();
                        }
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) debugInfoView.getLayoutParams();
                        if (verticalVideo) {
                            // The left margin undoes the scale, for example 210 / 1.5 = 140.
                            lp.setMargins((int) (scaleY / scaleMax), 0, 0, 0);
                        } else {
                            lp.setMargins(0, 0, 0, 0);
                        }
                        debugInfoView.setLayoutParams(lp);
                    }
                }, 200L);
            } else {
                // With the preference off, any overlay still attached is removed after the same
                // delay.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoDebugView debugInfoView = (VideoDebugView) findViewById(R.id.video_debug_info_view);
                        if (debugInfoView != null && debugInfoView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) debugInfoView.getParent()).removeView(debugInfoView);
                        }
                    }
                }, 200L);
            }
        }
    }

    @Override
    public void pausePlayer() {
        // A playing video goes through startPlayback(false, false); otherwise the brightness is
        // set to 0 for special article types before pauseVideo.
        if (videoPlayMgr.isPlaying()) {
            startPlayback(false, false);
        } else {
            if (ArticleUtils.isSpecialArticleType(videoPlayMgr.getPlayingItem())) {
                videoPlayMgr.setBrightness(0);
            }
            videoPlayMgr.pauseVideo();
        }
        // Both branches end with playerStatus 3, the same value onVideoStart sets for a visible
        // container.
        playerStatus = 3;
    }
}
