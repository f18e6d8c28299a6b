/*
 * Stand-in for the MMA ad-measurement SDK's tracker under the short name its other callers use
 * (outside code; an ad SDK is not rebuilt): the same plain tracker as Countly, sending nothing.
 */
package com.adsdk.mmasdk.mobile.tracking.api;

import android.content.Context;
import android.view.View;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    /** The shared tracker. */
    public static b_2 ʻ() {
        return INSTANCE;
    }

    /** init(context, configUrl) */
    public void ʻ(Context context, String configUrl) {
        Countly.sharedInstance().init(context, configUrl);
    }

    /** onExpose(adUrl, adView) */
    public void ʻ(String adUrl, View adView) {
        Countly.sharedInstance().onExpose(adUrl, adView);
    }

    /** onVideoExpose(adUrl, adView, playState) */
    public void ʻ(String adUrl, View adView, int playState) {
        Countly.sharedInstance().onVideoExpose(adUrl, adView, playState);
    }

    /** setLogState(enabled) */
    public void ʻ(boolean enabled) {
        Countly.sharedInstance().setLogState(enabled);
    }
}
