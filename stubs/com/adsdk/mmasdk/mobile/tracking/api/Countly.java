/*
 * Stand-in for the MMA ad-measurement SDK's tracker (outside code; an ad SDK is not rebuilt): it
 * keeps the config URL and the log switch, and sends no exposure anywhere.
 */
package com.adsdk.mmasdk.mobile.tracking.api;

import android.content.Context;
import android.view.View;

public class Countly {

    private static final Countly INSTANCE = new Countly();

    private String configUrl;
    private boolean logState;

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void init(Context context, String configUrl) {
        this.configUrl = configUrl;
    }

    public void onExpose(String adUrl, View adView) {
    }

    public void onVideoExpose(String adUrl, View adView, int playState) {
    }

    public void setLogState(boolean logState) {
        this.logState = logState;
    }
}
