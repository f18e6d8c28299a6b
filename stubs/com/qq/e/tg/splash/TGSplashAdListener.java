/*
 * Stand-in for the Tangram ad SDK's splash-ad callbacks (an ad SDK: outside code, not served by
 * any registry, not rebuilt), as the app's splash-ad manager implements them.
 */
package com.qq.e.tg.splash;

import com.qq.e.comm.util.AdError;

public interface TGSplashAdListener {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    void onADFetch();

    void onADPresent();

    void onADSkip();

    void onADTick(long millisUntilFinished);

    void onNoAD(AdError adError);
}
