/*
 * Drives a StatefulLoadingView through hidden, loading, error and empty states and picks its
 * background color from night mode and an optional custom color. setup must run first: it stores
 * the view, sets the empty and error layouts and the retry handler, and enters the loading state.
 * After that, callers switch states with setState or updateState, whose codes 0 to 3 mean hide,
 * error, empty and loading. Entering loading starts a 30-second timer on the main thread. Unless
 * another state cancels it first, the timer falls through to the error state.
 */
package com.tencent.thinker.bizmodule.viola;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.UriParamUtils;

public class ViolaLoadingViewManager {
    private static final int darkColor = AppGlobals.getApplication().getResources().getColor(2131099714);
    public static final int lightColor = AppGlobals.getApplication().getResources().getColor(2131099701);
    private LoadingListener loadingListener;
    private StatefulLoadingView loadingView;
    /**
     * Only 1 means night and any other non-negative value means day. Negative values never reach
     * this field.
     */
    private int nightMode;
    public TimeoutListener timeoutListener;
    /**
     * A value equal to lightColor means no override, so the theme color applies. Any other value
     * is used by day and at night alike, which also means a caller cannot force lightColor at
     * night.
     */
    public int customBgColor = lightColor;
    // Switches to the error state when loading has not finished in time.
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (ViolaLoadingViewManager.this.timeoutListener != null) {
                ViolaLoadingViewManager.this.timeoutListener.onTimeout();
            }
            ViolaLoadingViewManager.this.showError();
        }
    };

    public interface LoadingListener {
        void onLoadingHidden();

        void onLoadingShown();
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    public ViolaLoadingViewManager(int bgColor) {
        this.customBgColor = bgColor;
    }

    /**
     * Picks darkColor at night and lightColor by day, then lets a custom color that is not
     * lightColor win. For example, a custom color equal to lightColor with nightMode 1 gives
     * darkColor, while any other custom color is used in either mode. With no target view, the
     * color goes to the loading view's loading background.
     */
    private void adjustTheme(View targetView) {
        int bgColor;
        int bgColor2 = this.customBgColor;
        if (isNightMode()) {
            bgColor = darkColor;
        } else {
            bgColor = lightColor;
        }
        if (bgColor2 != lightColor) {
            bgColor = bgColor2;
        }
        if (targetView != null) {
            targetView.setBackgroundColor(bgColor);
        } else {
            this.loadingView.setLoadingBgColor(bgColor);
        }
        LogUploader.logDebug("ViolaLoadingViewManager", "adjustLoadingViewTheme: " + this.nightMode + ", " + this.customBgColor);
    }

    private boolean isNightMode() {
        return this.nightMode == 1;
    }

    /**
     * Values of -1 or below leave the mode unchanged, so setState and URLs without the parameter
     * keep the current mode. The view's immerse mode follows only once setup has supplied a view.
     */
    private void setNightMode(int nightMode) {
        if (nightMode > -1) {
            this.nightMode = nightMode;
            StatefulLoadingView statefulLoadingView = this.loadingView;
            if (statefulLoadingView != null) {
                statefulLoadingView.setImmerseMode(isNightMode());
            }
        }
    }

    /**
     * The listener is told first, then the view is themed, shown and set to status 3. The old
     * timer is removed before a new one is posted, so repeated calls keep just one pending 30000
     * ms timeout.
     */
    private void showLoading() {
        LogUploader.logDebug("ViolaLoadingViewManager", "showLoading: ");
        LoadingListener loadingListener = this.loadingListener;
        if (loadingListener != null) {
            loadingListener.onLoadingShown();
        }
        adjustTheme(this.loadingView.getLoadingStatus().getView());
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setNeedLoadingDelay(false);
        this.loadingView.setStatus(3);
        cancelTimeout();
        postTimeout();
    }

    private void hideLoading() {
        LogUploader.logDebug("ViolaLoadingViewManager", "hideLoading: ");
        LoadingListener loadingListener = this.loadingListener;
        if (loadingListener != null) {
            loadingListener.onLoadingHidden();
        }
        // The timer is cancelled before hiding, so a pending timeout cannot later bring up the
        // error view.
        cancelTimeout();
        this.loadingView.setVisibility(View.GONE);
        this.loadingView.setStatus(0);
    }

    private void postTimeout() {
        MainThreadUtils.postDelayed(this.timeoutRunnable, 30000);
    }

    private void cancelTimeout() {
        MainThreadUtils.removeCallbacks(this.timeoutRunnable);
    }

    public void showError() {
        // Logs the caller's stack trace to record what led to the error state. Cancelling the
        // timer stops a pending timeout from calling this again.
        LogUploader.logDebug("ViolaLoadingViewManager", "showError: " + Log.getStackTraceString(new Exception()));
        cancelTimeout();
        adjustTheme(this.loadingView.getErrorStatus().getView());
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setStatus(2);
    }

    public void setState(int state) {
        updateState(state, this.nightMode);
    }

    /**
     * Night mode is applied before the state, so the chosen view is themed with it. These codes
     * differ from the view's status codes: state 1 (error) sets status 2, state 2 (empty) sets
     * status 1, and 0 and 3 match. Any other value changes only the night mode.
     */
    public void updateState(int state, int nightMode) {
        setNightMode(nightMode);
        if (state == 0) {
            hideLoading();
        } else if (state == 1) {
            showError();
        } else if (state == 2) {
            showEmpty();
        } else if (state == 3) {
            showLoading();
        }
    }

    /**
     * Must run before every other state call, since they all dereference loadingView. It ends in
     * the loading state with the timer running.
     */
    public void setup(StatefulLoadingView loadingView, View.OnClickListener retryClickListener, LoadingListener listener) {
        this.loadingView = loadingView;
        loadingView.getEmptyStatus().setLayoutId(2131559410);
        this.loadingView.getErrorStatus().setLayoutId(2131559411);
        this.loadingView.getErrorStatus().setClickListener(retryClickListener);
        this.loadingView.setImmerseMode(isNightMode());
        this.loadingListener = listener;
        setState(3);
    }

    /**
     * A missing isNight parameter yields -1, which setNightMode ignores. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setNightModeFromUrl(String url) {
        setNightMode(Integer.parseInt(UriParamUtils.getUriParamOrDefault(Uri.parse(url), "isNight", "-1")));
    }

    public void showEmpty() {
        LogUploader.logDebug("ViolaLoadingViewManager", "showEmpty: ");
        cancelTimeout();
        adjustTheme(this.loadingView.getEmptyStatus().getView());
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setStatus(1);
    }

    public void clearTimeout() {
        MainThreadUtils.removeCallbacks(this.timeoutRunnable);
    }
}
