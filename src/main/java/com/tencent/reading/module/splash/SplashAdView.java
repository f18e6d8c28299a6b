/*
 * Callbacks a splash ad host implements for ad lifecycle and visibility.
 */
package com.tencent.reading.module.splash;

import android.view.View;

public interface SplashAdView {
    void onAdStart();

    View getView();

    void setAdVisible(boolean visible);

    void onAdEnd();
}
