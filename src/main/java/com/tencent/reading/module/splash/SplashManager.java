/*
 * Base splash controller that concrete managers extend. It holds the host activity, root view and
 * a handler, and schedules a timeout task that ends the splash through onSkip, goHome and finish.
 * It also forwards pause and resume to its SplashView. finish does the teardown: it reports,
 * removes the view, clears the handler and calls the listener's onShow, and the released flag lets
 * that happen once. setIntentData must run before scheduleShow, since it sets startTime for the
 * minimum-duration check.
 */
package com.tencent.reading.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.splash.SplashListener;
import com.tencent.reading.utils.perf.BootTracer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashManager implements com.tencent.reading.splash.SplashManager {
    protected Activity activity;
    protected AtomicBoolean attached;
    protected boolean reportedEnd;
    /**
     * Starts true so that the first onPause call is skipped.
     */
    private boolean skipFirstResume;
    private long startTime;
    private final String tag;
    public boolean isTad = true;
    protected boolean released = false;
    protected boolean dismissed = false;
    protected boolean animated = true;
    protected boolean skipType = true;
    protected boolean closed = false;
    protected HomeActivityInfo host;
    public ShowBeforeListener showListener;
    public SplashListener splashListener;
    protected SplashView splashView;
    protected Handler handler;
    protected boolean reportStart;
    protected boolean homeReached;
    protected Runnable timeoutTask;
    protected ViewGroup rootView;
    protected boolean coldStart;

    public String getOid() {
        return null;
    }

    public String getSourceTag() {
        return "";
    }

    /**
     * new Handler() binds to the calling thread's looper, so the manager must be created on a
     * thread that has one, such as the main thread.
     */
    public SplashManager(HomeActivityInfo homeActivityInfo) {
        this.tag = "SplashMgr";
        this.skipFirstResume = true;
        this.host = homeActivityInfo;
        this.activity = homeActivityInfo.getContext();
        this.rootView = homeActivityInfo.getRoot();
        this.handler = new Handler();
        this.attached = new AtomicBoolean(false);
    }

    public void showAfterDelay(long j, boolean z) {
        scheduleShow(j, false, z);
    }

    /**
     * j is the delay in ms, z sets reportStart, and z2 forces an immediate show. Example: started
     * 300 ms ago, j 500 becomes 800 and j 1500 stays 1500; after 800 ms have passed, j is used
     * unchanged.
     */
    public void scheduleShow(long j, boolean z, boolean z2) {
        this.reportStart = z;
        long currentTimeMillis = System.currentTimeMillis();
        // Keep the splash for at least 800 ms after it was started
        if (z2) {
            j = 0;
        } else if (currentTimeMillis - this.startTime < 800) {
            j = Math.max(j, 800L);
        }
        postShow(j, false);
    }

    public void setIntentData(Intent intent, boolean z) {
        this.coldStart = z;
        this.startTime = System.currentTimeMillis();
    }

    public void attachView(View view) {
    }

    public boolean isAdReady() {
        return false;
    }

    @Override
    public void release() {
        finish();
    }

    protected void onSkip(boolean z) {
        LogUploader.logDebug(this.tag, "onSkip " + z);
        SplashReporter.reportForceEnd(this.activity, 1, this.coldStart);
        SplashReporter.reportSplashRemove(this.activity, 1, SplashAdManager.getSplashProperties(this.coldStart));
        goHome();
    }

    public void onPause() {
        // The first pause after creation is swallowed; later pauses reach the SplashView.
        if (this.skipFirstResume) {
            this.skipFirstResume = false;
            return;
        }
        if (this.splashView == null) {
            return;
        }
        this.splashView.onPause();
    }

    protected void postShow(long j, final boolean z) {
        // Once the manager is closed or dismissed, no new timeout is scheduled.
        if (this.closed) {
            return;
        }
        if (this.dismissed) {
            return;
        }
        // At most one timeout task is pending: the previous one is removed before its replacement
        // is posted.
        this.handler.removeCallbacks(this.timeoutTask);
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                SplashManager.this.onSkip(z);
            }
        };
        // A delay of 0 or less runs the task ahead of everything already in the queue.
        if (j > 0) {
            this.handler.postDelayed(this.timeoutTask, j);
        } else {
            this.handler.postAtFrontOfQueue(this.timeoutTask);
        }
    }

    public void onResume() {
        if (this.splashView == null) {
            return;
        }
        this.splashView.onResume();
    }

    public void cancelTimeout() {
        if (this.timeoutTask == null) {
            return;
        }
        this.handler.removeCallbacks(this.timeoutTask);
    }

    protected void goHome() {
        LogUploader.logDebug(this.tag, "goHome");
        this.homeReached = true;
        if (this.splashView != null && this.splashView.getView() != null) {
            this.splashView.getView().setVisibility(View.GONE);
            this.splashView.getView().setBackgroundColor(-1);
        }
        finish();
    }

    public void finish() {
        BootTracer.getInstance().isEnabled();
        // released is set further down, so a second finish (for example release after goHome)
        // returns here without reporting again.
        if (this.closed) {
            return;
        }
        if (this.released) {
            return;
        }
        // reportStart comes from scheduleShow; when it is true, a finish that passes the guards
        // logs ad error 1.
        if (this.reportStart) {
            SplashReporter.reportAdError(this.activity, 1, this.isTad);
        }
        if (!this.reportedEnd) {
            SplashReporter.reportSkip(this.activity, this.skipType, this.coldStart);
        }
        if (this.splashView != null) {
            this.splashView.dismiss(this.animated);
            if (this.splashView.getView() != null && this.splashView.getView().getParent() != null) {
                this.rootView.removeView(this.splashView.getView());
            }
        }
        this.released = true;
        if (this.handler != null) {
            // Clears every queued callback on this handler, including any pending timeout task.
            this.handler.removeCallbacksAndMessages(null);
            cancelTimeout();
        }
        if (this.splashListener == null) {
            return;
        }
        // onShow acts as the removal callback here; SplashAdRouter's listener uses it to mark the
        // splash removed and detach the background.
        this.splashListener.onShow();
    }

    public interface ShowBeforeListener {
        void onSplashShowBefore();
    }
}
