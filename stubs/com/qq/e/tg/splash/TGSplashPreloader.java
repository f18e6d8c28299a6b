/*
 * Stand-in for the Tangram ad SDK's splash preloader (an ad SDK: outside code, not served by any
 * registry, not rebuilt). There is no ad server to preload from: a run answers the listener, on
 * the main thread, with an error.
 */
package com.qq.e.tg.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class TGSplashPreloader {

    private final String posId;

    public TGSplashPreloader(Context context, String appId, String posId, LoadAdParams params) {
        this.posId = posId;
    }

    public void execute(final SplashADPreloadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AdError(TGSplashAD.NO_AD, "nothing to preload for " + posId));
                }
            }
        });
    }
}
