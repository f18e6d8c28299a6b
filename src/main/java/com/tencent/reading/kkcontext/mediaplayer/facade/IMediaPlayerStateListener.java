/*
 * Callback that receives the player's current play state as a string.
 */
package com.tencent.reading.kkcontext.mediaplayer.facade;

public interface IMediaPlayerStateListener {

    /**
     * 音乐播放状态
     */
    void updateState(String playState);
}
