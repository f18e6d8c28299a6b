/*
 * Plays a full-screen video ad inside a list row and hands playback state to the shared host. Each
 * call to bindData creates a video view, a state player and a controller, wraps them in a
 * MultiModeContainer placed beneath the row's other views, and opens the player. playStartTime is
 * set on each start and playProgress follows the controller's progress; the pause report, the
 * click and landing reports and the time provider given to the host all read them. Finishing
 * playback while autoJumpToLanding is set, or tapping the cover or close view, scrolls to the
 * host's web view position.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.b.VideoControllerListenerAdapter;
import com.tencent.reading.module.rad.player.PlayerLifecycleCallback;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.controllerview.NormalVideoControllerFactory;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.basecomponent.widget.controller.listener.ActivityHelper;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.player.VideoPlayerView;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * IMAX 视频类型广告视图。
 */
class ImaxVideoViewHolder extends ImaxBaseViewHolder {

    protected Item item;

    /**
     * Wall-clock millis of the last player start; 0 until the first start.
     */
    protected long playStartTime;

    /**
     * Latest playback position from the controller, used as the duration in reports.
     */
    protected long playProgress;

    protected View coverView;
    protected View closeView;

    protected VideoViewCompat videoView;
    protected VideoPlayerCompat videoPresenter;
    protected VideoPlayerView playerView;
    protected MultiModeContainer<VideoPlayerView> modeContainer;

    ImaxVideoViewHolder(View view, Item item, ImaxHost host) {
        super(view, item, host);
        host.setMediaImaxSceneId(2);
        // The callable reads the fields when it is called, so the host gets current values; for
        // example, started at 1000 with progress 5000 and called at 9000, it returns 1000, 9000,
        // 5000.
        host.setMediaReportTimeProvider(new Callable() {
            @Override
            public Object call() throws Exception {
                return new VideoReportHelper.TimeRange(playStartTime, System.currentTimeMillis(), playProgress);
            }
        });
    }

    @Override
    protected void initViews() {
        coverView = itemView.findViewById(R.id.layout_cover);
        closeView = itemView.findViewById(R.id.close);

        // 底部按钮区
        actionButton = itemView.findViewById(R.id.action_button);
        infoGroup = itemView.findViewById(R.id.info_views_container);
    }

    @Override
    public void bindItem(ImaxAdapter.ImaxItemEntry entry) {

    }

    public void reportPlayEnd(boolean isEnd) {
        // Set before scrolling so the detail holder, on arriving, does not report this move as a
        // swipe and click.
        host.setIsNotSwipedToLandingPage(true);
        host.getRecyclerView().smoothScrollToPosition(host.getWebViewPosInList());
        // isEnd separates playback completion, reported as a landing, from a tap on the cover or
        // close view, reported as a click; both use scene 2.
        if (isEnd) {
            // 播放完成也触发落地页打开逻辑。
            ImaxReporter.reportLanding(item, 2, new VideoReportHelper.TimeRange(playStartTime, System.currentTimeMillis(), playProgress));
        } else {
            ImaxReporter.reportClick(item, 2, new VideoReportHelper.TimeRange(playStartTime, System.currentTimeMillis(), playProgress));
        }
    }

    @Override
    protected void bindData(Item item) {
        this.item = item;

        // video view
        Context context = itemView.getContext();
        videoView = VideoPlayerFactory.createVideoView(context, item);
        videoView.setScaleType(2);
        // video presenter
        videoPresenter = VideoPlayerFactory.createStatePlayer(context);
        videoPresenter.setPlayerLifeCycleListener(new PlayerLifecycleCallback() {
            @Override
            public void onStart(boolean isReplay) {
                // isReplay is ignored, so a replay restarts the time too.
                playStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPause(boolean isDead) {
                // The outer field is named explicitly because bindData's parameter of the same
                // name shadows it.
                ImaxReporter.reportDuration(ImaxVideoViewHolder.this.item, playStartTime, playProgress);
            }

            @Override
            public void onCompletion() {
                // Without autoJumpToLanding, completion stays on this row and only hides the
                // controller.
                if (autoJumpToLanding) {
                    reportPlayEnd(true);
                }
                hideVideoController();
            }
        });
        host.setVideoPlayerPresenter(videoPresenter);

        // video controller
        NormalVideoControllerView controllerView = NormalVideoControllerFactory.create(context, new VideoControllerListenerAdapter() {
            @Override
            public void onPlayProgressChanged(long currentPosition, long bufferedPercentage, boolean playNow) {
                // Keeps only the last position; the buffered percentage and playNow are ignored.
                playProgress = currentPosition;
            }
        });
        videoView.setControllerView(controllerView);
        videoPresenter.attachVideoView(videoView);

        // video container
        playerView = new VideoPlayerView(context, videoView);
        modeContainer = new MultiModeContainer<>(context,playerView);
        modeContainer.setModeSateListener(new MultiModeContainer.ModeStateListener() {

            @Override
            public void onBackPressed() {
            }
        });
        modeContainer.setyOffsetToWholeScreen(0);
        modeContainer.show();
        modeContainer.switchMode("VerticalFullScreenVideoMode");
        modeContainer.setId(R.id.imax_media_container);
        ((ViewGroup) itemView).addView(modeContainer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // An empty raw map, so no extra player options are passed.
        Map params = new HashMap();
        videoPresenter.setVideoItem(item, params);

        videoPresenter.open();
    }

    @Override
    protected void addScrollListener() {
        super.addScrollListener();

        coverView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View v) {
                reportPlayEnd(false);
            }

        });

        closeView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View v) {
                reportPlayEnd(false);
            }

        });

        // Each attach reports an action with scene 2; detaching does nothing.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                ImaxReporter.reportAction(item, 2);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }

        });

    }

    @Override
    protected void layoutViews() {
        host.getShareBtn().setVisibility(View.GONE);
        ImageView muteBtn = host.getMuteBtn();
        muteBtn.setVisibility(View.VISIBLE);
        // The icon starts from the player's current mute state rather than from a default.
        muteBtn.setImageResource(videoPresenter.isMute() ? R.drawable.icon_feeds_mute_video_nor : R.drawable.icon_feeds_normal_video_nor);
        muteBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean isMute = videoPresenter.isMute();
                // Reports the state after the toggle; for example, while muted the tap unmutes and
                // reports false, item status 131.
                ImaxReporter.reportSound(item, !isMute);
                if (isMute) {
                    videoPresenter.mute(false);
                    ((ImageView)v).setImageResource(R.drawable.icon_feeds_normal_video_nor);
                } else {
                    videoPresenter.mute(true);
                    ((ImageView)v).setImageResource(R.drawable.icon_feeds_mute_video_nor);
                }
            }
        });
    }

    /**
     * 隐藏播放控制按钮。
     */
    public void hideVideoController() {
        // Before bindData no video view exists, so there is nothing to hide.
        if (videoView == null){
            return;
        }

        ControllerContracts.ControllerView controllerView = videoView.getControllerView();
        // Only controllers that implement ActivityHelper.Listener get the focus loss; others are
        // left as they are.
        if (controllerView instanceof ActivityHelper.Listener) {
            ((ActivityHelper.Listener) controllerView).onFocusChanged(false);
        }
    }

}
