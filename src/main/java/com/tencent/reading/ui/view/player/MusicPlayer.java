/*
 * Contract for in-page audio: play a model, then pause, resume, stop or release it. isActive
 * reports playing or preparing.
 */
package com.tencent.reading.ui.view.player;

import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;

/**
 * 页面内音频播放：播放一条音频，暂停、继续、停止与释放
 */
public interface MusicPlayer {
    void play(INewsAudioPlayModel model);

    void stop();

    void release();

    void pause();

    void resume();

    /**
     * 正在播放或准备播放
     */
    boolean isActive();
}
