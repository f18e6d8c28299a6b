package com.tencent.reading.splash;

/**
 * Registered through AdRouter.setListener; each method reports one splash outcome.
 */
public interface SplashListener {
    void onShow();

    void onClose(int why);

    void onSkip(int duration);

    void onError(int errorCode);
}
