/*
 * Stand-in for the Tangram ad SDK's splash ad (an ad SDK: outside code, not served by any
 * registry, not rebuilt). There is no ad server here: a fetch answers, on the main thread, that
 * there is no ad, as the SDK does when it gets none; the views and parameters handed in are kept,
 * and showing draws nothing.
 */
package com.qq.e.tg.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class TGSplashAD {

    /** The code of the no-ad answer (the stand-in's own). */
    public static final int NO_AD = 1;

    private final Context context;
    private final String appId;
    private final String posId;
    private final TGSplashAdListener listener;
    private final int fetchDelay;
    private LoadAdParams loadAdParams;
    private View skipView;
    private View floatView;
    private View preloadView;
    private View adLogoView;
    private ViewGroup container;

    public TGSplashAD(Context context, String appId, String posId, TGSplashAdListener listener, int fetchDelay) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD, "no ad for " + posId));
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        this.container = container;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setPreloadView(View preloadView) {
        this.preloadView = preloadView;
    }

    public void setAdLogoView(View adLogoView) {
        this.adLogoView = adLogoView;
    }
}
