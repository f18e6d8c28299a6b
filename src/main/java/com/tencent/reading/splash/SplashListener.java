package com.tencent.reading.splash;

/**
 * Registered through AdRouter.setListener; each method reports one splash outcome.
 */
public interface SplashListener {
    void onShow();

    void onClose(int why);

    void onSkip(int duration);

    void onError(int errorCode);

    /**
     * The ad-loading steps of a splash manager (the ad kind, then its load result and its
     * showing); a listener that follows them overrides these.
     */
    default void onAdLoadStart(int adType) {
    }

    default void onAdLoadResult(int result) {
    }

    default void onAdShown(int adType) {
    }
}
