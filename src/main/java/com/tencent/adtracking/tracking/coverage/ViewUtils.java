/*
 * Static helpers for viewability geometry: the display size as a Rect cached on the first
 * successful call, a view's rectangle in window coordinates, and whether the screen is on.
 */
package com.tencent.adtracking.tracking.coverage;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;

public class ViewUtils {
    /**
     * Filled once and not refreshed afterwards, so a later change of display size is not
     * reflected.
     */
    private static Rect screenRect;

    public static Rect getScreenRect(Context ctx) {
        try {
            if (screenRect == null) {
                DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
                if (displayMetrics != null) {
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    screenRect = new Rect(0, 0, widthPixels, heightPixels);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // May be null if the metrics were unavailable or the lookup threw.
        return screenRect;
    }

    public static Rect getViewRect(View view) {
        // getLocationInWindow overwrites both values with coordinates relative to the view's
        // window, not the screen.
        int[] coords = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
        view.getLocationInWindow(coords);
        int left = coords[0];
        int top = coords[1];
        // Width and height are the laid-out size, so a view that has not been laid out gives an
        // empty rectangle at its location.
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    public static boolean isScreenOn(View view) {
        boolean isScreenOn;
        try {
            PowerManager pm = (PowerManager) (view.getContext().getSystemService(Context.POWER_SERVICE));
            // Called through reflection; any failure, including a missing method or a null
            // service, counts as the screen being on.
            isScreenOn = (Boolean) (pm.getClass().getMethod("isScreenOn").invoke(pm));
        } catch (Throwable e) {
            isScreenOn = true;
        }
        return isScreenOn;
    }
}
