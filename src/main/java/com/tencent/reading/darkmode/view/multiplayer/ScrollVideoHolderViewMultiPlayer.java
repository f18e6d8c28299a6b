/*
 * Extends the list video holder so that a video playing in a list item's DarkVideoContainer can
 * move into this view's root layout for full screen and back again. enterFullScreen2 and
 * enterFullScreenDirect detach the container's video view, tag it "fullplayer" and add it to
 * rootLayout, while exitFullScreen2 moves that tagged view back into the container and restores
 * list mode through setupPlayerListeners. Each of these finds its item through darkPlayPos and
 * shares mVisibleWhere, playMode and the full-screen flag with the base class. releaseOverlays
 * picks which visible item becomes the light item as the list scrolls, and pausePlayer and
 * resumeVideo forward to the current container.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.layout.ImmerseLayoutHelper;
import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.kkvideo.player.KkScrollVideoHolderView;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.ui.view.player.PlayerViewControl;

/**
 * 多播放器模式下的列表视频容器
 */
public class ScrollVideoHolderViewMultiPlayer extends KkScrollVideoHolderView {

    /**
     * mVisibleWhere -1 means the player was released; the enter and exit methods return at once in
     * that state. The enter methods set 2 for full screen, and exit and setupPlayerListeners set 0
     * for list play.
     */
    public ScrollVideoHolderViewMultiPlayer(Context context) {
        super(context);
    }

    public ScrollVideoHolderViewMultiPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollVideoHolderViewMultiPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 主动调起全屏
     */
    public void enterFullScreen2() {
        // 如果该播放已经被释放
        if (this.mVisibleWhere == -1) {
            return;
        }

        //全屏播放强制纠正顶部margin
        ImmerseLayoutHelper.resetPlayerFullScreenMargin(this);
        DarkListItemHolder holder = getDarkItemViewAt(darkPlayPos);
        DarkVideoContainer container = MultiPlayerUtils.findContainer(holder);
        // 清除旧的全屏view
        MultiPlayerUtils.removeFullScreenView(this.rootLayout);
        // Returning here still leaves the margin reset and the old full-screen view removed, but
        // mVisibleWhere and the full-screen flag stay unchanged.
        if (container == null) {
            return;
        }
        final PlayerViewControl videoPlayMgr = container.getVideoPlayMgr();
        if (videoPlayMgr != null) {
            videoPlayMgr.showLoading();
            // setVolume(2) is used only when a video view exists and the player is muted; every
            // other case, including a missing video view, uses setVolume(0).
            if (videoPlayMgr.getVideoView() != null
                    && videoPlayMgr.isMute()) {
                videoPlayMgr.setVolume(2);
            } else {
                videoPlayMgr.setVolume(0);
            }
            if (videoPlayMgr.isFullScreen()) {
                container.getPlayerView().stopPlay();
            }
            if (videoPlayMgr.getVideoView() != null) {
                // The view must leave its current parent first, because Android throws if a view
                // that already has a parent is added to another ViewGroup.
                if (videoPlayMgr.getVideoView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) videoPlayMgr.getVideoView().getParent()).removeView(videoPlayMgr.getVideoView());
                }
                this.setRootLayoutVisible(true);
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // The tag lets removeFullScreenView and exitFullScreen2 find this view in
                // rootLayout later.
                videoPlayMgr.getVideoView().setTag("fullplayer");
                this.rootLayout.addView(videoPlayMgr.getVideoView(), mLayoutParams);
            }
        }
        // This is set even when the play manager or its video view is null, in which case nothing
        // was moved into rootLayout.
        this.mVisibleWhere = 2;
        // In playMode 1, feed auto play stays paused while full screen lasts, and exitFullScreen2
        // unpauses it for the same mode.
        if (this.playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(true);
        }
        this.setIfFullScreen(true);
        // 全屏需要控制尺寸
        this.setFullScreenPlaySize();
        requestPlayerFocus();
    }

    /**
     * 根据列表项的可见位置更新当前高亮项
     *
     * @param disableHalfPlay 为 true 时不重置列表项状态与封面
     */
    public void releaseOverlays(boolean disableHalfPlay) {
        if (playingListView == null) {
            return;
        }
        // Only the first qualifying child, in child order, becomes the light item; every later
        // child falls into the cover branch.
        boolean hasSetPlayer = false;
        for (int i = 0; i < playingListView.getChildCount(); i++) {
            DarkListItemHolder holder = ScrollVideoHolderView.getDarkItemView(playingListView.getChildAt(i));
            if (holder == null || holder.getItemView() == null) {
                continue;
            }
            int[] location = new int[2];
            holder.getItemView().getLocationInWindow(location);
            // In integer math this reduces to height / 10 * 3 + top > 0, so the item qualifies
            // unless its top edge sits at least 30% of its height above the window. For a 500 px
            // item, a top of -140 gives 10 and qualifies, while a top of -160 gives -10 and does
            // not.
            if ((holder.getItemView().getHeight() + location[1] - location[1]) / 10 * 3 + location[1] > 0 && !hasSetPlayer) {
                if (!disableHalfPlay) {
                    holder.resetState();
                }
                // Nothing changes when the chosen item is already the light item; otherwise the
                // old light item's playback is cleared before the position moves.
                if (getCurrentLightPos() != holder.getPosition()) {
                    if (getDarkItemViewAt(getCurrentLightPos()) != null) {
                        getDarkItemViewAt(getCurrentLightPos()).clearPlayback();
                    }
                    setCurrentLightPos(holder.getPosition());
                    // A zero delay still defers the check to a later pass of the UI thread's
                    // message queue, after the new light position is set; under any of the three
                    // conditions it stops the video and sets darkPlayPos to -1.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playerController == null) {
                                return;
                            }
                            // 满足任一条件时停止当前播放
                            if (playerController.isMute() || playerController.isFullScreen()
                                    || playerController.isControlsVisible()) {
                                stopPlayVideo();
                                darkPlayPos = -1;
                            }
                        }
                    }, 0);
                }
                hasSetPlayer = true;
            } else if (!disableHalfPlay) {
                holder.setCoverVisible(true);
            }
        }
    }

    /**
     * 直接将播放器切换到全屏（准备loading）
     */
    public void enterFullScreenDirect() {
        if (this.mVisibleWhere == -1) {
            return;
        }
        ImmerseLayoutHelper.resetPlayerFullScreenMargin(this);
        DarkListItemHolder holder = getDarkItemViewAt(darkPlayPos);
        DarkVideoContainer container = MultiPlayerUtils.findContainer(holder);
        MultiPlayerUtils.removeFullScreenView(this.rootLayout);
        if (container == null) {
            return;
        }
        // This requires the container to have a play manager with a video view, and unlike
        // enterFullScreen2 it leaves the volume as it is.
        final PlayerViewControl videoPlayMgr = container.getVideoPlayMgr();
        videoPlayMgr.showLoading();
        if (videoPlayMgr.getVideoView().getParent() != null
                && videoPlayMgr.getVideoView().getParent() instanceof ViewGroup) {
            ((ViewGroup) videoPlayMgr.getVideoView().getParent()).removeView(videoPlayMgr.getVideoView());
        }
        // Here the view is detached before a full-screen player is stopped, the reverse of the
        // order in enterFullScreen2.
        if (videoPlayMgr.isFullScreen()) {
            container.getPlayerView().stopPlay();
        }
        this.setRootLayoutVisible(true);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoPlayMgr.getVideoView().setTag("fullplayer");
        this.rootLayout.addView(videoPlayMgr.getVideoView(), mLayoutParams);
        this.mVisibleWhere = 2;
        if (this.playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(true);
        }
        this.setIfFullScreen(true);
        // 全屏需要控制尺寸
        this.setFullScreenPlaySize();
        requestPlayerFocus();
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen2() {
        if (this.mVisibleWhere == -1) {
            return;
        }

        DarkListItemHolder holder = getDarkItemViewAt(darkPlayPos);
        // Unlike the enter methods, this returns before touching the root layout when no item or
        // container is found, so a tagged full-screen view stays where it is.
        if (holder == null) {
            return;
        }

        if (holder.getItemView() == null) {
            return;
        }

        final DarkVideoContainer container = (DarkVideoContainer) holder.getItemView().findViewById(R.id.dark_mode_container);
        if (container == null) {
            return;
        }

        // Only a view still tagged "fullplayer" is moved back; without one the container is left
        // as it is, though setupPlayerListeners below still hides the root layout.
        View fullVideoView = this.rootLayout.findViewWithTag("fullplayer");
        if (fullVideoView != null) {
            this.rootLayout.removeView(fullVideoView);
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(fullVideoView, mLayoutParams);
            this.setRootLayoutVisible(false);
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.bringToFront();
                }
            }, 100);
        }
        PlayerViewControl videoPlayMgr = container.getVideoPlayMgr();
        if (videoPlayMgr != null) {
            videoPlayMgr.showLoading();
            videoPlayMgr.setVolume(0);
            // A player still in full-screen state is both stopped and reset here, whereas the
            // enter methods only stop it.
            if (videoPlayMgr.isFullScreen()) {
                container.getPlayerView().stopPlay();
                container.getPlayerView().stopAndReset();
            }
        }
        // 退出全屏需要恢复边距
        if (this.mVisibleWhere == 2) {
            // Only a state of 2, set by the enter methods, restores the margins. It must be read
            // before mVisibleWhere is reset to 0 below.
            this.setListVideoHorizontalMargin(0, 0);
        }
        this.mVisibleWhere = 0;
        ImmerseLayoutHelper.adjustListPlayerArea2(context, this, videoMode);
        if (this.playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(false);
        }
        //还原状态
        this.setIfFullScreen(false);
        // 全屏退出 重设视图
        this.setupPlayerListeners();
        // 恢复窗口亮度为系统默认
        try {
            // The cast assumes context is an Activity; a ClassCastException or a missing window is
            // caught and only logged, which leaves the brightness as it was.
            android.view.WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
            layoutParams.screenBrightness = -1f;
            ((Activity) context).getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            LogUploader.logInfo("ScrollVideoHolderView", "change screenBrightness failed " + e.toString());
        }
    }

    public void pausePlayer() {
        // pausePlayer and resumeVideo do not check mVisibleWhere, so they reach the container in
        // list or full-screen state alike, and a missing holder, item view or container makes them
        // return without doing anything.
        DarkListItemHolder holder = getDarkItemViewAt(darkPlayPos);
        if (holder == null) {
            return;
        }
        if (holder.getItemView() == null) {
            return;
        }
        DarkVideoContainer container = (DarkVideoContainer) holder.getItemView().findViewById(R.id.dark_mode_container);
        if (container != null) {
            container.pausePlayer();
        }
    }

    public void resumeVideo() {
        // This uses the same lookup and the same silent returns as pausePlayer.
        DarkListItemHolder holder = getDarkItemViewAt(darkPlayPos);
        if (holder == null) {
            return;
        }
        if (holder.getItemView() == null) {
            return;
        }
        DarkVideoContainer container = (DarkVideoContainer) holder.getItemView().findViewById(R.id.dark_mode_container);
        if (container != null) {
            container.resumeVideo();
        }
    }

    public void applyAndRefresh() {
        // super makes the base class's scheduleAutoPlayNext run even if a subclass overrides it.
        this.setRootLayoutVisible(false);
        super.scheduleAutoPlayNext(true);
    }

    /**
     * 恢复为列表播放状态
     */
    public void setupPlayerListeners() {
        // This is the target of PlayerDispatcher.reset and the last step of exitFullScreen2, so
        // both leave mVisibleWhere at 0 and the root layout hidden.
        this.resetScrollPosition();
        this.mVisibleWhere = 0;
        this.setListPlaySize();
        this.setFakeViewPlayBtnEnable(false);
        this.setRootLayoutVisible(false);
    }
}
