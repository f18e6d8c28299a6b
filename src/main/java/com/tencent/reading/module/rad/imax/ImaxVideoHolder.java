/*
 * Plays an IMAX video ad full screen inside the item view and tracks playback for reports.
 * bindItem builds the chain: a video view and presenter from VideoViewFactory, a controller view
 * whose progress callback updates playProgress, and a VideoPlayerView. It wraps that in a
 * MultiModeContainer placed beneath the other children in vertical full-screen mode, then loads
 * the item and opens playback. playStartTime and playProgress are shared by the lifecycle
 * listener, the host's time provider and openLandingPage, so each report sees the latest start
 * time and position. A tap on the top or bottom area, or completion while autoJumpToLanding is
 * set, scrolls the host list to the article page, and refreshState wires up the host's mute
 * button.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.b.VideoControllerListenerAdapter;
import com.tencent.reading.module.rad.b.VideoPlayerListenerAdapter;
import com.tencent.reading.module.rad.report.events.VideoEventReporter;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.basecomponent.widget.video.controller.VideoControllerCallbacks;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.player.VideoPlayerView;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.VideoViewFactory;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 视频样式 Imax View Holder。
 */
@SuppressWarnings("WeakerAccess")
class ImaxVideoHolder extends ImaxViewHolder {

    protected View topClickable;
    protected View bottomClickable;

    protected Item item;//item for event report
    /**
     * Set in the lifecycle onStart callback; it stays 0 until playback starts.
     */
    protected long playStartTime;
    /**
     * The last position from the controller's progress callback, used as the duration of every
     * time span this holder builds.
     */
    protected long playProgress;

    protected VideoPlayerView videoPlayerView;
    protected VideoViewCompat videoView;
    protected VideoPlayerCompat videoPresenter;
    protected MultiModeContainer<VideoPlayerView> videoContainer;

    ImaxVideoHolder(View itemView, Item item, ImaxHost host) {
        super(itemView, item, host);
        host.setMediaImaxSceneId(ImaxEventReporter.SCENE_ID_VIDEO);
        // Lets the host ask for a time span on demand. The span is built at call time, so it
        // carries the current start time and progress rather than the values at construction.
        host.setMediaReportTimeProvider(new Callable<VideoEventReporter.TimeSpan>() {
            @Override
            public VideoEventReporter.TimeSpan call() throws Exception {
                return getTimeSpan();
            }

            public VideoEventReporter.TimeSpan getTimeSpan() {
                return new VideoEventReporter.TimeSpan(playStartTime, System.currentTimeMillis(), playProgress);
            }
        });
    }

    @Override
    protected void initView() {
        topClickable = itemView.findViewById(MainBaseResources.Id2.top_clickable);
        bottomClickable = itemView.findViewById(MainBaseResources.Id2.bottom_clickable);
        buttonView = itemView.findViewById(MainBaseResources.Id2.more_wording_tv);
        overlayGroup = itemView.findViewById(MainBaseResources.Id2.more_btn_group);
    }

    @Override
    protected void bindItem(Item item) {
        this.item = item;
        Context context = itemView.getContext();
        videoView = VideoViewFactory.createVideoView(context, item);
        videoView.setScaleType(2);
        videoPresenter = VideoViewFactory.createCompatView(context);
        // 添加监听器
        videoPresenter.setPlayerLifeCycleListener(new VideoPlayerListenerAdapter() {
            @Override
            public void onCompletion() {
                // autoJumpToLanding comes from the base class. When it is false, completion only
                // unlocks the controller.
                if (autoJumpToLanding) {
                    openLandingPage(true);
                }
                pauseVideoController();
            }

            @Override
            public void onStart(boolean play) {
                // Reset on every start, including a resume, so after a pause the next report
                // measures from the resume.
                playStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPause(boolean pauseIfPlaying) {
                // Every pause sends a play-duration report with the current progress.
                ImaxEventReporter.reportPlayDuration(item, playStartTime, playProgress);
            }
        });

        host.setVideoPlayerPresenter(videoPresenter);

        // 创建Controller
        VideoViewFactory.hasControllerCreator(item);
        final VideoControllerContract.ControllerView controllerView = VideoViewFactory.createControllerView(context, item);

        // This progress listener is the only place that writes playProgress.
        controllerView.getControllerPresenter().addListener(new VideoControllerListenerAdapter() {
            @Override
            public void onPlayProgressChanged(long position, long totalDuration, boolean fromSource) {
                playProgress = position;
            }
        });

        // 为View注入Controller
        videoView.setControllerView(controllerView);
        // 为Presenter绑定View
        videoPresenter.attachVideoView(videoView);
        // 创建VideoPlayerView
        videoPlayerView = new VideoPlayerView(context, videoView);

        // 全屏包装
        videoContainer = new MultiModeContainer<>(context, videoPlayerView);
        videoContainer.setModeSateListener(new MultiModeContainer.ModeStateListener() {
            @Override
            public void onExitRequested() {
            }
        });
        videoContainer.setyOffsetToWholeScreen(0);
        videoContainer.show();
        // The container switches straight to vertical full-screen mode right after show, so the
        // video fills the item.
        videoContainer.switchMode("VerticalFullScreenVideoMode");
        videoContainer.setId(MainBaseResources.Id2.ad_video_float_container);

        ((ViewGroup) itemView).addView(videoContainer, 0, new ViewGroup.LayoutParams(-1, -1));

        // 绑定数据
        videoPresenter.setVideoItem(item, new HashMap());
        // 视频此刻准备播放
        videoPresenter.open();
    }

    /**
     * 通知控制器解除锁定状态。
     */
    private void pauseVideoController() {
        // Returns early when bindItem has not yet created the video view.
        if (videoView == null) {
            return;
        }
        VideoControllerContract.ControllerView controllerView = videoView.getControllerView();
        // Only a controller view that also implements ControllerStateListener is unlocked; any
        // other controller is left as it is.
        if (controllerView instanceof VideoControllerCallbacks.ControllerStateListener) {
            VideoControllerCallbacks.ControllerStateListener listener =
                    (VideoControllerCallbacks.ControllerStateListener) controllerView;
            listener.onLockChanged(false);
        }
    }

    @Override
    protected void addScrollListener() {
        super.addScrollListener();

        // Both clickable areas open the landing page with videoEnd false, so they send the
        // landing-duration report rather than the detail one.
        topClickable.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openLandingPage(false);
            }
        });
        bottomClickable.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openLandingPage(false);
            }
        });

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ImaxEventReporter.reportSceneEvent(item, ImaxEventReporter.SCENE_ID_VIDEO);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    @Override
    protected void refreshState() {
        host.getShareBtn().setVisibility(View.GONE);
        ImageView muteBtn = host.getMuteBtn();
        muteBtn.setVisibility(View.VISIBLE);
        // The icon shows the presenter's mute state as it is at refresh time.
        final boolean muted = videoPresenter.isMute();
        muteBtn.setImageResource(muted
                ? MainBaseResources.DrawableRes.imax_video_ad_muted
                : MainBaseResources.DrawableRes.imax_video_ad_unmuted);
        muteBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The state is read again at click time instead of reusing the captured value,
                // because earlier clicks may have changed it. The report gets the target state: if
                // the video is muted now, reportMute is called with false (status 131) and the
                // sound is turned back on.
                final boolean live = videoPresenter.isMute();
                ImaxEventReporter.reportMute(item, !live);
                if (live) {
                    videoPresenter.mute(false);
                    ((ImageView) v).setImageResource(MainBaseResources.DrawableRes.imax_video_ad_unmuted);
                } else {
                    videoPresenter.mute(true);
                    ((ImageView) v).setImageResource(MainBaseResources.DrawableRes.imax_video_ad_muted);
                }
            }
        });
    }

    private void openLandingPage(boolean videoEnd) {
        // The flag tells the web holder's scroll listener that the page was reached this way, so
        // it skips its own more-click and landing reports.
        host.setIsNotSwipedToLandingPage(true);
        host.getRecyclerView().smoothScrollToPosition(host.getWebViewPosInList());

        // videoEnd true, which comes from completion, sends the detail-duration report; false,
        // which comes from a tap, sends the landing-duration report. Both carry the start time,
        // the current moment and the last progress.
        if (videoEnd) {
            ImaxEventReporter.reportDetailDuration(item, ImaxEventReporter.SCENE_ID_VIDEO,
                    new VideoEventReporter.TimeSpan(playStartTime, System.currentTimeMillis(), playProgress));
        } else {
            ImaxEventReporter.reportLandingDuration(item, ImaxEventReporter.SCENE_ID_VIDEO,
                    new VideoEventReporter.TimeSpan(playStartTime, System.currentTimeMillis(), playProgress));
        }
    }

    @Override
    public void bindPage(ImaxAdapter.ImaxItemEntry payload) {
        // ignored
    }

}
