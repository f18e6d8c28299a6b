/*
 * Shows a splash for a given start context, reacts to onStart, onResume and onDestroy, and reports
 * to a SplashListener.
 */
package com.tencent.reading.splash;

import com.tencent.reading.module.home.HomeActivityInfo;

public interface AdRouter {
    void showSplash(HomeActivityInfo activityInfo, boolean isColdStart, boolean isLocalChannel, boolean isHomePage);

    void onStart();

    void onResume();

    void onDestroy();

    void setListener(SplashListener listener);
}
