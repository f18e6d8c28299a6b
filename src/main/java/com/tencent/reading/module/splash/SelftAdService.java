/*
 * Implements ISelftAdService by forwarding every call to a static SplashAdManager method.
 */
package com.tencent.reading.module.splash;

import android.content.Context;

import com.tencent.reading.rad.ISelftAdService;

public class SelftAdService implements ISelftAdService {
    @Override
    public void startCheckTimer() {
        SplashAdManager.scheduleSplashReady();
    }

    @Override
    public boolean isFromBackground() {
        return SplashAdManager.splashReady;
    }

    @Override
    public boolean handleHotStartAd(Context mContext) {
        return SplashAdManager.showSplashAdIfReady(mContext);
    }

    /**
     * Stopping the timer resets the whole splash state.
     */
    @Override
    public void stopCheckTimer() {
        SplashAdManager.resetSplashState();
    }

    /**
     * Activity resume maps to pauseSplash and activity pause maps to resumeSplash.
     */
    @Override
    public void onActivityResume() {
        SplashAdManager.pauseSplash();
    }

    @Override
    public void onActivityPause() {
        SplashAdManager.resumeSplash();
    }
}
