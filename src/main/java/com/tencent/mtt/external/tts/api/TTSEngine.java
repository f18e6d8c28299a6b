package com.tencent.mtt.external.tts.api;

import android.content.Context;

/**
 * A speech synthesizer: the built-in engine (type 0) or the offline plugin engine (type 1). Text
 * is synthesized per tagged item; the listener gets the audio data, the progress through the
 * text, status changes and errors.
 */
public interface TTSEngine {

    void setResPath(String path);

    void setSoPath(String path);

    void setContext(Context context);

    /**
     * Starts the engine; state, when not null, carries the speaker to restore.
     */
    boolean startTTS(Listener listener, State state);

    void destroy();

    boolean setSpeaker(String name, int index, boolean useDefault);

    void setTestVoice(boolean testVoice);

    void synthesize(String text, Object extra);

    boolean isInited();

    boolean isOtherTTSReading();

    boolean isOnlineMode();

    State getState();

    int getType();

    /**
     * The speaker an engine was set to, kept to move it to another engine, and extra report info.
     */
    class State {
        public String speakerName;
        public int speakerIndex;
        public boolean useDefault;
        public String extInfo;
    }

    interface Listener {

        /**
         * 0 when the engine started, else an error.
         */
        void onInit(int status);

        void onProgress(int index, int length, Object extra);

        /**
         * 1 synthesis of the item started, 2 it ended.
         */
        void onStatus(int status, Object extra);

        /**
         * The engine changed under the item, which is to be synthesized again.
         */
        void onReady(Object extra);

        void onData(byte[] data, Object extra);

        void onError(int errorCode, Object extra);
    }
}
