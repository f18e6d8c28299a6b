package com.tencent.reading.module.webdetails.jscallback;

/**
 * Told by NewsAudioPlayer how the audio of an article element plays: started, its progress, and
 * how it ended. Ids are the element ids of the page.
 */
public interface PlaybackListener {
    void onPlayStarted();

    void onProgress(String id, float percent, String progress, String countDown);

    void onPlayError(String id);

    void onPlayCompleted(String id);

    void onPlayStopped(String id);

    void onPlayPaused(String id);
}
