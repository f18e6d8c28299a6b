/*
 * Runs a timed splash screen over the host's root view. initFromIntent records a start time, then
 * scheduleShow posts a runnable on the handler whose expiry calls onDelayElapsed, which here goes
 * straight to goHome. goHome hides the ad view and calls finish, which detaches that view, drops
 * every pending handler message and tells the event listener. onResume and onPause forward to the
 * ad view, and subclasses override the no-op hooks such as onViewCreated and isAdReady.
 */
package com.tencent.reading.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.home.HomeHost;
import com.tencent.reading.utils.boot.BootStartup;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseSplashController implements RetryCallback {

    private final String tag;

    /**
     * Set by initFromIntent; scheduleShowDelayed compares the current time against it.
     */
    private long startTime;

    /**
     * Holds only the latest runnable posted by postShow so that it can be removed later.
     */
    protected Runnable showRunnable;

    private boolean isFirstResume;

    protected Handler handler;

    protected SplashEventListener eventListener;

    protected AtomicBoolean started;

    protected boolean adVisible;

    protected boolean wentHome;

    protected boolean skipShow;

    protected boolean showType;

    protected boolean isReleased;

    /**
     * Once set by finish, later finish calls, such as one from goHome followed by one from
     * onRetry, return at once.
     */
    protected boolean isFinished;

    protected ViewGroup rootView;

    protected SplashReadyListener readyListener;

    protected boolean isTadSplash;

    protected SplashAdView adView;

    protected boolean isColdStart;

    protected Activity activity;

    protected HomeHost homeView;

    public interface SplashEventListener {
        void onRemoved();

        void onShown(int i);

        void onProgress(int i);

        void onError(int i);
    }

    public interface SplashReadyListener {
        void onAdLoaded();
    }

    public BaseSplashController(HomeHost homeView) {
        this.tag = "SplashMgr";
        this.adVisible = true;
        this.wentHome = false;
        this.skipShow = false;
        this.showType = true;
        this.isFirstResume = true;
        this.homeView = homeView;
        this.activity = homeView.getContext();
        this.rootView = homeView.getRoot();
        // A Handler built without arguments uses the current thread's Looper, so the controller
        // must be built on a Looper thread, and its runnables run there.
        this.handler = new Handler();
        this.started = new AtomicBoolean(false);
    }

    /**
     * Only stores the listener; finish is what calls its onRemoved, and a later call here replaces
     * it.
     */
    public void onNoAd(SplashEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setFinishListener(SplashReadyListener listener) {
        this.readyListener = listener;
    }

    public void initFromIntent(Intent intent, boolean isColdStart) {
        this.isColdStart = isColdStart;
        this.startTime = System.currentTimeMillis();
    }

    public void onResume() {
        // the first resume comes with creation and is skipped
        if (this.isFirstResume) {
            this.isFirstResume = false;
        } else if (this.adView != null) {
            this.adView.onAdStart();
        }
    }

    public void onPause() {
        if (this.adView != null) {
            this.adView.onAdEnd();
        }
    }

    public void cancelDelayedShow() {
        if (this.showRunnable != null) {
            this.handler.removeCallbacks(this.showRunnable);
        }
    }

    public void scheduleShow(long showTime, boolean isFromInstall) {
        scheduleShowDelayed(showTime, false, isFromInstall);
    }

    public void scheduleShowDelayed(long showTime, boolean isTadSplash, boolean isFromInstall) {
        this.isTadSplash = isTadSplash;
        long currentTimeMillis = System.currentTimeMillis();
        // If less than 800 ms has passed since initFromIntent, the delay is raised to at least 800
        // ms, e.g. a requested 0 at 300 ms after start becomes 800; an install launch gets 0
        // instead, whatever was requested.
        long j = showTime;
        if (isFromInstall) {
            j = 0;
        } else if (currentTimeMillis - this.startTime < 800) {
            j = Math.max(j, 800L);
        }
        postShow(j, false);
    }

    protected void postShow(long showTime, final boolean isTadSplash) {
        if (this.isReleased) {
            return;
        }
        if (this.skipShow) {
            return;
        }
        // Dropping the previous runnable first means repeated scheduling leaves a single pending
        // show.
        this.handler.removeCallbacks(this.showRunnable);
        this.showRunnable = new Runnable() {
            @Override
            public void run() {
                BaseSplashController.this.onDelayElapsed(isTadSplash);
            }
        };
        // A zero or negative delay jumps ahead of any queued messages instead of waiting.
        if (showTime > 0) {
            this.handler.postDelayed(this.showRunnable, showTime);
        } else {
            this.handler.postAtFrontOfQueue(this.showRunnable);
        }
    }

    protected void onDelayElapsed(boolean isTadSplash) {
        goHome();
    }

    protected void goHome() {
        UploadLogManager.debug("SplashMgr", "goHome");
        this.wentHome = true;
        if (this.adView != null && this.adView.getView() != null) {
            // 8 is View.GONE and -1 is opaque white, so the view stops drawing even before finish
            // detaches it.
            this.adView.getView().setVisibility(8);
            this.adView.getView().setBackgroundColor(-1);
        }
        finish();
    }

    public void finish() {
        BootStartup.getInstance().isEnabled();
        // Released or already finished controllers skip the teardown below.
        if (this.isReleased) {
            return;
        }
        if (this.isFinished) {
            return;
        }
        if (this.isTadSplash) {
            SplashReporter.reportAdError(this.activity, 1, this.showType);
        }
        if (this.adView != null) {
            this.adView.setAdVisible(this.adVisible);
            if (this.adView.getView() != null && this.adView.getView().getParent() != null) {
                this.rootView.removeView(this.adView.getView());
            }
        }
        // Marked finished before clearing the handler and notifying, so a re-entrant finish from
        // the listener does nothing.
        this.isFinished = true;
        if (this.handler != null) {
            // A null token removes every runnable and message this handler holds, including the
            // pending show.
            this.handler.removeCallbacksAndMessages(null);
            cancelDelayedShow();
        }
        if (this.eventListener != null) {
            this.eventListener.onRemoved();
        }
    }

    @Override
    public void onRetry() {
        finish();
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public String getSplashType() {
        return null;
    }

    public void onViewCreated(View view) {
    }

    public boolean isAdReady() {
        return false;
    }
}
