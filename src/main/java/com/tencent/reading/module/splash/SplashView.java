package com.tencent.reading.module.splash;

import android.view.View;

/**
 * The view a splash manager shows its splash in; the manager passes its pause, resume, skip and
 * dismiss on to it.
 */
public interface SplashView {
    View getView();

    void onPause();

    void onResume();

    void onSkip(boolean isSplashClick);

    void dismiss(boolean animated);
}
