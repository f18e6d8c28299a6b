/*
 * Stand-in for the video SDK's native player (outside code: a JNI library of the SDK maker's,
 * not served by any registry, and no player is rebuilt here). The native library is never present,
 * so GetPlayerInstance() gives null, which callers already treat as "self player unavailable",
 * no hardware decoding is tried, and the versions are empty.
 */
package com.tencent.qqlive.mediaplayer.playernative;

import android.content.Context;

public class PlayerNative {

    /** State of a MediaCodec driven by the native player. */
    public enum MediaCodecState {
        Uninitialized, Configured, Flushed, Running, EndOfStream, Error, Released, ReadyToWork
    }

    public static PlayerNative GetPlayerInstance() {
        return null;
    }

    public static PlayerNative GetPlayerInstance(Context context) {
        return null;
    }

    public static boolean isCanTryHwDec() {
        return false;
    }

    public static String getPlayerVersion() {
        return "";
    }

    public static String getPlayerHWDecVersion() {
        return "";
    }
}
