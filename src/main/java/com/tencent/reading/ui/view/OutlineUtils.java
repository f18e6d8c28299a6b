/*
 * Clips views to a rounded rectangle and removes that clipping again; on versions below Lollipop
 * both calls do nothing.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@SuppressLint("NewApi")
public class OutlineUtils {

    public static void setRoundedOutline(View view, final float radius) {
        // A null view or a radius of zero or less leaves the view untouched.
        if (view == null || radius <= 0 || !isOutlineSupported()) {
            return;
        }

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (isOutlineSupported()) {
                    // Built from the view's current size each time an outline is requested, so the
                    // rounding follows resizes.
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            }
        });
        view.setClipToOutline(true);
    }

    public static void clearOutline(View view) {
        if (view == null) {
            return;
        }
        if (isOutlineSupported()) {
            // Removing the provider and clipping restores square drawing.
            view.setOutlineProvider(null);
            view.setClipToOutline(false);
        }
    }

    private static boolean isOutlineSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
