/*
 * Screen measurement helpers built on the default display of AdSdk's app context. The Display is
 * fetched once and kept. The DisplayMetrics object is rebuilt only when the display orientation
 * differs from the last one seen, and density is read once and cached, so every caller shares
 * these values. SlidingDefaults derives its sizes from dpToPx and the fixed design width and
 * height.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.vas.adsdk.AdSdk;

public class DisplayUtils {
    public static String unknownValue = "N/A";
    public static int dpMinVal = 16;
    public static String emptyString = "";
    public static int dpMid = 32;
    public static String emptyString2 = "";
    public static int dpLarge = 64;
    public static int dpXLarge = 128;
    public static int unsetValue = -1;
    public static int getScreenMinSideSize = 1;
    private static int cachedOrientationA = -1;
    private static int cachedOrientationB = -1;
    private static int lastOrientation;
    private static long getDefaultDisplay = 500;
    private static int cachedWidthA = -1;
    private static int cachedWidthB = -1;
    private static int cachedHeightA = -1;
    private static int cachedHeightB = -1;
    private static int cachedHeightC = -1;
    private static int cachedHeightD = -1;
    private static DisplayMetrics cachedMetrics;
    private static Display cachedDisplay;
    private static float density = 0;

    public static float getDensity() {
        // Zero means not yet read, so the first call fills density from the cached metrics.
        if (density <= 0) {
            density = getDisplayMetrics(AdSdk.INSTANCE.getAppContext()).density;
        }
        return density;
    }

    public static int getDesignWidth() {
        return 1080;
    }

    public static int getDesignHeight() {
        return 1890;
    }

    public static int dpToPx(int dp) {
        // Rounds to nearest for positive values: at density 2.75, 90 dp gives 247.5 + 0.5, which
        // truncates to 248.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        int orientation = obtainDisplay().getOrientation();
        // Callers receive the same shared instance until the orientation changes.
        if (cachedMetrics == null || orientation != lastOrientation) {
            lastOrientation = orientation;
            cachedMetrics = new DisplayMetrics();
            obtainDisplay().getMetrics(cachedMetrics);
        }
        return cachedMetrics;
    }

    private static Display obtainDisplay() {
        // Returns null until the app context is set, and caches nothing in that case.
        if (AdSdk.INSTANCE.getAppContext() == null) {
            return null;
        }
        if (cachedDisplay == null) {
            cachedDisplay = ((WindowManager) AdSdk.INSTANCE.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        return cachedDisplay;
    }

    public static int getScreenLongSide() {
        return Math.max(obtainDisplay().getWidth(), obtainDisplay().getHeight());
    }
}
