/*
 * Declares boolean queries for a player's lifecycle state, plus a StatefulPlayer type that joins
 * those queries with IMediaPlayer and exposes an inner IMediaPlayer through getPlayer.
 */
package com.tencent.thinker.framework.core.video.player.stateplayer;

import com.tencent.thinker.libs.video.player.IMediaPlayer;

public interface PlayerStateQuery {
    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isPaused();

    boolean isCompleted();

    boolean isStopped();

    boolean isStared();

    boolean isErrored();

    boolean isReleased();

    boolean isRunning();

    boolean isOpened();

    interface StatefulPlayer extends PlayerStateQuery, IMediaPlayer {
        IMediaPlayer getPlayer();
    }
}
