/*
 * Clips views to a rounded rectangle outline on Lollipop and later, and can remove that clipping;
 * on older releases both calls do nothing.
 */
package com.tencent.reading.ui.view;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundOutlineUtil {
    public static void setRoundOutline(View view, final float radius) {
        // Null views and radii of zero or less are ignored, so clipping is never enabled without a
        // positive corner radius.
        if (view == null || radius <= 0.0f || !isLollipopOrLater()) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (isLollipopOrLater()) {
                    // The outline is rebuilt from the view's current size each time it is queried,
                    // so it follows resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        });
        view.setClipToOutline(true);
    }

    public static void clearRoundOutline(View view) {
        if (view == null) {
            return;
        }
        if (isLollipopOrLater()) {
            view.setOutlineProvider(null);
            view.setClipToOutline(false);
        }
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
