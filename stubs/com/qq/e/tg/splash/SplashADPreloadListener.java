/*
 * Stand-in for the Tangram ad SDK's splash preload callbacks (an ad SDK: outside code, not served
 * by any registry, not rebuilt).
 */
package com.qq.e.tg.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADPreloadListener {
    void onError(AdError adError);

    void onLoadSuccess();
}
