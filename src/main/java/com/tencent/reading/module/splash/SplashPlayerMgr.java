/*
 * Adds video-splash handling to the module's SplashManager. It keeps the attached root view so
 * hideSplashView can hide it, forwards pause and resume to an optional SimpleSplashPlayer, and
 * tears down that player and the hide callback on release.
 */
package com.tencent.reading.module.splash;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.module.splash.report.SplashClickReporter;

/**
 * 开屏中视频播放的控制类
 */
public class SplashPlayerMgr extends com.tencent.reading.module.splash.SplashManager {
    private View splashView2;
    private SimpleSplashPlayer splashPlayer;
    private Runnable hideSplashRunnable = new Runnable() {
        @Override
        public void run() {
            hideSplashView();
        }
    };

    public SplashPlayerMgr(HomeActivityInfo host) {
        super(host);
    }

    private boolean isNewComerUser() {
        boolean isNewComer = false;
        if (host != null) {
            isNewComer = host.isNewComer();
        }
        return isNewComer;
    }

    /**
     * Base teardown runs first. The player is then stopped, released, detached from rootView and
     * dropped, and hideSplashRunnable is removed so a queued hide cannot run after release.
     */
    @Override
    public void release() {
        super.release();
        if (splashPlayer != null) {
            splashPlayer.stop();
            splashPlayer.release();
            rootView.removeView(splashPlayer);
            splashPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(hideSplashRunnable);
        }
    }

    @Override
    public String getSourceTag() {
        return "100";
    }

    public void hideSplashView() {
        if (splashView2 != null) {
            splashView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIntentData(Intent intent, boolean newUser) {
        super.setIntentData(intent, newUser);
    }

    /**
     * Starts the show with no delay, stores the root for hideSplashView, and binds click reporting
     * under this manager's source tag.
     */
    @Override
    public void attachView(View rootviews) {
        super.attachView(rootviews);
        showAfterDelay(0, isNewComerUser());
        splashView2 = rootviews;

        SplashClickReporter.bindPage(rootviews, getSourceTag());
    }

    /**
     * pause(false) marks this pause as not started by the user.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (splashPlayer != null) {
            splashPlayer.pause(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (splashPlayer != null) {
            splashPlayer.resume();
        }
    }
}
