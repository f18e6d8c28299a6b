/*
 * Stand-in for the video SDK's disk-space reader (outside code, not served by any registry): one
 * instance per process, as the quality report asks for it.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

public class DiskStorage {

    private static DiskStorage sInstance;

    private DiskStorage() {
    }

    public static synchronized DiskStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DiskStorage();
        }
        return sInstance;
    }
}
