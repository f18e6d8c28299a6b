/*
 * Static helpers for view visibility: whether the screen is on, the screen size in pixels, and a
 * view's bounds in window coordinates.
 */
package com.tencent.adtracking.tracking.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;

public class ViewUtils {
  private static Rect cachedScreenRect = null;

  public static boolean isScreenOn(View view) {
    try {
      PowerManager pm = (PowerManager) view.getContext().getSystemService(Context.POWER_SERVICE);
      // Calls isScreenOn by reflection; any failure, including a missing method, reports the
      // screen as on.
      return (Boolean)pm.getClass().getMethod("isScreenOn").invoke(pm);
    } catch (Throwable e) {
      return true;
    }
  }

  public static Rect getScreenRect(Context context) {
    try {
      // Built once from the first context's display metrics and then returned as is; null if the
      // metrics were null or reading them failed.
      if (cachedScreenRect == null) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
          int width = dm.widthPixels;
          int height = dm.heightPixels;
          cachedScreenRect = new Rect(0, 0, width, height);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cachedScreenRect;
  }

  public static Rect getViewRect(View view) {
    int[] loc = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
    view.getLocationInWindow(loc);
    int left = loc[0];
    int top = loc[1];
    int right = left + view.getWidth();
    int bottom = top + view.getHeight();
    return new Rect(left, top, right, bottom);
  }
}
