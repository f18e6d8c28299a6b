/*
 * Stand-in for the Tangram ad SDK's preloader (an ad SDK: outside code, not served by any
 * registry, not rebuilt). There is no ad service here to preload from, so preloading does nothing.
 */
package com.qq.e.tg.preload;

import android.content.Context;

public class AdPreloader {

    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void preloadAfterAdLoaded(Context context, String appId, String adJson, String posId) {
    }
}
