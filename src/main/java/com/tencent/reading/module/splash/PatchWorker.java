package com.tencent.reading.module.splash;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The splash-ad container as SplashAdManager2 shows it: the ad SDK draws into it and runs its own
 * countdown, so pause and resume leave it as it is; a skip hides it at once, and a dismiss fades
 * it out (or hides it at once when not animated).
 */
public class PatchWorker implements SplashView {
    private static final long FADE_DURATION = 300;

    private final Activity activity;
    private final FrameLayout container;

    public PatchWorker(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSkip(boolean isSplashClick) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss(boolean animated) {
        if (container == null) {
            return;
        }
        if (!animated || activity == null || activity.isFinishing()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        }).start();
    }
}
