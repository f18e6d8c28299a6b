package com.tencent.thinker.basecomponent.widget.video.controller;

import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

/**
 * Adds controller-visibility, play-button and lock-button callbacks to the player controller
 * listener.
 */
public interface VideoControllerListener extends VideoControllerContract.PlayerControllerListener {

    /**
     * 控制器显示状态
     *
     * @param show  是否显示
     */
    void onControllerShow(boolean show);

    /**
     * 当点击播放按钮时回调
     *
     * @param play  当前是否播放状态, 自动播放的状态也回调
     */
    void onClickPlay(boolean play);

    /**
     * 锁屏按钮被点击
     *
     * @param isLock 当前是否锁屏
     */
    void onLockScreenClick(boolean isLock);

}
