package com.tencent.btts;

import android.content.Context;

/**
 * A speech synthesizer: it turns text into audio with the engines it was initialized with and
 * tells its listener about the audio, the progress and the state of each text.
 */
public interface Synthesizer {

    /** The synthesis of a text has started. */
    int STATUS_START = 2001;
    /** The synthesis of a text has ended (with or without an error before). */
    int STATUS_END = 2002;

    interface Listener {
        /** A piece of the audio of the text. */
        void onData(byte[] data, boolean useCache, Object extra);

        /** The text up to position, of length characters, has been synthesized. */
        void onSynthProgress(int position, int length, Object extra);

        void onPlayingProgress(int position, int length, Object extra);

        /** STATUS_START or STATUS_END. */
        void onStatusChanged(int status, Object extra);

        void onError(int errorCode, Object extra);
    }

    /**
     * Sets the engines up with the voice resources under resPath; throws when no engine can be
     * used.
     */
    void initialize(Context context, String resPath, String soPath, Listener listener);

    void setSpeaker(String speaker);

    /**
     * Synthesizes text on the calling thread; extra comes back with each callback.
     */
    void synthesize(String text, int index, Object extra);

    boolean isOnlineMode();

    void destroy();
}
