package com.tencent.thumbplayer.api;

import android.content.Context;

import com.tencent.thumbplayer.tplayer.TPPlayer;

/**
 * Stand-in for the video player SDK's player factory (the SDK itself is not served): every player
 * it builds is the stand-in {@link TPPlayer}.
 */
public class TPPlayerFactory {
    public static ITPPlayer createTPPlayer(Context context) {
        return new TPPlayer(context);
    }
}
