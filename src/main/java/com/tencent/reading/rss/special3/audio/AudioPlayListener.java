package com.tencent.reading.rss.special3.audio;

/**
 * 专题音频播放状态的监听者，由 ZtAudioManager 在主线程逐个通知。ids 是 ZtAudioItem 的 id；
 * 监听者只需实现关心的回调。
 */
public interface AudioPlayListener {

    default void onPrepared() {
    }

    default void onPlay(String audioId) {
    }

    default void onPause(String audioId) {
    }

    default void onStop(String audioId) {
    }

    default void onCompletion(String audioId) {
    }

    /**
     * The item may be null once the player has been released.
     */
    default void onIdle(ZtAudioItem item) {
    }

    default void onError(ZtAudioItem item, String msg) {
    }

    /**
     * percent runs from 0 to 100; duration is the whole clip in milliseconds.
     */
    default void onProgress(String audioId, float percent, int duration) {
    }
}
