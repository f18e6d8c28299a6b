/*
 * Creates one Handler on the main looper the first time it is asked for, then hands the same
 * instance to every caller.
 */
package com.tencent.qqlive.mediaplayer.vr.vrlib.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上共用的 Handler，传感器事件在其上分发
 */
public class MDMainHandler {
    private static Handler sHandler;

    /**
     * Synchronized so that two racing first calls cannot create two handlers.
     */
    public static synchronized Handler sharedHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
