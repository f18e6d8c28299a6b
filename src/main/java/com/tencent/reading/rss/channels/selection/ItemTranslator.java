/*
 * Moves one view vertically and, when fading is enabled, sets its alpha. applyOffset calls the
 * listener first, then translates, then fades, and it skips a null view or a null listener.
 */
package com.tencent.reading.rss.channels.selection;

import android.view.View;

/**
 * 对View做纵向位移及透明度变化
 *
 */
public class ItemTranslator {

    private View view;
    private boolean fadeEnabled = false;

    private TranslateListener listener;

    public ItemTranslator(View view) {
        this.view = view;
    }

    /**
     * The alpha argument is ignored while fading is off, so callers can pass one value for every
     * item.
     */
    public void applyOffset(float translateY, float alpha) {
        if (listener != null) {
            listener.onBeforeTranslate();
        }
        translateView(translateY);
        if (fadeEnabled) {
            this.setViewAlpha(alpha);
        }
    }

    private void translateView(float offset) {
        if (view != null) {
            view.setTranslationY(offset);
        }
    }

    private void setViewAlpha(float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setListener(TranslateListener listener) {
        this.listener = listener;
    }

    public interface TranslateListener {

        /**
         * 在进行Translate的前一刻调用.
         */
        void onBeforeTranslate();

    }

}
