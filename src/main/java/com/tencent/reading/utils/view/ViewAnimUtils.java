package com.tencent.reading.utils.view;

import android.view.View;

/**
 * View animation helpers.
 */
public class ViewAnimUtils {

    /**
     * Sets the view's alpha, kept within 0..1 (a drag past the view's size gives a negative value).
     */
    public static void setAlphaCompat(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(Math.max(0.0f, Math.min(1.0f, alpha)));
    }
}
