/*
 * Drives the loading, error, empty and hidden states of a StatefulLoadingView for a script page
 * and keeps its background in step with night mode or a fixed colour. init wires the view and has
 * to run before any state change, since the show and hide paths use the view directly; init itself
 * starts in the loading state. Showing loading arms a 30-second timer that, unless another state
 * cancels it, notifies the timeout callback and switches to the error state.
 */
package com.tencent.reading.viola;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.UriParamUtils;

public class ViolaLoadingViewManager {
    private static final String TAG = "ViolaLoadingViewManager";
    //加载超时时长
    private static final int LOADING_TIME_OUT = 30 * 1000;
    /**
     * Also serves as the "no specific colour" marker: adjustLoadingViewTheme only overrides the
     * themed colour when mSpecifyLoadingBgColor differs from it.
     */
    public static final int DEFAULT_LOADING_BG_COLOR = AppGlobals.getApplication().getResources().getColor(R.color.app_general_bg_color_white);
    private static final int BLACK_LOADING_BG_COLOR = AppGlobals.getApplication().getResources().getColor(R.color.black);

    private StatefulLoadingView mLoadingView;
    private LoadingCallback mLoadingCallback;
    /**
     * 1 means night mode and any other value means day; negative values are never stored.
     */
    private int mLoadingIsNight = 0;
    private int mSpecifyLoadingBgColor = DEFAULT_LOADING_BG_COLOR; // 使用特定的背景色，非日夜模式背景

    private TimeOutCallback timeOutCallback;

    //加载超时任务
    private Runnable mLoadingTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeOutCallback != null) {
                timeOutCallback.notifyTimeOut();
            }
            showError();
        }
    };

    //view加载状态
    public interface LoadingCallback {
        void showLoading();

        void hideLoading();
    }

    public interface TimeOutCallback {
        void notifyTimeOut();
    }

    public ViolaLoadingViewManager(int bgColor) {
        setLoadingBgColor(bgColor);
    }

    public void init(StatefulLoadingView loadingView, View.OnClickListener onRetryListener, LoadingCallback callback) {
        mLoadingView = loadingView;
        mLoadingView.setEmptyLayoutResId(R.layout.view_stub_empty_layout);
        mLoadingView.setErrorLayoutResId(R.layout.view_stub_error_layout);
        mLoadingView.setOnErrorLayoutClickListener(onRetryListener);
        mLoadingView.setImmerseMode(isNightMode());
        mLoadingCallback = callback;
        setLoadingStatus(3);
    }

    public void setLoadingBgTheme(String bgTheme) {
        // Reads the isNight query parameter of the given URI, defaulting to -1, which
        // setLoadingIsNight ignores, so a URI without it leaves the mode as it is. A non-numeric
        // value makes parseInt throw NumberFormatException.
        int isNight = Integer.parseInt(UriParamUtils.getUriParamOrDefault(Uri.parse(bgTheme), "isNight", "-1"));
        setLoadingIsNight(isNight);
    }

    public void setLoadingBgColor(int bgColor) {
        mSpecifyLoadingBgColor = bgColor;
    }

    // status: 0 hide, 1 error, 2 empty, 3 loading
    public void setLoadingStatus(int status, int isNight) {
        setLoadingIsNight(isNight);
        switch (status) {
            case 0:
                hideLoading();
                break;
            case 1:
                showError();
                break;
            case 2:
                showEmpty();
                break;
            case 3:
                showLoading();
                break;
        }
    }

    public void setLoadingStatus(int status) {
        setLoadingStatus(status, mLoadingIsNight);
    }

    private void setLoadingIsNight(int isNight) {
        // Only non-negative values are taken, letting callers pass -1 to mean unchanged.
        if (isNight > -1) {
            mLoadingIsNight = isNight;
            if (mLoadingView != null) {
                mLoadingView.setImmerseMode(isNightMode());
            }
        }
    }

    private void showLoading() {
        UploadLogManager.debug(TAG, "showLoading: ");
        if (mLoadingCallback != null) {
            mLoadingCallback.showLoading();
        }
        adjustLoadingViewTheme(mLoadingView.getLoadingLayout());
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setNeedLoadingDelay(false);
        mLoadingView.setStatus(3);
        // Cancelling before posting restarts the 30-second window on repeated calls instead of
        // queuing several timeouts.
        cancelLoadingTimeoutRunnable();
        postLoadingTimeoutRunnable();
    }

    private void hideLoading() {
        UploadLogManager.debug(TAG, "hideLoading: ");
        if (mLoadingCallback != null) {
            mLoadingCallback.hideLoading();
        }
        cancelLoadingTimeoutRunnable();
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.setStatus(0);
    }

    private void showError() {
        UploadLogManager.debug(TAG, "showError: " + Log.getStackTraceString(new Exception()));
        cancelLoadingTimeoutRunnable();
        adjustLoadingViewTheme(mLoadingView.getErrorLayout());
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setStatus(2);
    }

    public void showEmpty() {
        UploadLogManager.debug(TAG, "showEmpty: ");
        cancelLoadingTimeoutRunnable();
        adjustLoadingViewTheme(mLoadingView.getEmptyLayout());
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setStatus(1);
    }

    /**
     * Picks black for night and the default colour for day, then lets a specific colour win.
     * Example: with mSpecifyLoadingBgColor left at the default and the night flag 1, the layout
     * turns black; with any other colour set, that colour is used in both modes. Without a layout
     * the colour goes to the view itself.
     */
    private void adjustLoadingViewTheme(View layout) {
        int loadingBgColor;
        if (isNightMode()) {
            loadingBgColor = BLACK_LOADING_BG_COLOR;
        } else {
            loadingBgColor = DEFAULT_LOADING_BG_COLOR;
        }
        if (mSpecifyLoadingBgColor != DEFAULT_LOADING_BG_COLOR) {
            loadingBgColor = mSpecifyLoadingBgColor;
        }
        if (layout != null) {
            layout.setBackgroundColor(loadingBgColor);
        } else {
            mLoadingView.setLoadingBgColor(loadingBgColor);
        }
        UploadLogManager.debug(TAG, "adjustLoadingViewTheme: " + mLoadingIsNight + ", " + mSpecifyLoadingBgColor);
    }

    private boolean isNightMode() {
        return mLoadingIsNight == 1;
    }

    private void postLoadingTimeoutRunnable() {
        MainThreadUtils.runOnUiThreadDelayed(mLoadingTimeoutRunnable, LOADING_TIME_OUT);
    }

    private void cancelLoadingTimeoutRunnable() {
        MainThreadUtils.cancelRunnable(mLoadingTimeoutRunnable);
    }

    /**
     * Call when the view goes away so the pending timeout cannot fire afterwards.
     */
    public void onDetached() {
        MainThreadUtils.cancelRunnable(mLoadingTimeoutRunnable);
    }

    /**
     * Only stores the callback that the loading timeout notifies.
     */
    public void setRenderStart(TimeOutCallback callback) {
        timeOutCallback = callback;

    }
}
