/*
 * A contract for a text-to-speech engine. It covers giving the engine a context, a native library
 * path and a resource path, starting it with a Callback and a State, synthesizing text, choosing a
 * speaker, querying mode and status, and destroying it. Callback delivers events through several
 * overloads, keyed by an event id, an extra int, an arbitrary object or a raw byte buffer. State
 * is a plain mutable holder of a code, a name and an enabled flag.
 */
package com.tencent.mtt.external.audio.tts;

import android.content.Context;

public interface Categorizable {

    public interface Callback {
        public void onEvent(Object object);

        public void onStatus(int eventId, Object object);

        public void onEvent(int eventId, Object object);

        public void onEvent(int eventId, int eventExtraInt, Object object);

        public void onEvent(int eventId);

        public void onEvent(byte[] buffer, Object object);


    }

    class State {
        public int code;
        public String name;
        public boolean enabled;
    }

    public void setTestVoice(boolean enabled);

    public void setContext(Context context);

    public void setSoPath(String soPath);

    public void setResPath(String resPath);

    public boolean startTTS(Callback callback,
            Categorizable.State ttsState);

    public boolean isInited();

    public State getState();

    public boolean setSpeaker(String identify, int identifyType, boolean persit);

    public void synthesize(String text, Object callback);

    public boolean isOnlineMode();

    public boolean isOtherTTSReading();

    public void destroy();

    public int getType();
}
