package com.tencent.thumbplayer.core.common;

import android.content.Context;

/**
 * Stand-in for the player SDK's native library loader (outside code, not served by any
 * registry). No native player library ships with the app, so there is nothing to load: it
 * answers false, and the app's player falls back to the platform's.
 */
public class TPNativeLibraryLoader {

    public static boolean loadLibIfNeeded(Context context) {
        return false;
    }
}
