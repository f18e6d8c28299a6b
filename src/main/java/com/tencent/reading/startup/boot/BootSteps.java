package com.tencent.reading.startup.boot;

import android.content.Context;

import com.tencent.reading.startup.boot.callback.BootLoadable;

/**
 * Startup steps that run as a single BootLoadable. Web view warm-up takes a BootCallback for its
 * context and layout callback.
 */
public interface BootSteps extends BootLoadable{
    /**
     * init main.
     */
    void initMain();

    /**
     * init mini app.
     */
    void initMiniApp();

    /**
     * get remote Configs.
     */
    void getRemoteConfig();

    /**
     * delay get remote config if needed.
     */
    void delayGetRemoteConfigIfNeed(Context context);

    /**
     * init Push.
     */
    void initPush();

    /**
     * warm up the player.
     */
    void warmPlayer();

    /**
     * warm up the web view.
     */
    void warmWebView(BootCallback host);

    /**
     * preload splash ad material.
     */
    void preloadSplashAdMaterial(int uin);

    /**
     * init tunnel.
     */
    void initTunnel();

}
