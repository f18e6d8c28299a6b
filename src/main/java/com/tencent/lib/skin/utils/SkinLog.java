package com.tencent.lib.skin.utils;

import android.util.Log;

/**
 * The skin library's debug log.
 */
public class SkinLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
