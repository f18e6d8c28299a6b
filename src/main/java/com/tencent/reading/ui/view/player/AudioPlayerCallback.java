/*
 * Callback contract for an audio player: playing query, prepared notification, pause, resume, stop
 * and setting the news audio model.
 */
package com.tencent.reading.ui.view.player;

import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;

public interface AudioPlayerCallback {
    boolean isAudioPlaying();

    void onAudioPrepared();

    void pauseAudio();

    void resumeAudio();

    void setAudioModel(INewsAudioPlayModel model);

    void stopAudio();
}
