package com.tencent.thumbplayer.adapter;

/**
 * Stand-in for the video player SDK's inner player adapter (the SDK itself is not served). The app
 * reads it from the player's {@code mPlayerAdapter} field to ask whether the player is playing;
 * the method keeps the name the app's caller gives it.
 */
public interface ITPPlayerAdapter {
    /** Whether the player is playing. */
    boolean ʻ_4();
}
