/*
 * A minimal SplashAdView that wraps a given view. getView returns that view, and the start, end
 * and visibility callbacks do nothing.
 */
package com.tencent.reading.module.splash;

import android.app.Activity;
import android.view.View;

public class SplashViewHolder implements SplashAdView {

    private Activity activity;
    private View view;

    public SplashViewHolder(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAdStart() {

    }


    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setAdVisible(boolean visible) {
    }

    @Override
    public void onAdEnd() {

    }
}
