package com.tencent.mtt.ttsplayer;

/**
 * What a TTS player tells its owner: the state of the player and of each item, errors, the text
 * played so far and the length of the audio stream.
 */
public interface ITTSPlayerContext {

    void onPlayerStatusChanged(int playerStatus);

    void onItemStatusChanged(int status, TTSPlayerItem item);

    void onItemError(int error, TTSPlayerItem item);

    void onItemTextPlayEnd(int lastTextDeltaLength, int isLast, TTSPlayerItem item);

    void onStreamLengthChanged(long length);

    /**
     * The synthesizer's mode changed (online or offline); only some owners care.
     */
    default void onStateChanged(int currentMode) {
    }
}
