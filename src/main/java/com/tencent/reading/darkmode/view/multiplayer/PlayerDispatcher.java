/*
 * Routes each player command either to the multi-player holder's own full-screen, pause, resume
 * and list-reset methods or to the plain ScrollVideoHolderView methods. The multi-player path
 * needs isDarkModeEnabled to be true and the wrapped holder to be a
 * ScrollVideoHolderViewMultiPlayer, and several commands also need its dark play position to be
 * above 0. Because isDarkModeEnabled returns false, every call goes to the plain holder methods,
 * and the two boolean methods always return false.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import com.tencent.reading.ui.view.ScrollVideoHolderView;

public class PlayerDispatcher {
    /**
     * Must not be null, because every fallback path calls it directly.
     */
    private ScrollVideoHolderView holderView;

    public PlayerDispatcher(ScrollVideoHolderView holderView) {
        this.holderView = holderView;
    }

    // 多播放器模式未启用
    private boolean isDarkModeEnabled() {
        return false;
    }

    public void reset() {
        // A dark play position of 0 or less also falls back to restoreListLayout.
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer && holderView.getmCurrentPlayPosDark() > 0) {
            ScrollVideoHolderViewMultiPlayer playerViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            playerViewMultiPlayer.setupPlayerListeners();
        } else {
            holderView.restoreListLayout();
        }
    }

    /**
     * 切换到下一个视频播放
     *
     * @param disableHalfPlay 非多播放器模式时透传给原视图
     */
    public void stopPlay(boolean disableHalfPlay) {
        // The multi-player branch ends in applyAndRefresh, which hides the root layout and then
        // calls scheduleAutoPlayNext(true) itself.
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            ScrollVideoHolderViewMultiPlayer playerViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            playerViewMultiPlayer.applyAndRefresh();
        } else {
            holderView.scheduleAutoPlayNext(disableHalfPlay);
        }
    }

    /**
     * 多播放器模式下暂停当前播放
     *
     * @return 是否已处理
     */
    public boolean tryEnterFullScreen() {
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            ScrollVideoHolderViewMultiPlayer playerViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            // With no positive dark play position nothing is paused, and the method returns false,
            // just as it does outside multi-player mode.
            if (playerViewMultiPlayer.getmCurrentPlayPosDark() > 0) {
                playerViewMultiPlayer.pausePlayer();
                return true;
            }
        }

        return false;
    }

    /**
     * 以默认参数调用 stopPlay
     */
    public void stopPlayDefault() {
        // Passing true matches the argument that applyAndRefresh always uses, so both branches
        // schedule the next play the same way for this call.
        stopPlay(true);
    }

    /**
     * 更新可见列表项的高亮状态
     *
     * @param disableHalfPlay 为 true 时不重置列表项状态
     */
    public void playVisible(boolean disableHalfPlay) {
        // Both branches pass disableHalfPlay on unchanged: either to releaseOverlays, which picks
        // the new light item from on-screen positions, or to refreshLightItem on the plain holder.
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            ScrollVideoHolderViewMultiPlayer playerViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            playerViewMultiPlayer.releaseOverlays(disableHalfPlay);
        } else {
            holderView.refreshLightItem(disableHalfPlay);
        }
    }


    /**
     * 多播放器模式下恢复当前播放
     *
     * @return 是否已处理
     */
    public boolean pauseVideoIfPlaying() {
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            ScrollVideoHolderViewMultiPlayer playerViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            // This uses the same guard as tryEnterFullScreen: the video resumes only for a
            // positive dark play position, and otherwise the method returns false.
            if (playerViewMultiPlayer.getmCurrentPlayPosDark() > 0) {
                playerViewMultiPlayer.resumeVideo();
                return true;
            }
        }

        return false;

    }


    /**
     * 切换到全屏模式
     */
    public void enterFullScreen() {
        // This falls back to enterFullScreenWithController, while showFullScreen falls back to
        // enterFullScreen.
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            if (holderView.getmCurrentPlayPosDark() > 0) {
                ScrollVideoHolderViewMultiPlayer holderViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
                holderViewMultiPlayer.enterFullScreen2();
                return;
            }
        }

        holderView.enterFullScreenWithController();
    }

    public void showFullScreen() {
        // This uses enterFullScreenDirect, which, unlike enterFullScreen2, leaves the volume
        // unchanged and expects the container's play manager and video view to exist.
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            ScrollVideoHolderViewMultiPlayer holderViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            if (holderView.getmCurrentPlayPosDark() > 0) {
                holderViewMultiPlayer.enterFullScreenDirect();
                return;
            }
        }

        holderView.enterFullScreen();
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        // Even in multi-player mode, this falls back to the plain exitFullScreen when the dark
        // play position is not positive.
        if (isDarkModeEnabled() && holderView instanceof ScrollVideoHolderViewMultiPlayer) {
            ScrollVideoHolderViewMultiPlayer holderViewMultiPlayer = (ScrollVideoHolderViewMultiPlayer) holderView;
            if (holderView.getmCurrentPlayPosDark() > 0) {
                holderViewMultiPlayer.exitFullScreen2();
                return;
            }
        }

        holderView.exitFullScreen();
    }

    /**
     * 仅在非多播放器模式下交给原视图处理
     */
    public void hideRootLayout() {
        // There is no multi-player counterpart, so in that mode the call does nothing; with
        // isDarkModeEnabled false, this condition is always true.
        if (!isDarkModeEnabled() || !(holderView instanceof ScrollVideoHolderViewMultiPlayer)) {
            holderView.initDarkModeRunnable();
        }
    }
}
