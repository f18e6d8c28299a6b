/*
 * Read-only queries on a player's lifecycle, each answering whether the player is currently in one
 * named phase.
 */
package com.tencent.thinker.framework.core.video.player.state;

import com.tencent.thinker.libs.video.player.IMediaPlayer;

public interface PlayerStateReader {

    /**
     * Combines the state queries with the full playback API; getPlayer exposes the wrapped player
     * so callers can reach it directly.
     */
    interface StatefulPlayer extends PlayerStateReader, IMediaPlayer {
        IMediaPlayer getPlayer();
    }

    /**
     * 播放器初始状态
     */
    boolean isIdle();

    /**
     * 播放器可用状态
     */
    boolean isOpened();

    /**
     * 播放器正在运行状态
     */
    boolean isRunning();

    /**
     * 播放器准备中
     */
    boolean isPreparing();

    /**
     * 播放器准备好的状态
     */
    boolean isPrepared();

    /**
     * 播放器完成状态
     */
    boolean isCompleted();

    /**
     * 当前正在播放
     */
    boolean isStared();

    /**
     * 播放器已暂停
     */
    boolean isPaused();

    /**
     * 播放器已停止
     */
    boolean isStopped();

    /**
     * 当前播放发生错误, 播放器处于错误状态
     */
    boolean isErrored();

    /**
     * 播放已被释放
     */
    boolean isReleased();
}
