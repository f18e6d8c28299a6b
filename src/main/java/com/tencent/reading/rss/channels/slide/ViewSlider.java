/*
 * Wraps one view and moves it vertically, notifying an optional listener before each move and
 * changing the view's alpha only while alphaEnabled is set.
 */
package com.tencent.reading.rss.channels.slide;

import android.view.View;

public class ViewSlider {
    public SlideListener listener;
    private View view;
    public boolean alphaEnabled = false;

    public interface SlideListener {
        void onBeforeSlide();
    }

    public ViewSlider(View view) {
        this.view = view;
    }

    private void setTranslation(float targetY) {
        if (this.view != null) {
            this.view.setTranslationY(targetY);
        }
    }

    private void applyAlpha(float alpha) {
        if (this.view != null) {
            this.view.setAlpha(alpha);
        }
    }

    /**
     * With a null view, each call does nothing beyond the listener call.
     */
    public void slide(float targetY, float alpha) {
        if (this.listener != null) {
            this.listener.onBeforeSlide();
        }
        setTranslation(targetY);
        if (this.alphaEnabled) {
            applyAlpha(alpha);
        }
    }
}
