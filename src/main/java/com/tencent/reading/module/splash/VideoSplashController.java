/*
 * Video splash controller that shows as soon as its view exists: onViewCreated schedules with zero
 * delay and passes whether the host's starter reports an install launch. It pauses and resumes a
 * player together with the ad view, and onRetry finishes the splash before stopping, releasing and
 * detaching that player.
 */
package com.tencent.reading.module.splash;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.module.home.HomeHost;
import com.tencent.reading.module.home.SplashManager;

public class VideoSplashController extends BaseSplashController {

    private View maskView;

    private Runnable hideMaskRunnable;

    private SimpleSplashPlayer player;

    public VideoSplashController(HomeHost homeView) {
        super(homeView);
        // Built once so that onRetry can remove this same instance from the handler.
        this.hideMaskRunnable = new Runnable() {
            @Override
            public void run() {
                VideoSplashController.this.hideMaskView();
            }
        };
    }

    @Override
    public void initFromIntent(Intent intent, boolean isColdStart) {
        super.initFromIntent(intent, isColdStart);
    }

    private boolean isInstallLaunch() {
        // Any missing link from host to starter counts as not an install launch.
        if (this.homeView == null || this.homeView.getMainDelegate() == null) {
            return false;
        }
        SplashManager shouldShowSplash = this.homeView.getMainDelegate().getHomeStarter();
        if (shouldShowSplash != null) {
            return shouldShowSplash.isInstallLaunch();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        boolean flag = isInstallLaunch();
        // On an install launch the show runs at the front of the queue; otherwise the zero delay
        // is raised to 800 ms if initFromIntent was less than 800 ms ago.
        scheduleShow(0L, flag);
    }

    private void hideMaskView() {
        if (this.maskView != null) {
            this.maskView.setVisibility(8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.player != null) {
            this.player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.pause(false);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.rootView.removeView(this.player);
            // Clearing the field keeps later onResume and onPause calls from touching the released
            // player.
            this.player = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideMaskRunnable);
        }
    }
}
